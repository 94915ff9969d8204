/*
 * Wraps one ADSuyi rewarded-video ad so the AdManager can load, show and release it and hear about
 * its events. load builds the SDK ad from the manager's activity and attaches optional reward
 * extras taken from the params map. It installs a listener that forwards receive, expose, click,
 * reward, close and failure events to the manager with the platform and eCPM data, then requests
 * the ad. The receive callback stores the ad info that show needs, so show does nothing until a
 * load has succeeded. The nested builder checks the required manager and position id before
 * constructing.
 */
package app.ads.suyi;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.ADSuyiRewardVodAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiRewardVodAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.entity.ADSuyiRewardExtra;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiRewardVodAdListener;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import java.util.HashMap;
import java.util.Map;

public class RewardVodAd extends AdInstance.ShowableAdInstance implements AdLifecycle {
    @NonNull
    public final AdManager manager;
    @NonNull
    public final String adPosId;
    @NonNull
    public final String sceneId;
    /**
     * Optional caller data, possibly null; load reads the keys userId, custom, rewardName and
     * rewardAmount from it.
     */
    public final Map<String, Object> params;

    /**
     * SDK ad created anew by each load and set to null by release; release does nothing while it
     * is null.
     */
    public ADSuyiRewardVodAd rewardAd;

    /**
     * Info from the last onAdReceive; show uses it and does nothing while it is null.
     */
    public ADSuyiRewardVodAdInfo adInfo;


    public RewardVodAd(@NonNull AdManager manager, @NonNull String adPosId, @NonNull String sceneId, Map<String, Object> params) {
        this.manager = manager;
        this.adPosId = adPosId;
        this.sceneId = sceneId;
        this.params  = params;
    }

    @Override
    public void load() {
        // The SDK ad is bound to the manager's activity, and the platform restriction from
        // AdConfig is applied before anything is requested.
        rewardAd = new ADSuyiRewardVodAd(this.manager.activity);
        rewardAd.setOnlySupportPlatform(AdConfig.rewardVodOnlySupportPlatform);

        // 设置激励视频额外参数（可不设置）
        if (null != params) {
            // setLocalExtraParams runs only after every read and cast has succeeded, so any
            // exception skips it. The empty catch then swallows the exception and the ad loads
            // with no extras. A missing string key just gives null.
            try {
                String userId = (String) params.get("userId");
                String custom = (String) params.get("custom");
                String rewardName = (String) params.get("rewardName");
                // Casting an Object to int unboxes through Integer. A missing value therefore
                // throws NullPointerException, and a Long or Double throws ClassCastException.
                int rewardAmount = (int) params.get("rewardAmount");
                // 设置激励视频额外参数（可不设置）
                ADSuyiRewardExtra extra = new ADSuyiRewardExtra(userId);
                extra.setCustomData(custom);
                extra.setRewardName(rewardName);
                extra.setRewardAmount(rewardAmount);
                // The same userId and custom string also go into the reward callback data, under
                // the keys thirdUserId and extraData.
                Map<String,String> callbackData = new HashMap<>();
                callbackData.put("thirdUserId",userId);
                callbackData.put("extraData",custom);
                extra.setRewardCallbackExtraData(callbackData);
                ADSuyiExtraParams adSuyiExtraParams = new ADSuyiExtraParams.Builder().rewardExtra(extra).build();
                rewardAd.setLocalExtraParams(adSuyiExtraParams);
                System.out.println("Received userId: " + userId);
                System.out.println("Received custom: " + custom);
                System.out.println("Received rewardName: " + rewardName);
                System.out.println("Received rewardAmount: " + rewardAmount);
            }catch (Exception e){

            }

        }
        // The listener and the scene id are both set before loadAd at the end, so the request is
        // made with them in place. Each forwarding callback passes this wrapper together with the
        // serving platform, eCPM precision and eCPM.
        rewardAd.setListener(new ADSuyiRewardVodAdListener() {
            @Override
            public void onAdReceive(ADSuyiRewardVodAdInfo adSuyiRewardVodAdInfo) {
                // Storing the info here is what lets a later show call do anything.
                RewardVodAd.this.adInfo = adSuyiRewardVodAdInfo;
                Log.d("ADSuyiDemoLog", "onAdReceive...");
                manager.sendSucceeded(RewardVodAd.this,adSuyiRewardVodAdInfo.getPlatform(),adSuyiRewardVodAdInfo.getEcpmPrecision(),adSuyiRewardVodAdInfo.getECPM());
            }

            @Override
            public void onVideoCache(ADSuyiRewardVodAdInfo adSuyiVodAdInfo) {
                Log.d("ADSuyiDemoLog", "onVideoCache...");
            }

            @Override
            public void onAdExpose(ADSuyiRewardVodAdInfo adSuyiVodAdInfo) {
                Log.d("ADSuyiDemoLog", "onAdExpose...");
                manager.sendExposed(RewardVodAd.this,adSuyiVodAdInfo.getPlatform(),adSuyiVodAdInfo.getEcpmPrecision(),adSuyiVodAdInfo.getECPM());
            }

            @Override
            public void onAdClick(ADSuyiRewardVodAdInfo adSuyiVodAdInfo) {
                Log.d("ADSuyiDemoLog", "onAdClick...");
                manager.sendClicked(RewardVodAd.this,adSuyiVodAdInfo.getPlatform(),adSuyiVodAdInfo.getEcpmPrecision(),adSuyiVodAdInfo.getECPM());
            }

            @Override
            public void onVideoComplete(ADSuyiRewardVodAdInfo adSuyiVodAdInfo) {
                Log.d("ADSuyiDemoLog", "onVideoComplete...");
            }

            @Override
            public void onReward(ADSuyiRewardVodAdInfo adSuyiVodAdInfo) {
                Log.d("ADSuyiDemoLog", "onReward...");
                Map<String, Object> rewardMap = adSuyiVodAdInfo.getRewardMap();
                // For this one platform value only, a Bundle stored under extraInfo is replaced by
                // four top-level entries copied from it. The map sent to the manager then carries
                // plain values instead of the Bundle. Other platforms' maps pass through
                // unchanged, and a null map is forwarded as null.
                if ("toutiao".equals(adSuyiVodAdInfo.getPlatform())){
                    if (null != rewardMap && rewardMap.containsKey("extraInfo") && rewardMap.get("extraInfo") instanceof Bundle){
                        Bundle extraInfo = (Bundle) rewardMap.get("extraInfo");
                        rewardMap.remove("extraInfo");
                        rewardMap.put("reward_extra_key_error_code",extraInfo.get("reward_extra_key_error_code"));
                        rewardMap.put("reward_extra_key_error_msg",extraInfo.get("reward_extra_key_error_msg"));
                        rewardMap.put("reward_extra_key_reward_name",extraInfo.get("reward_extra_key_reward_name"));
                        rewardMap.put("reward_extra_key_reward_amount",extraInfo.get("reward_extra_key_reward_amount"));
                    }
                }
                manager.sendRewarded(RewardVodAd.this,adSuyiVodAdInfo.getPlatform(),adSuyiVodAdInfo.getEcpmPrecision(),adSuyiVodAdInfo.getECPM(),rewardMap);
            }

            @Override
            public void onAdClose(ADSuyiRewardVodAdInfo adSuyiVodAdInfo) {
                Log.d("ADSuyiDemoLog", "onAdClose...");
                manager.sendClosed(RewardVodAd.this,adSuyiVodAdInfo.getPlatform(),adSuyiVodAdInfo.getEcpmPrecision(),adSuyiVodAdInfo.getECPM());
            }

            @Override
            public void onAdFailed(ADSuyiError adSuyiError) {
                // A null error is dropped without logging and without notifying the manager.
                if (null != adSuyiError) {
                    Log.d("ADSuyiDemoLog", "onAdFailed..." + adSuyiError.toString());
                    manager.sendFailed(RewardVodAd.this,adSuyiError);
                }
            }

            @Override
            public void onVideoError(ADSuyiRewardVodAdInfo adSuyiVodAdInfo, ADSuyiError adSuyiError) {
                // Video errors are only logged; no event reaches the manager.
                Log.d("ADSuyiDemoLog", "onVideoError..." + adSuyiError.toString());
            }
        });
        rewardAd.setSceneId(sceneId);
        rewardAd.loadAd(adPosId);
    }

