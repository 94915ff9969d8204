/*
 * Relays the SDK's native-ad interaction events for a banner to BannerAdLoader. A click becomes
 * callClick and a show becomes callExpose. The download-dialog show and dismiss hooks report
 * nothing.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.content.DialogInterface;
import android.view.View;

import com.kwad.sdk.api.KsNativeAd;

class BannerInteractionListener implements KsNativeAd.AdInteractionListener{

    public final BannerAdLoader loader;

    public BannerInteractionListener(BannerAdLoader loader) {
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
