/*
 * Reward ad view whose clicks and impressions come from an ADN native ad held by a
 * NativeAdLoader2. When the loader reports success, the view registers its clickable children with
 * the native ad. The ad's click callbacks then become graphic click events and its show callback
 * becomes an impression, and this registration is redone whenever the interactive player changes.
 * When the load fails, a one-time video error is sent once the parent class has recorded an
 * impression. Play start and completion are forwarded to the ADN video tracker, and destroy also
 * releases the native ad.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.annotation.SuppressLint;
import android.view.View;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.adtype.AdComponentType;
import com.norvabex.sspsdk.core.view.AdClickEvent;
import com.norvabex.sspsdk.core.callback.ResultCallback;
import com.norvabex.sspsdk.view.CacheKeyUtils;
import com.norvabex.sspsdk.view.Logger;
import com.norvabex.unionsdk.QiNativeAd;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("ViewConstructor")
public class RewardNativeAdView extends RewardAdView {

    private final NativeAdLoader2 adLoader;
    private final AtomicBoolean showedFlag = new AtomicBoolean(false);
    private final AtomicBoolean reportedFlag = new AtomicBoolean(false);

    private RewardNativeAdView(Builder builder) {
        super(builder);
        adLoader = builder.adLoader;
        // If the loader has already finished, this callback runs inside the constructor, after
        // super(builder). A builder without an adLoader makes this line throw.
        adLoader.addCallback(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean available) {
                if (available) {
                    registerClickableViews();
                }
                else {
                    // showedFlag is set only on failure, so tryReportLoaded can never send its
                    // error after a successful load.
                    showedFlag.set(true);
                    tryReportLoaded();
                }
            }
        });
    }

    private void registerClickableViews() {
        // A successful non-ADN load has no ad, so nothing is registered.
        if (adLoader.getAd() == null) {
            return;
        }
        ArrayList<View> clickableViews = new ArrayList<>();
        View downloadView = findViewById(R.id.qy_card_download_btn);
        if (downloadView != null) {
            clickableViews.add(downloadView);
        }
        // With interactiveStyle 0 the video and the card are clickable. Other styles set this
        // view's own click listener and add the card for every style except 2.
        if (interactiveStyle == 0) {
            clickableViews.add(videoView);
            clickableViews.add(card);
        } else {
            setOnClickListener(this);
            if (interactiveStyle != 2) {
                clickableViews.add(card);
            }
        }
        View welfareContainer = findViewById(R.id.qy_trueview_welfare_container);
        if (welfareContainer != null) {
            clickableViews.add(welfareContainer);
        }
        // Style 2 prefers the interactive button and falls back to the interactive background;
        // other styles look only for the background.
        View interactiveView = interactiveStyle == 2 ?
                findViewById(R.id.qy_reward_interactive_button) : null;
        if (interactiveView == null) {
            interactiveView = findViewById(R.id.qy_reward_interactive_background);
        }
        if (interactiveView != null) {
            clickableViews.add(interactiveView);
        }
        View pushCard = findViewById(R.id.qy_reward_push_card);
        if (pushCard != null) {
            clickableViews.add(pushCard);
        }
        // The countdown text goes to the ad only when the view is skippable and either countdown
        // type is 1. bindClickListeners binds it locally in exactly the opposite case, so it
        // always has a single handler.
        if (isSkippable()
                && (adItem.getRewardConfig().pauseCoverCountdownType == 1
                || adItem.getRewardConfig().rewardCountdownType == 1)) {
            View countdownDesc = findViewById(R.id.qy_count_down_desc);
            if (countdownDesc != null) {
                clickableViews.add(countdownDesc);
            }
        }

        // This view is passed as the container, with an empty second list and a null fourth
        // argument. Both click kinds produce the same GRAPHIC event.
        adLoader.getAd().registerViewForInteraction(this, clickableViews,
                new ArrayList<View>(), null, new QiNativeAd.AdEventListener() {
                    @Override
                    public void onAdClicked(View view, QiNativeAd qiNativeAd) {
                        AdClickEvent clickEvent = new AdClickEvent.AdClickEventBuilder()
                                .setView(view)
                                .setComponentType(AdComponentType.GRAPHIC)
                                .setViewKey(CacheKeyUtils.getViewKey(view))
                                .build();
                        onAdClick(clickEvent);
                    }

                    @Override
                    public void onAdButtonClick(View view, QiNativeAd qiNativeAd) {
                        AdClickEvent clickEvent = new AdClickEvent.AdClickEventBuilder()
                                .setView(view)
                                .setComponentType(AdComponentType.GRAPHIC)
                                .setViewKey(CacheKeyUtils.getViewKey(view))
                                .build();
                        onAdClick(clickEvent);
                    }

                    @Override
                    public void onAdShow(QiNativeAd qiNativeAd) {
                        reportImpression();
                    }

                    @Override
                    public void onAdVideoStatusChanged(int i, long l, long l1, String s, QiNativeAd qiNativeAd) {

                    }

                    @Override
                    public void onAdStatusChanged(int i, QiNativeAd qiNativeAd) {

                    }
                });
        //为没有id的子View分配id
        post(new Runnable() {
            @Override
            public void run() {
                // Only direct children receive generated ids; nested views keep NO_ID.
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    if (child.getId() == View.NO_ID) {
                        child.toString();
                        child.setId(View.generateViewId());
                    }
                }
            }
        });
    }

    private void tryReportLoaded() {
        // Both the load-failure path and onAdExposed call this method, so whichever arrives second
        // sends the error. The compare-and-set on reportedFlag keeps it from being sent twice.
        if (impressionSent.get()
                && showedFlag.get()
                && reportedFlag.compareAndSet(false, true)) {
            interactiveVideoListener.onVideoError(adItem, -999, 0);
        }
    }

    @Override
    public void destroy() {
        // The parent's teardown runs first, then the native ad is released.
        super.destroy();
        adLoader.destroyAd();
    }

    @Override
    public void onPlayComplete() {
        super.onPlayComplete();
        // A missing ad or customize-video object throws NullPointerException here, which is caught
        // and logged like any other failure.
        try {
            if (adItem.isAdnVideo()) {
                adLoader.getAd().getCustomizeVideo().reportVideoFinish();
            }
        } catch (Exception e) {
            Logger.log("ssp_sdk", "report adn complete", e);
        }
    }

    @Override
    public void onPlayStart() {
        super.onPlayStart();
        try {
            if (adItem.isAdnVideo()) {
                adLoader.getAd().getCustomizeVideo().reportVideoAutoStart();
            }
        } catch (Exception e) {
            Logger.log("ssp_sdk", "report adn Start", e);
        }
    }

    @Override
    public void bindClickListeners() {
        if (!(isSkippable()
                && (adItem.getRewardConfig().pauseCoverCountdownType == 1
                || adItem.getRewardConfig().rewardCountdownType == 1))) {
            View countdownDesc = findViewById(R.id.qy_count_down_desc);
            if (countdownDesc != null) {
                countdownDesc.setOnClickListener(this);
            }
        }
        View countdownClose = findViewById(R.id.qy_count_down_close);
        if (countdownClose != null) {
            countdownClose.setOnClickListener(this);
        }
    }

    @Override
    public void onPlayerChanged(InteractiveAdView player) {
        super.onPlayerChanged(player);
        // Registration is redone so that views added by the new player, such as an interactive
        // background, are included.
        registerClickableViews();
    }

    @Override
    public void onAdExposed() {
        super.onAdExposed();
        // An exposure may complete the pair of conditions tryReportLoaded waits for.
        tryReportLoaded();
    }

    public static class Builder extends RewardAdView.Builder<Builder> {

        public NativeAdLoader2 adLoader;

        public Builder setAdLoader(NativeAdLoader2 adLoader) {
            this.adLoader = adLoader;
            return this;
        }

        @Override
        public RewardAdView build() {
            return new RewardNativeAdView(this);
        }
    }

    public static Builder builder2() {
        return new Builder();
    }

}
