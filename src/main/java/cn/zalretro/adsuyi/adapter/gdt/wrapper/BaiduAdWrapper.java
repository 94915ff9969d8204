package cn.zalretro.adsuyi.adapter.gdt.wrapper;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.bean.ADDrawVodInfo;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

/**
 * A draw (vertical video) ad made from one self-render native ad: render lays its title into the
 * container and binds the ad to it.
 */
public class BaiduAdWrapper extends ADDrawVodInfo<NativeUnifiedADData> implements NativeADEventListener {

  public BaiduAdWrapper(NativeUnifiedADData data) {
    super(data);
    data.setNativeAdEventListener(this);
  }

  @Override
  public void render(@NonNull ViewGroup container) {
    TextView title = new TextView(container.getContext());
    title.setText(getAdInfo().getTitle());
    container.removeAllViews();
    container.addView(title);
    getAdInfo().bindAdToView(container, Collections.singletonList(title));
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
