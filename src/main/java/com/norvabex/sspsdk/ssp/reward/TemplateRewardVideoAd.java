/*
 * Loads and shows a reward video ad through a union SDK client picked by the ad's adn type. It
 * maps that client's callbacks onto tracking, feedback logging and the app's
 * IAdInteractionListener. The constructor starts the load, and the callback learns the result
 * asynchronously. ad2 holds the loaded QiAd and is what isValid, show and destroy work on. Rewards
 * use two one-shot flags. With verify mode 1, a "pre" reward is sent first and a "real" one
 * follows after the ad's verify delay. Otherwise a single reward is sent. In both cases a reward
 * needs onAdShow to have run and a listener to be set.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.adtype.AdComponentType;
import com.norvabex.sspsdk.adtype.AdEvent;
import com.norvabex.sspsdk.adtype.AdExtraKey;
import com.norvabex.sspsdk.core.RewardLoadCallback;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking2.AdManager;
import com.norvabex.sspsdk.tracking2.MixerReporter;
import com.norvabex.sspsdk.core.report.RiskManager;
import com.norvabex.sspsdk.tracking2.TrackingEvent;
import com.norvabex.sspsdk.feedback.FeedbackManager;
import com.norvabex.sspsdk.thread.TaskExecutor;
import com.norvabex.sspsdk.view.CacheKeyUtils;
import com.norvabex.sspsdk.view.Logger;
import com.norvabex.unionsdk.QiAd;
import com.norvabex.unionsdk.QiClient;
import com.norvabex.unionsdk.QiClientFactory;
import com.norvabex.unionsdk.QiSlot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reward video ad rendered by the union SDK template.
 */
class TemplateRewardVideoAd extends BaseRewardVideoAd {
    /**
     * Set by onAdShow. onRewardVerify drops rewards until it is true.
     */
    private final AtomicBoolean shown = new AtomicBoolean(false);
    /**
     * The loaded union SDK ad. It is null until onAdLoad delivers a non-empty list, and null again
     * after destroy.
     */
    private QiAd ad2;
    /**
     * Guards the pre-verification branch, so the pre reward and the delayed real check are
     * scheduled at most once per instance.
     */
    private final AtomicBoolean rewardVerified = new AtomicBoolean(false);
    /**
     * Shared by both verify modes, so the listener gets at most one non-pre reward, whichever path
     * reaches it first.
     */
    private final AtomicBoolean realRewardSent = new AtomicBoolean(false);

