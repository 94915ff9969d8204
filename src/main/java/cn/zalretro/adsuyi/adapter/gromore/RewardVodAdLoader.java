/*
 * Loads and shows rewarded video ads through the ad SDK for the reward loader base class.
 * adapterLoadAd builds the ad slot from the request's extra data. RewardLoadListener then stores
 * the ad and reports success or failure. adapterShow attaches RewardInteractionListener and plays
 * the stored ad. hasExpired and adapterRelease both go through the stored ad's mediation manager,
 * so they act on the ad only after a load has succeeded.
 */
package cn.zalretro.adsuyi.adapter.gromore;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.adapter.gromore.init.AdConfigFactory;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import java.util.Map;

public class RewardVodAdLoader extends ADRewardLoader {
    // 激励视频广告
    public TTRewardVideoAd rewardVideoAd;
    // 为 true 时不再回调奖励
    public boolean rewardClosed;

    /**
     * 子类适配器实现广告加载
     * @param context 上下文
     * @param posId 广告位id
     */
    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        // In old SDK mode the load is refused, and the factory's marker code and message are
        // reported instead.
        if(AdConfigFactory.isOldSdkMode()) {
            callFailed(AdConfigFactory.unsetMarker, AdConfigFactory.errorMessage);
            return;
        }

        if(context == null || extraData == null) {
            callFailed(-1,"广告请求配置异常");
            return;
        }

        // A null native object is treated as a sign that SDK initialisation did not succeed, and
        // it fails with -1.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
        if(adNative == null) {
            callFailed(-1,"GromoreSDK createNative失败，可能初始化失败或初始化数据有误");
            return;
        }

        String optionsStr = extraData.getRewardUserId();
        String customId = extraData.getRewardCustom();
        Map<String,String> configs = extraData.getRewardCallbackExtraData();
        // Defaults apply when the callback extra data lacks a key: an empty reward name and an
        // amount of 1. A non-numeric rewardAmount such as "ten" throws inside the try, is
        // swallowed, and leaves amount at 1.
        String rewardName = "";
        int amount = 1;
        if(configs != null) {
            if(extraData.getRewardCallbackExtraData().containsKey("rewardName"))
                rewardName = extraData.getRewardCallbackExtraData().get("rewardName");
            if(extraData.getRewardCallbackExtraData().containsKey("rewardAmount")) {
                try {
                    amount = Integer.parseInt(extraData.getRewardCallbackExtraData().get("rewardAmount"));
                }catch (Exception ignored){}
            }
        }

        ADSuyiLogUtil.d("rewardCustom : " + customId);

        // Only a landscape orientation switches to horizontal. Portrait or any other value stays
        // vertical.
        int screenOrientation = TTAdConstant.VERTICAL;
        if(Configuration.ORIENTATION_LANDSCAPE == extraData.getScreenOrientation())
            screenOrientation = TTAdConstant.HORIZONTAL;

        // The same custom id is attached under every network key, so each mediated network
        // receives it as extra data.
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setExtraObject("gromoreExtra",customId)
                .setExtraObject("gdt",customId)
                .setExtraObject("baidu",customId)
                .setExtraObject("ks",customId)
                .setExtraObject("pangle",customId)
                .setExtraObject("klevin",customId)
                .setExtraObject("admob",customId)
                .setExtraObject("sigmob",customId)
                .setExtraObject("unity",customId)
                .build();

        // The custom id also goes in as media extra, and the reward user id goes in as the user
        // id, alongside the reward name and amount resolved above.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setRewardName(rewardName)
                .setRewardAmount(amount)
                .setMediaExtra(customId)
                .setUserID(optionsStr)
                .setOrientation(screenOrientation)
                .setMediationAdSlot(mediationAdSlot)
                .build();

        adNative.loadRewardVideoAd(adSlot,new RewardLoadListener(this,posId));

    }

    /**
     * 播放广告
     * @param context 上下文
     */
    @Override
    public void adapterShow(Context context) {
        // Showing needs an Activity. Any other context, or no loaded ad, makes this a silent
        // no-op.
        if(context == null || !(context instanceof Activity)) return;
        if(rewardVideoAd != null) {
            rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
            rewardVideoAd.showRewardVideoAd((Activity) context);
        }
    }

    /**
     * 子类实现，返回广告是否过期
     * @return true:过期
     */
    @Override
    public boolean hasExpired() {
        // Without a loaded ad or a mediation manager the ad counts as expired. Otherwise it is
        // expired whenever the manager reports it is not ready.
        if(rewardVideoAd == null || rewardVideoAd.getMediationManager() == null) return true;
        return !rewardVideoAd.getMediationManager().isReady();
    }


    /**
     * 子类实现，广告加载器的销毁接口
     */
    @Override
    public void adapterRelease() {
        if(rewardVideoAd != null && rewardVideoAd.getMediationManager() != null)
            rewardVideoAd.getMediationManager().destroy();
    }

    /**
     * Static accessors the listeners use to store the ad and read the reward flag. The setter
     * returns the ad it stored.
     */
    public static TTRewardVideoAd setRewardVideoAd(RewardVodAdLoader loader, TTRewardVideoAd ad) {
        loader.rewardVideoAd = ad;
        return ad;
    }

    public static boolean isRewardClosed(RewardVodAdLoader loader) {
        return loader.rewardClosed;
    }
}
