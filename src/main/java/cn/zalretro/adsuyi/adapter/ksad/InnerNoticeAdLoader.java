/*
 * Loads one native ad and shows it as an in-app notice dialog. adapterShow needs nativeAd to be
 * set already through the static setter. It creates the dialog, fills it from the ad's first valid
 * image, app name, description and a fixed platform icon, registers the clickable views with the
 * ad, and then shows the dialog. dismissDialog, called from adapterRelease and from the static
 * dismissDialogOf, closes the dialog and forgets it.
 */
package cn.zalretro.adsuyi.adapter.ksad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInnerNoticeLoader;
import cn.zalretro.adsuyi.ad.widget.dialog.ADSuyiInnerNoticeThirdPartyAdDialog2;
import cn.zalretro.adsuyi.ad.widget.notice.ADSuyiNoticeAdContainer2;
import cn.zalretro.adsuyi.adapter.ksad.util.ParseUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class InnerNoticeAdLoader extends ADInnerNoticeLoader {

    public ADSuyiInnerNoticeThirdPartyAdDialog2 dialog;
    public KsNativeAd nativeAd;

    public ADSuyiNoticeAdContainer2 noticeContainer;

    @Override
    public void adapterLoadAd(Context context, String mediaId, ADExtraData extraData) {
        long posId = ParseUtils.parseLongOrZero(mediaId);
        if (posId == 0) {
            callFailed(-1, "广告位ID解析失败");
            return;
        }

        KsScene scene = new KsScene.Builder(posId)
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new InnerNoticeNativeAdListener(this));
    }

    @Override
    public void adapterShow(Activity context) {
        dialog = new ADSuyiInnerNoticeThirdPartyAdDialog2(context);
        
        // The container is read before rendering and later registered as the interaction view. If
        // the dialog returns none, no views are registered, but the dialog is still shown.
        noticeContainer = dialog.getNoticeAdContainer();
        
        dialog.setNotificationListener(new InnerNoticeDismissListener(this));
        
        // Null or invalid images are skipped. Only the first valid URL is used, and an empty
        // string is passed when none remain.
        List<String> imgList = new ArrayList<>();
        List<KsImage> imageList = nativeAd.getImageList();
        int size = imageList.size();
        for (int i = 0; i < size; i++) {
            KsImage image = imageList.get(i);
            if (image == null || !image.isValid()) {// 非法素材，不予保留
                continue;
            }
            imgList.add(image.getImageUrl());
        }
        
        String url = "";
        if (imgList.size() > 0) {
            url = imgList.get(0);
        }
        
        // The button label depends on the interaction type: type 1 gets one label and every other
        // type gets the other.
        dialog.render(url, nativeAd.getAppName(), nativeAd.getAdDescription(), R.drawable.adsuyi_kuaishou_platform_icon,
                nativeAd.getInteractionType() == 1 ? "立即下载" : "查看详情");
        
        if (noticeContainer != null) {
            List<View> clickableViews = new ArrayList<>();
            if (!dialog.getClickViewList().isEmpty()) {
                clickableViews.addAll(dialog.getClickViewList());
            }
            // The container itself is added after the dialog's own click views, so the whole
            // container takes part in interaction.
            clickableViews.add(noticeContainer);// 注册容器
            nativeAd.registerViewForInteraction(
                    noticeContainer,
                    clickableViews,
                    new InnerNoticeInteractionListener(this)
            );
        }
        
        dialog.show();
    }

    public static KsNativeAd setNativeAd(InnerNoticeAdLoader adLoader, KsNativeAd nativeAd) {
        adLoader.nativeAd = nativeAd;
        return nativeAd;
    }

    public static void dismissDialogOf(InnerNoticeAdLoader adLoader) {
        adLoader.dismissDialog();
    }

    @Override
    public void adapterRelease() {
        dismissDialog();
    }

    /**
     * Copies the field to a local, dismisses, then nulls the field, so a second call does nothing.
     */
    public final void dismissDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
            this.dialog = null;
        }
    }
}
