package com.norvabex.sspsdk.tracking2;

import com.norvabex.sspsdk.adtype.AdEvent;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.view.Logger;

import java.util.Map;

/**
 * Turns what happens to a shown ad into its tracking pings. Each tracking event of an ad is sent
 * once.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    private static TrackingEvent toTracking(AdEvent event) {
        switch (event) {
            case AD_EVENT_IMPRESSION:
                return TrackingEvent.TRACKING_IMPRESSION;
            case AD_EVENT_START:
                return TrackingEvent.TRACKING_START;
            case AD_EVENT_CLICK:
                return TrackingEvent.TRACKING_CLICK;
            case AD_EVENT_COMPLETE:
                return TrackingEvent.TRACKING_COMPLETE;
            case AD_EVENT_CLOSE:
                return TrackingEvent.TRACKING_CLOSE;
            case AD_EVENT_SKIP:
                return TrackingEvent.TRACKING_SKIP;
            case AD_EVENT_TRUEVIEW:
                return TrackingEvent.TRACKING_TRUEVIEW;
            case AD_EVENT_INCENTIVETASK:
                return TrackingEvent.TRACKING_INCENTIVETASK;
            default:
                return null;
        }
    }

    public void trackEvent(AdInfo ad, AdEvent event, Map<?, ?> extras) {
        TrackingEvent tracking = toTracking(event);
        if (ad == null || tracking == null || !ad.markTracked(tracking)) {
            return;
        }
        ResponseCache.getInstance().sendTrackings(tracking, ad);
    }

    public void report(AdInfo ad, AdEvent event, Map<?, ?> extras) {
        trackEvent(ad, event, extras);
    }

    public void reportPrice(AdInfo ad, int price) {
        Logger.logAd("ssp_price", ad, "price:" + price);
    }

    public void reportProgress(AdInfo ad, int position) {
        Logger.logAd("ssp_progress", ad, "position:" + position);
    }
}
