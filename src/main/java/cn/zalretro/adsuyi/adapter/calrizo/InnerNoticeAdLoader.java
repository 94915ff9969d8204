/*
 * Shows a loaded native ad as an in-app notice dialog. adapterLoadAd requests one NativeAd, and
 * the loaded NativeAdInfo is stored through setNativeAdInfo. adapterShow builds a
 * CalrizoInnerNoticeDialog from the ad's image, title and description, shows it, and registers the
 * dialog's container and clickable views with the ad. The dialog is closed through
 * dismissNoticeDialog, either on release or through the static closeNoticeDialog.
 */
package cn.zalretro.adsuyi.adapter.calrizo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInnerNoticeLoader;
import cn.zalretro.adsuyi.adapter.calrizo.widget.CalrizoInnerNoticeDialog;

import com.calrizo.ad.NativeAd;
import com.calrizo.ad.bean.NativeAdInfo;

public class InnerNoticeAdLoader extends ADInnerNoticeLoader {

    public CalrizoInnerNoticeDialog noticeDialog;
    public NativeAd nativeAd;
    public NativeAdInfo nativeAdInfo;

    @Override
    public void adapterLoadAd(Context context, String placementId, ADExtraData adExtraData) {
        nativeAd = new NativeAd(context);
        nativeAd.setListener(new InnerNoticeNativeAdListener(this));
        // Exactly one ad is requested, since the dialog renders a single NativeAdInfo.
        nativeAd.loadAd(placementId, 1);
    }

    @Override
    public void adapterShow(Activity activity) {
        // Showing before the ad has loaded is a no-op, and no dialog is created.
        if (nativeAdInfo == null) {
            return;
        }
        noticeDialog = new CalrizoInnerNoticeDialog(activity);
        noticeDialog.setNotificationListener(new InnerNoticeListener(this));
        // The icon passed here is the adapter's own drawable, not an image taken from the ad.
        noticeDialog.render(nativeAdInfo.getImageUrl(), nativeAdInfo.getTitle(), nativeAdInfo.getDesc(), R.drawable.adsuyi_calrizo_platform_icon);
        noticeDialog.show();
        if (nativeAdInfo != null && noticeDialog != null) {
            // Registration happens after show(), so the container and click views come from a
            // dialog that is already displayed; the click list is copied into an array of exactly
            // its current size.
            nativeAdInfo.registerView(noticeDialog.getNoticeAdContainer(), noticeDialog.getClickViewListAll().toArray(new View[noticeDialog.getClickViewListAll().size()]));
        }
    }

    @Override
    public void adapterRelease() {
        dismissNoticeDialog();
    }

    public final void dismissNoticeDialog() {
        if (noticeDialog != null) {
            // Clearing the field after dismiss makes repeated calls harmless, including a release
            // after a close.
            noticeDialog.dismiss();
            noticeDialog = null;
        }
    }

    public static NativeAdInfo setNativeAdInfo(InnerNoticeAdLoader loader, NativeAdInfo nativeAdInfo) {
        loader.nativeAdInfo = nativeAdInfo;
        return nativeAdInfo;
    }

    public static void closeNoticeDialog(InnerNoticeAdLoader loader) {
        loader.dismissNoticeDialog();
    }
}
