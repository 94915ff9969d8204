package cn.zalretro.adsuyi.adapter.gdt;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

public class NoticeEventListener implements NativeADEventListener {
  public final InnerNoticeAdLoader loader;

  public NoticeEventListener(InnerNoticeAdLoader loader) {
    this.loader = loader;
  }

  @Override
  public void onADExposed() {
    loader.callExpose();
  }

  @Override
  public void onADClicked() {
    loader.callClick();
  }

  @Override
  public void onADError(AdError error) {
    loader.callFailed(error.getErrorCode(), error.getErrorMsg());
  }

  @Override
  public void onADStatusChanged() {
  }
}
