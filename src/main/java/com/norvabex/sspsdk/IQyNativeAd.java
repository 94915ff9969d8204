package com.norvabex.sspsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * A self-rendered ad: the host draws it from its title, images and button text and registers
 * its views for clicks.
 */
public interface IQyNativeAd {
    String getTitle();

    String getButtonText();

    QyImage getIcon();

    QyImage getCoverImage();

    /**
     * 1 and 3 are video templates, the others image ones.
     */
    int getTemplateType();

    /**
     * 0 opens a web page, 11 downloads an app, 14 opens a deeplink.
     */
    int getClickThroughType();

    View getAdView();

    Map<String, String> getAdExtra();

    /**
     * The app of a download ad (click-through type 11); null for other ads.
     */
    AppComplianceInfo getAppComplianceInfo();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    View closeView, IQyNativeAdInteractionListener listener);

    void destroy();

    interface QyImage {
        String getHttpUrl();
    }

    interface AppComplianceInfo {
        String getAppName();

        /**
         * Lines such as "开发者：..." and "版本：...".
         */
        List<String> getFixInfoList();

        /**
         * Link title to url, such as "隐私条款".
         */
        Map<String, String> getLinkInfoMap();
    }

    interface IQyNativeAdInteractionListener {
        void onAdButtonClick(View view, IQyNativeAd ad);

        void onAdClicked(View view, IQyNativeAd ad);

        void onAdClose(IQyNativeAd ad);

        void onAdShow(IQyNativeAd ad);
    }
}
