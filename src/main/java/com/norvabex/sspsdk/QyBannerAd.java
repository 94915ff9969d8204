package com.norvabex.sspsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvabex.sspsdk.adtype.AdEvent;
import com.norvabex.sspsdk.thread.TaskExecutor;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking2.AdManager;
import com.norvabex.sspsdk.view.Logger;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

/**
 * An express banner drawn by the SDK: the cover with the title below or above it, and a close
 * mark. Shows, clicks and closes go to the listener and to the ad's tracking.
 */
class QyBannerAd implements IQyBanner {
    private final AdInfo ad;
    private final Context context;
    private final QyBannerStyle style;
    private LinearLayout bannerView;
    private IAdInteractionListener listener;

    QyBannerAd(Context context, AdInfo ad, QyBannerStyle style) {
        this.context = context;
        this.ad = ad;
        this.style = style;
    }

    @Override
    public View getBannerView() {
        if (bannerView == null) {
            bannerView = build();
        }
        return bannerView;
    }

    private LinearLayout build() {
        LinearLayout layout = new LinearLayout(context) {
            private boolean shown;

            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (!shown) {
                    shown = true;
                    AdManager.getInstance().trackEvent(ad, AdEvent.AD_EVENT_IMPRESSION, null);
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }
            }
        };
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(ad.getTitle());
        final ImageView cover = new ImageView(context);
        cover.setAdjustViewBounds(true);
        TextView close = new TextView(context);
        close.setText("×");
        if (style == QyBannerStyle.QYBANNER_TITLEABOVE) {
            layout.addView(close);
            layout.addView(title);
            layout.addView(cover);
        } else {
            layout.addView(close);
            layout.addView(cover);
            layout.addView(title);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().trackEvent(ad, AdEvent.AD_EVENT_CLICK, null);
                QyNativeAd.openClickTarget(context, ad);
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getInstance().trackEvent(ad, AdEvent.AD_EVENT_CLOSE, null);
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        final String url = ad.getCoverUrl();
        TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    Logger.error("ssp_banner", "cover: ", e);
                }
                final Bitmap loaded = bitmap;
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Only a banner that got its cover has rendered.
                        if (loaded != null) {
                            cover.setImageBitmap(loaded);
                            if (listener != null) {
                                listener.onRenderSuccess();
                            }
                        }
                    }
                });
            }
        });
        return layout;
    }

    @Override
    public Map<String, String> getAdExtra() {
        return ad.getAdExtra();
    }

    @Override
    public void setBannerInteractionListener(IAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        listener = null;
        if (bannerView != null && bannerView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
    }
}
