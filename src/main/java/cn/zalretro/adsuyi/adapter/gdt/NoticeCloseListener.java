package cn.zalretro.adsuyi.adapter.gdt;

import android.view.View;

/**
 * The notice's close button dismisses it and reports close.
 */
public class NoticeCloseListener implements View.OnClickListener {
  public final InnerNoticeAdLoader loader;

  public NoticeCloseListener(InnerNoticeAdLoader loader) {
    this.loader = loader;
  }

  @Override
  public void onClick(View v) {
    loader.dismissNotice();
    loader.callClose();
  }
}
