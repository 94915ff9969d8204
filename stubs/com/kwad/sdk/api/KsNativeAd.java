// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), an ad service that cannot be had here: the
// self-rendered (native) ad: texts made from the request (no images: the stand-in serves text ads
// that open a landing page); registerViewForInteraction reports its show and makes a click on any of
// the given views the ad's click.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.components.core.AdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KsNativeAd extends AdData {
    public AdInteractionListener listener;
    public KsAppDownloadListener downloadListener;
    public VideoPlayListener videoPlayListener;
    public List<View> clickViews = new ArrayList<>();

    public KsNativeAd(KsScene scene, int number) {
        super("native", scene, number);
    }

    public String getAdDescription() {
        return text();
    }

    public String getProductName() {
        return "Kuaishou product " + scene.posId;
    }

    public String getAppName() {
        return "";
    }

    public String getActionDescription() {
        return "查看详情";
    }

    public String getAppIconUrl() {
        return "";
    }

    public String getCorporationName() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public long getAppPackageSize() {
        return 0;
    }

    public String getAppPrivacyUrl() {
        return "";
    }

    public String getPermissionInfoUrl() {
        return "";
    }

    public String getIntroductionInfoUrl() {
        return "";
    }

    /** 1: an app download; 2: a landing page. */
    public int getInteractionType() {
        return 2;
    }

    /** 1: a video; 2: an image. */
    public int getMaterialType() {
        return 2;
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    public KsImage getVideoCoverImage() {
        return null;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        TextView view = new TextView(context);
        view.setText(text());
        return view;
    }

    public void setDownloadListener(KsAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setVideoPlayListener(VideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> views, AdInteractionListener listener) {
        register(views, listener);
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> views, AdInteractionListener listener) {
        register(new ArrayList<>(views.keySet()), listener);
    }

    public void register(List<View> views, final AdInteractionListener listener) {
        this.listener = listener;
        for (final View view : views) {
            if (view == null) {
                continue;
            }
            clickViews.add(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, KsNativeAd.this);
                }
            });
        }
        if (!shown) {
            shown = true;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdShow(KsNativeAd.this);
                }
            });
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface VideoPlayListener {
        void onVideoPlayReady();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int code, int extra);
    }
}