    @Override
    public void show() {
        // Does nothing until onAdReceive has stored info; the SDK utility then shows the ad from
        // the manager's activity.
        if (null != adInfo) {
            ADSuyiAdUtil.showRewardVodAdConvenient(manager.activity, adInfo);
        }
    }

    @Override
    public void release() {
        Log.d("ADSuyiDemoLog", " rewardAd release ");
        // The null check makes repeated release calls harmless, and clearing the field lets a
        // later load start over.
        if (null != rewardAd) {
            rewardAd.release();
            rewardAd = null;
        }
    }


    /**
     * Mutable builder whose setters return the builder itself for chaining.
     */
    public static class RewardVodAdBuilder {
        @Nullable
        public AdManager manager;
        @Nullable
        public String adPosId;
        @Nullable
        public String sceneId;
        public Map<String, Object> params;


        public RewardVodAdBuilder setManager(@NonNull AdManager manager) {
            this.manager = manager;
            return this;
        }

        public RewardVodAdBuilder setAdPosId(@NonNull String adPosId) {
            this.adPosId = adPosId;
            return this;
        }

        public RewardVodAdBuilder setSceneId(@NonNull String sceneId) {
            this.sceneId = sceneId;
            return this;
        }

        public RewardVodAdBuilder setParams(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        /**
         * Only manager and adPosId are checked; sceneId and params reach the constructor as they
         * were set, possibly null.
         */
        public RewardVodAd build() {
            if (manager == null) {
                throw new IllegalStateException("AdInstanceManager cannot not be null.");
            } else if (adPosId == null) {
                throw new IllegalStateException("adPosId cannot not be null.");
            } else {
                return new RewardVodAd(manager, adPosId, sceneId, params);
            }
        }
    }
}
