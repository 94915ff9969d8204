/*
 * Loads one native unified ad and shows it in a NoticeDialog. NoticeLoadListener is given this
 * loader, and adapterShow reads nativeAd, so nativeAd must be set before show is called.
 * adapterShow builds the dialog, wires the close and ad-event listeners, shows the dialog and only
 * then binds the image, title and description. Release dismisses the dialog through dismissNotice.
 */
package cn.zalretro.adsuyi.adapter.gdt;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInnerNoticeLoader;
import cn.zalretro.adsuyi.adapter.gdt.widget.NoticeDialog;

import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public class InnerNoticeAdLoader extends ADInnerNoticeLoader {

  public NativeUnifiedADData nativeAd;
  public NoticeDialog noticeView;

  @Override
  public void adapterLoadAd(Context context, String placementId, ADExtraData extraData) {
    NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, placementId,
        new NoticeLoadListener(this));
    nativeUnifiedAD.loadData(1);
  }

  @Override
  public void adapterShow(Activity activity) {
    noticeView = new NoticeDialog(activity, nativeAd);
    noticeView.setCloseListener(new NoticeCloseListener(this));
    nativeAd.setNativeAdEventListener(new NoticeEventListener(this));
    noticeView.show();
    noticeView.bindData(nativeAd.getImgUrl(), nativeAd.getTitle(), nativeAd.getDesc());
  }

  @Override
  public void adapterRelease() {
    dismissNotice();
  }

  /**
   * The reference is cleared after dismissing, so a second call does nothing.
   */
  public final void dismissNotice() {
    if (noticeView != null) {
      noticeView.dismiss();
      noticeView = null;
    }
  }
}
