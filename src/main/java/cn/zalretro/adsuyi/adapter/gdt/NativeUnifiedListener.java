package cn.zalretro.adsuyi.adapter.gdt;

import cn.zalretro.adsuyi.adapter.gdt.wrapper.BannerAdWrapper;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedListener implements NativeADUnifiedListener {
  public final NativeAdLoader loader;

  public NativeUnifiedListener(NativeAdLoader loader) {
    this.loader = loader;
  }

  @Override
  public void onADLoaded(List<NativeUnifiedADData> list) {
    if (list == null || list.isEmpty()) {
      loader.callFailed(-1, "无广告返回");
      return;
    }
    loader.unifiedList = new ArrayList<>();
    for (NativeUnifiedADData data : list) {
      loader.unifiedList.add(new BannerAdWrapper(data));
    }
    loader.callSuccess(loader.unifiedList);
  }

  @Override
  public void onNoAD(AdError error) {
    loader.callFailed(error.getErrorCode(), error.getErrorMsg());
  }
}
