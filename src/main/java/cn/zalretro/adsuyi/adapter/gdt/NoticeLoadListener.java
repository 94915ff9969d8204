package cn.zalretro.adsuyi.adapter.gdt;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NoticeLoadListener implements NativeADUnifiedListener {
  public final InnerNoticeAdLoader loader;

  public NoticeLoadListener(InnerNoticeAdLoader loader) {
    this.loader = loader;
  }

  @Override
  public void onADLoaded(List<NativeUnifiedADData> list) {
    if (list == null || list.isEmpty()) {
      loader.callFailed(-1, "无广告返回");
      return;
    }
    loader.nativeAd = list.get(0);
    loader.callSuccess(loader.nativeAd.getECPM());
  }

  @Override
  public void onNoAD(AdError error) {
    loader.callFailed(error.getErrorCode(), error.getErrorMsg());
  }
}
