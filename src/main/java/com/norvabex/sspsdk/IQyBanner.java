package com.norvabex.sspsdk;

import android.view.View;

import java.util.Map;

/**
 * An express banner: the SDK draws it and hands back its view.
 */
public interface IQyBanner {
    View getBannerView();

    Map<String, String> getAdExtra();

    void setBannerInteractionListener(IAdInteractionListener listener);

    void destroy();

    interface IAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onRenderSuccess();

        void onAdStart();

        void onAdStop();

        void onAdComplete();

        void onAdPlayError();
    }
}
