/*
 * Relays native-ad clicks and shows for an inner-notice ad to InnerNoticeAdLoader as click and
 * exposure reports. The download-dialog show and dismiss hooks report nothing.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

class InnerNoticeInteractionListener implements KsNativeAd.AdInteractionListener{

    public final InnerNoticeAdLoader loader;

    public InnerNoticeInteractionListener(InnerNoticeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        loader.callClick();
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        loader.callExpose();
    }

    @Override
    public void onDownloadTipsDialogShow() {

    }

    @Override
    public void onDownloadTipsDialogDismiss() {

    }

    /**
     * Always returns false and never invokes the dialog click listener it is given.
     */
    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        return false;
    }
}
