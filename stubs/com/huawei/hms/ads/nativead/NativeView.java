// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: the
// view a native ad is registered with: on screen it counts the ad's impression, and a click on it is
// the ad's click.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class NativeView extends RelativeLayout {
    public NativeAd nativeAd;
    public MediaView mediaView;

    public NativeView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (nativeAd != null && isAttachedToWindow()) {
            nativeAd.onImpression();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) {
            nativeAd.onImpression();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return nativeAd != null;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (nativeAd != null) {
            nativeAd.onClick();
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (nativeAd != null && event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return nativeAd != null || super.onTouchEvent(event);
    }
}
