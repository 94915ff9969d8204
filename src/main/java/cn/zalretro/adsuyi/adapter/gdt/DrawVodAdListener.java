package cn.zalretro.adsuyi.adapter.gdt;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.adapter.gdt.wrapper.BaiduAdWrapper;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class DrawVodAdListener implements NativeADUnifiedListener {
  public final DrawVodAdLoader loader;
  public final ADExtraData extraData;

  public DrawVodAdListener(DrawVodAdLoader loader, ADExtraData extraData) {
    this.loader = loader;
    this.extraData = extraData;
  }

  @Override
  public void onADLoaded(List<NativeUnifiedADData> list) {
    if (list == null || list.isEmpty()) {
      loader.callFailed(-1, "无广告返回");
      return;
    }
    for (NativeUnifiedADData data : list) {
      loader.adList.add(new BaiduAdWrapper(data));
    }
    loader.callSuccess(loader.adList);
  }

  @Override
  public void onNoAD(AdError error) {
    loader.callFailed(error.getErrorCode(), error.getErrorMsg());
  }
}
