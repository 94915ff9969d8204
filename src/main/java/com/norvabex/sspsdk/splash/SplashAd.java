package com.norvabex.sspsdk.splash;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.norvabex.sspsdk.IQySplash;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.adtype.AdComponentType;
import com.norvabex.sspsdk.adtype.AdEvent;
import com.norvabex.sspsdk.core.action.CountdownTimer;
import com.norvabex.sspsdk.core.action.LaunchHandler;
import com.norvabex.sspsdk.core.view.AdClickEvent;
import com.norvabex.sspsdk.core.view.AdEventListener;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking2.AdManager;

import java.util.Map;

/**
 * A loaded splash ad. Its SplashAdView counts the ad's duration down from when it comes on
 * screen; the close button skips, other clicks open the ad, the end of the time (or a creative
 * that fails) is the time over.
 */
public class SplashAd implements IQySplash, AdEventListener {
    private final Context context;
    private final AdInfo ad;
    private final QyAdSlot slot;
    private SplashAdView view;
    private IAdInteractionListener listener;
    private CountdownTimer countdown;
    private boolean ended;

    public SplashAd(Context context, AdInfo ad, QyAdSlot slot) {
        this.context = context;
        this.ad = ad;
        this.slot = slot;
    }

    @Override
    public View getSplashView() {
        if (view == null) {
            view = new SplashAdView(context, null);
            view.setEventListener(this);
            view.bindAd(ad, true, slot);
            view.buildLayout();
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    start();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (countdown != null) {
                        countdown.pause();
                    }
                }
            });
        }
        return view;
    }

    private void start() {
        if (countdown != null) {
            countdown.resume();
            return;
        }
        AdManager.getInstance().trackEvent(ad, AdEvent.AD_EVENT_IMPRESSION, null);
        if (listener != null) {
            listener.onAdShow();
        }
        countdown = new CountdownTimer(200, ad.getDuration(), new CountdownTimer.Callback() {
            @Override
            public void onEnd() {
                end(false);
            }

            @Override
            public void onCountdown(long millisUntilFinished) {
                view.updateCountdown((int) millisUntilFinished);
            }
        });
        countdown.start();
    }

    private void end(boolean skipped) {
        if (ended) {
            return;
        }
        ended = true;
        if (countdown != null) {
            countdown.cancel();
        }
        if (skipped) {
            AdManager.getInstance().trackEvent(ad, AdEvent.AD_EVENT_SKIP, null);
        }
        if (listener != null) {
            if (skipped) {
                listener.onAdSkip();
            } else {
                listener.onAdTimeOver();
            }
        }
    }

    @Override
    public void onClick(AdClickEvent event) {
        if (event.getComponentType() == AdComponentType.CLOSE) {
            end(true);
            return;
        }
        AdManager.getInstance().trackEvent(ad, AdEvent.AD_EVENT_CLICK, null);
        if (context instanceof Activity) {
            LaunchHandler.launch((Activity) context, ad, event);
        }
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    public void onEvent(int event) {
        if (event == EVENT_ERROR) {
            end(false);
        }
    }

    @Override
    public Map<String, String> getAdExtra() {
        return ad.getAdExtra();
    }

    @Override
    public void setSplashInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
    }
}
