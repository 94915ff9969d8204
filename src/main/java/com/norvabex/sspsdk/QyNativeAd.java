package com.norvabex.sspsdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.norvabex.sspsdk.adtype.AdEvent;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking2.AdManager;
import com.norvabex.sspsdk.view.Logger;

import java.util.List;
import java.util.Map;

/**
 * A native ad: the host renders it from these values and registers its views; the SDK shows the
 * video of video templates, opens the click target and sends the ad's tracking.
 */
class QyNativeAd implements IQyNativeAd {
    final AdInfo ad;
    private final Context context;
    private VideoView videoView;
    private IQyNativeAdInteractionListener listener;
    private boolean shown;

    QyNativeAd(Context context, AdInfo ad) {
        this.context = context;
        this.ad = ad;
    }

    private static QyImage image(final String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        return new QyImage() {
            @Override
            public String getHttpUrl() {
                return url;
            }
        };
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getButtonText() {
        return ad.getButtonText();
    }

    @Override
    public QyImage getIcon() {
        return image(ad.getAppIcon());
    }

    @Override
    public QyImage getCoverImage() {
        return image(ad.getCoverUrl());
    }

    @Override
    public int getTemplateType() {
        return ad.getTemplateType();
    }

    @Override
    public int getClickThroughType() {
        return ad.getClickThroughType();
    }

    /**
     * The video of a video template; null for image ads.
     */
    @Override
    public View getAdView() {
        if (!ad.isVideoAd()) {
            return null;
        }
        if (videoView == null) {
            videoView = new VideoView(context);
            videoView.setVideoURI(Uri.parse(ad.getCreativeUrl()));
        }
        return videoView;
    }

    @Override
    public Map<String, String> getAdExtra() {
        return ad.getAdExtra();
    }

    /**
     * Read from the ad's "appName", "fixInfo" (lines) and "linkInfo" (title to url).
     */
    @Override
    public AppComplianceInfo getAppComplianceInfo() {
        if (ad.getClickThroughType() != 11) {
            return null;
        }
        final org.json.JSONObject json = ad.getJsonData();
        return new AppComplianceInfo() {
            @Override
            public String getAppName() {
                return ad.getAppName();
            }

            @Override
            public List<String> getFixInfoList() {
                List<String> lines = new java.util.ArrayList<>();
                org.json.JSONArray array = json.optJSONArray("fixInfo");
                for (int i = 0; array != null && i < array.length(); i++) {
                    lines.add(array.optString(i));
                }
                return lines;
            }

            @Override
            public Map<String, String> getLinkInfoMap() {
                Map<String, String> links = new java.util.HashMap<>();
                org.json.JSONObject object = json.optJSONObject("linkInfo");
                if (object != null) {
                    java.util.Iterator<String> keys = object.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        links.put(key, object.optString(key));
                    }
                }
                return links;
            }
        };
    }

    @Override
    public void registerViewForInteraction(final ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View closeView, final IQyNativeAdInteractionListener listener) {
        this.listener = listener;
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click(v, false);
                    }
                });
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                if (clickViews == null || !clickViews.contains(view)) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            click(v, true);
                        }
                    });
                }
            }
        }
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdManager.getInstance().trackEvent(ad, AdEvent.AD_EVENT_CLOSE, null);
                    if (QyNativeAd.this.listener != null) {
                        QyNativeAd.this.listener.onAdClose(QyNativeAd.this);
                    }
                }
            });
        }
        container.post(new Runnable() {
            @Override
            public void run() {
                if (!shown && container.isShown()) {
                    shown = true;
                    AdManager.getInstance().trackEvent(ad, AdEvent.AD_EVENT_IMPRESSION, null);
                    if (videoView != null) {
                        videoView.start();
                    }
                    if (QyNativeAd.this.listener != null) {
                        QyNativeAd.this.listener.onAdShow(QyNativeAd.this);
                    }
                }
            }
        });
    }

    private void click(View view, boolean button) {
        AdManager.getInstance().trackEvent(ad, AdEvent.AD_EVENT_CLICK, null);
        openClickTarget(context, ad);
        if (listener != null) {
            if (button) {
                listener.onAdButtonClick(view, this);
            } else {
                listener.onAdClicked(view, this);
            }
        }
    }

    /**
     * Opens the ad's click url (a web page or a deeplink) in the app that handles it.
     */
    static void openClickTarget(Context context, AdInfo ad) {
        String url = ad.getClickThroughUrl();
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error("ssp_native", "open click url: ", e);
        }
    }

    @Override
    public void destroy() {
        listener = null;
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
    }
}