    /**
     * Loading is asynchronous: the callback gets this instance from onAdLoad, or a failure with
     * code 12 from the client factory, from an empty onAdLoad result or from onError. The
     * constructor itself hands nothing back.
     */
    public TemplateRewardVideoAd(Context context, QyAdSlot slot, AdInfo ad, RewardLoadCallback<IQyRewardVideoAd> callback) {
        super(slot, ad);
        // Start time for the load duration that MixerReporter receives on each of the four
        // outcomes: factory failure, empty list, success or error.
        long sTm = System.currentTimeMillis();
        QiClient qiClient  = null;
        // Any Throwable from the factory, not just exceptions, becomes a failure. It ends the
        // constructor before any load starts.
        try {
            qiClient = QiClientFactory.getQiClient(ad.getAdnType(), context);
        } catch (Throwable e1) {
            Logger.log("ssp_reward", "load():", e1);
            callback.onFailure(ad.getResponse(), 12, CacheKeyUtils.buildErrorMessage(ad.getAdnType(), -999, "adn type not support!"));
            MixerReporter.getInstance().report(ad, System.currentTimeMillis() - sTm, "adn type not support!", -999, false);
            return;
        }

        // A slot orientation of 1 passes through unchanged. Every other value, including 0, maps
        // to 2.
        int orientation = slot.getVideoAdOrientation() == 1 ? 1
                : 2;

        QiSlot qSlot = new QiSlot.Builder()
                .codeId(ad.getCodeId()).count(1)
                .adType(4)
                .orientation(orientation)
                .token(ad.getToken())
                .build();
        qSlot.setMute(slot.isMute());

        Logger.log("ssp_reward", "loadTemplateAd(): loading:" + ad.getImpressionId() + ", adn :" + ad.getAdnType());

        qiClient.loadTemplateAd(qSlot, new QiClient.AdListener() {
            @Override
            public void onAdLoad(List<QiAd> list) {
                Logger.log("ssp_reward", "loadTemplateAd(): success. adId: " + ad.getAdId(), null);
                // An empty result leaves ad2 null and is reported as a load failure.
                if (list == null || list.isEmpty()) {
                    String msg = CacheKeyUtils.buildErrorMessage(ad.getAdnType(), -999, "ad list empty");
                    callback.onFailure(TemplateRewardVideoAd.this.ad.getResponse(), 12, msg);
                    MixerReporter.getInstance().report(TemplateRewardVideoAd.this.ad,
                            System.currentTimeMillis() - sTm, "ad list empty", -999, false);
                    return;
                }
                // Only the first ad is kept. The interaction listener is attached before success
                // is reported to the caller.
                ad2 = list.get(0);
                ad2.setInteractionListener(interactionListener);
                callback.onSuccess(TemplateRewardVideoAd.this);
                MixerReporter.getInstance().report(
                        TemplateRewardVideoAd.this.ad, System.currentTimeMillis() - sTm, "", 0, true);
            }

            @Override
            public void onError(int i, String s) {
                // The adn's own code and message go into the message text and into MixerReporter.
                // The callback always gets code 12.
                String msg = CacheKeyUtils.buildErrorMessage(ad.getAdnType(), i, s);
                Logger.log("ssp_reward", "loadTemplateAd(): error, adId:" + ad.getAdId()
                        + ";"+ msg, null);
                callback.onFailure(TemplateRewardVideoAd.this.ad.getResponse(), 12, msg);
                MixerReporter.getInstance().report(TemplateRewardVideoAd.this.ad, System.currentTimeMillis() - sTm, s, i, false);
            }
        });
    }

    @Override
    public boolean isValid() {
        // Once showRewardVideoAd has set destroyed, the ad is invalid whatever state ad2 is in.
        if (destroyed.get()) {
            return false;
        }
        // For adn type 5, validity comes from the AdInfo's playable state instead of QiAd.isValid.
        // ad2 must still be loaded in both cases.
        if (ad.getAdnType() != 5) {
            return ad2 != null && ad2.isValid();
        }
        return ad2 != null && ad.isPlayable();
    }

