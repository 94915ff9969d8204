package cn.zalretro.adsuyi.adapter.gdt.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;
import cn.zalretro.adsuyi.adapter.gdt.helper.BiddingHelper;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A self-render native ad: its material is handed to the app, which lays it out and registers the
 * views that take clicks.
 */
public class BannerAdWrapper extends ADNativeInfo<NativeUnifiedADData> implements NativeADEventListener {

  public BannerAdWrapper(NativeUnifiedADData data) {
    super(data);
    setTitle(data.getTitle());
    setDesc(data.getDesc());
    setImageUrl(data.getImgUrl());
    setEcpm(data.getECPM());
    data.setNativeAdEventListener(this);
  }

  @Override
  public void adapterBiddingCentResult(int result, ArrayList<Integer> prices) {
    if (result == 99) {
      BiddingHelper.sendWinNotification(getAdInfo(), prices);
    } else {
      BiddingHelper.sendLossNotification(getAdInfo(), result, prices);
    }
  }

  @Override
  public void adapterRegisterView(@NonNull ViewGroup viewGroup, View... views) {
    getAdInfo().bindAdToView(viewGroup, views == null ? null : Arrays.asList(views));
  }

  @Override
  public void releaseAdapter() {
    getAdInfo().destroy();
  }

  @Override
  public void onADExposed() {
    callExpose();
  }

  @Override
  public void onADClicked() {
    callClick();
  }

  @Override
  public void onADError(AdError error) {
  }

  @Override
  public void onADStatusChanged() {
  }
}
