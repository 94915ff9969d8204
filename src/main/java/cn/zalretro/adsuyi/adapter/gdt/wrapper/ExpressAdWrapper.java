package cn.zalretro.adsuyi.adapter.gdt.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeExpressInfo;
import cn.zalretro.adsuyi.adapter.gdt.helper.BiddingHelper;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;

/**
 * A template native ad: the SDK's view is the ad view, rendered into the container.
 */
public class ExpressAdWrapper extends ADNativeExpressInfo<NativeExpressADView> {

  public ExpressAdWrapper(NativeExpressADView adView) {
    super(adView);
    setEcpm(adView.getECPM());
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
  public View getNativeExpressAdView(@NonNull ViewGroup viewGroup) {
    return getAdInfo();
  }

  @Override
  public void adapterRender(ViewGroup viewGroup) {
    getAdInfo().render();
  }

  @Override
  public void releaseAdapter() {
    ADSuyiViewUtil.removeSelfFromParent(getAdInfo());
    getAdInfo().destroy();
  }
}