    @Override
    public boolean showRewardVideoAd(final Activity activity) {
        try {
            // On the main thread the ad is shown directly. Otherwise the show is queued on
            // TaskExecutor, and the method returns true before it runs, so true only means the
            // show was started or queued.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ad2.show(activity);
            } else {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        ad2.show(activity);
                    }
                });
            }
            // Marks the instance as used, so isValid returns false after one show.
            destroyed.set(true);
            return true;
        } catch (Exception e) {
            Logger.log("ssp_sdk", "showRewardVideoAd(): ", e);
            if (null != adInteractionListener) {
                adInteractionListener.onVideoError(13,
                        CacheKeyUtils.buildErrorMessage(ad.getAdnType(), -999, e.getMessage()));
            }
        }
        return false;
    }

    @Override
    public void destroy() {
        if (null != ad2) {
            ad2.destroy();
            ad2 = null;
        }
    }

    /**
     * Translates ad2's events into impression, click, download, close, skip, reward and error
     * tracking. Most of them are forwarded to adInteractionListener when one is set.
     */
    private final QiAd.InteractionListener interactionListener = new QiAd.InteractionListener() {
        @Override
        public void onAdShow() {
            if (ad != null) {
                // Set first so that a later onRewardVerify is accepted. Impression and start are
                // tracked together at show time.
                shown.set(true);
                ad.getAdId();
                AdManager.getInstance().trackEvent(ad, AdEvent.AD_EVENT_IMPRESSION, null);
                AdManager.getInstance().trackEvent(ad, AdEvent.AD_EVENT_START, null);
                FeedbackManager.getInstance().log(ad.getAdId(), "onAdShow()");
            }

            if (null != adInteractionListener) {
                adInteractionListener.onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            if (null != ad) {
                Map<AdExtraKey, Object> clickExtra = new HashMap<>(1);
                clickExtra.put(AdExtraKey.KEY_CLICK_AREA, AdComponentType.GRAPHIC);
                AdManager.getInstance().trackEvent(ad, AdEvent.AD_EVENT_CLICK, clickExtra);
            }
            if (null != adInteractionListener) {
                adInteractionListener.onAdClick();
            }
        }

        @Override
        public void onDownloadStatusChanged(int downloadStatus, int progress) {
            // Status 0 is ignored, and 5 and 7 get their own events. Every other status is tracked
            // as a generic download event with status and progress, for example
            // "status:3;progress:40".
            if (downloadStatus == 0) return;

            if (downloadStatus == 7) { // 安装完成.
                FeedbackManager.getInstance().track(ad, AdEvent.AD_EVENT_INSTALLED, null);
            } else if (downloadStatus == 5) { // 下载完成.
                FeedbackManager.getInstance().track(ad, AdEvent.AD_EVENT_DOWNLOADED, null);
            } else {
                // 其他情况
                FeedbackManager.getInstance().track(ad, AdEvent.AD_EVENT_DOWNLOAD, "status:" + downloadStatus + ";progress:" + progress);
            }
        }

        @Override
        public void onAdClose() {
            FeedbackManager.getInstance().log(ad.getAdId(), "onAdClose()");
            if (null != adInteractionListener) {
                adInteractionListener.onAdClose();
            }
            FeedbackManager.getInstance().track(ad, AdEvent.AD_EVENT_CLOSE, null);
        }

        // Skips are only logged and tracked; the app listener is not told.
        @Override
        public void onSkippedVideo() {
            FeedbackManager.getInstance().log(ad.getAdId(), "onAdSkip()");
            FeedbackManager.getInstance().track(ad, AdEvent.AD_EVENT_SKIP, null);
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
            // Rewards are dropped unless the AdInfo exists, onAdShow has run and a listener is
            // set. The else branch logs the shown flag instead.
            if (null != ad && shown.get() && null != adInteractionListener) {
                ad.getAdId();
                // Mode 1 is two-stage. The first accepted callback sends a pre reward whose
                // checkInfo is the incentive-task tracking value. It then schedules
                // verifyRealReward on the main looper after getVerifyDelay milliseconds. Later
                // callbacks in this mode are ignored by rewardVerified.
                if (ad.getVerifyMode() == 1) {
                    if (rewardVerified.compareAndSet(false, true)) { // 预验证完成.
                        AdManager.getInstance().trackEvent(ad, AdEvent.AD_EVENT_INCENTIVETASK, null);
                        HashMap<String, Object> extra = new HashMap<>(2);
                        extra.put("verifyType", "pre");
                        Object token = ad.getTrackingValue(TrackingEvent.TRACKING_INCENTIVETASK);
                        extra.put("checkInfo", token); // 预验证token.
                        extra.put("impressionId", ad.getImpressionId());
                        // The amount and message are added only when set. For example, an amount
                        // of 0 or an empty message leaves that key out.
                        if (ad.getRewardAmount() > 0) {
                            extra.put("rewardAmount", "" + ad.getRewardAmount());
                        }
                        if (!TextUtils.isEmpty(ad.getRewardMsg())) {
                            extra.put("rewardMsg", ad.getRewardMsg());
                        }
                        extra.put("risk", RiskManager.getInstance().getRiskInfo());
                        FeedbackManager.getInstance().log(ad.getAdId(), "onRewardVerify() pre", token);
                        if (null != adInteractionListener) {
                            adInteractionListener.onRewardVerify(extra);
                        }
                        // Posting to the main looper means the real reward reaches the listener on
                        // the main thread, whatever thread delivered onRewardVerify.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                verifyRealReward(TemplateRewardVideoAd.this);
                            }
                        }, ad.getVerifyDelay());
                    }
                } else {
                    // Any other mode sends one reward directly, with no verifyType or
                    // impressionId. It claims realRewardSent, so it fires once.
                    FeedbackManager.getInstance().log(ad.getAdId(), "onRewardVerify()");
                    if (null != adInteractionListener) {
                        if (realRewardSent.compareAndSet(false, true)) {
                            HashMap<String, Object> extra = new HashMap<>(4);
                            if (ad.getRewardAmount() > 0) {
                                extra.put("rewardAmount", "" + ad.getRewardAmount());
                            }
                            if (!TextUtils.isEmpty(ad.getRewardMsg())) {
                                extra.put("rewardMsg", ad.getRewardMsg());
                            }
                            extra.put("risk", RiskManager.getInstance().getRiskInfo());
                            adInteractionListener.onRewardVerify(extra);
                        }
                    }
                }
                // The flush and the incentive-task tracking run on every accepted callback,
                // including repeats that send no reward.
                MixerReporter.getInstance().flush();
                FeedbackManager.getInstance().track(ad, AdEvent.AD_EVENT_INCENTIVETASK, null);
            } else {
                shown.get();
                FeedbackManager.getInstance().log(ad.getAdId(), "onRewardVerify() err", shown.get());
            }
        }

        @Override
        public void onVideoError(int errorCode, String errorMsg) {
            // The adn's code is kept only in the message text, and the listener always receives
            // code 13. The raw code and message are tracked as an HTTP error event.
            FeedbackManager.getInstance().log(ad.getAdId(), "onVideoError()", errorCode, errorMsg);
            if (null != adInteractionListener) {
                adInteractionListener.onVideoError(13,
                        CacheKeyUtils.buildErrorMessage(ad.getAdnType(), errorCode, errorMsg));
            }

            FeedbackManager.getInstance().track(ad, AdEvent.AD_EVENT_FAILURE_HTTP_ERROR,
                    "code:" + errorCode + ";msg:" + errorMsg);
        }

        @Override
        public void onVideoComplete() {
            if (null != ad) {
                AdManager.getInstance().trackEvent(ad, AdEvent.AD_EVENT_COMPLETE, null);
                FeedbackManager.getInstance().log(ad.getAdId(), "onVideoComplete()");
            }
            if (null != adInteractionListener) {
                adInteractionListener.onVideoComplete();
            }
        }
    };

    /**
     * Sends the real-stage reward, adding the slot's video and album ids to the impression id. It
     * has no effect once realRewardSent is set, whether by an earlier call or by the direct reward
     * path.
     */
    public static void verifyRealReward(TemplateRewardVideoAd view) {
        if (view.realRewardSent.compareAndSet(false, true)) { // 实际验证完成.
            HashMap<String, Object> extra = new HashMap<>(4);
            extra.put("verifyType", "real");
            extra.put("impressionId", view.ad.getImpressionId());
            extra.put("videoId", view.slot.getVideoId());
            extra.put("albumId", view.slot.getAlbumId());
            if (view.ad.getRewardAmount() > 0) {
                extra.put("rewardAmount", "" + view.ad.getRewardAmount());
            }
            if (!TextUtils.isEmpty(view.ad.getRewardMsg())) {
                extra.put("rewardMsg", view.ad.getRewardMsg());
            }
            extra.put("risk", RiskManager.getInstance().getRiskInfo());
            Logger.log("ssp_reward", "onRewardVerify", null);
            FeedbackManager.getInstance().log(view.ad.getAdId(), "onRewardVerify()");
            if (null != view.adInteractionListener) {
                view.adInteractionListener.onRewardVerify(extra);
            }
        }
    }
}
