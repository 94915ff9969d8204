/*
 * Loads and shows a rewarded video ad. adapterLoadAd stores the request data and registers with
 * IqyAdManager. success() builds an award slot, with orientation and mute taken from the extra
 * data, and hands the result to RewardVodLoadListener. adapterShow attaches
 * RewardVodInteractionListener and plays rewardVideoAd once it is set. adapterRelease unregisters,
 * destroys the ad and clears the stored references.
 */
package cn.zalretro.adsuyi.adapter.iqy;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADRewardLoader;
import cn.zalretro.adsuyi.adapter.iqy.callback.AdLoadCallback;
import cn.zalretro.adsuyi.adapter.iqy.manager.IqyAdManager;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyRewardVideoAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyClient;
import com.norvabex.sspsdk.QySdk;

/**
 * 描述：激励视频型广告的代码位请求
 */
public class RewardVodAdLoader extends ADRewardLoader implements AdLoadCallback {

    /**
     * Release nulls context and extraData, so a success() that arrives afterward reports a config
     * error instead of making a request.
     */
    public Context context;
    public String codeId;
    public ADExtraData extraData;

    public IQyRewardVideoAd rewardVideoAd;

    @Override
    public void adapterLoadAd(Context context, String codeId, ADExtraData adExtraData) {
        this.context = context;
        this.codeId = codeId;
        this.extraData = adExtraData;
        IqyAdManager.getInstance().addInitCallback(this);
    }

    @Override
    public void adapterRelease() {
        IqyAdManager.getInstance().removeInitCallback(this);
        if (rewardVideoAd != null){
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
        context = null;
        extraData = null;
    }

    @Override
    public void success() {
        if (context == null || extraData == null){
            callFailed(-1,"广告请求配置异常");
            return;
        }
        QyClient adClient = QySdk.getAdClient();

        if (adClient == null) {
            callFailed(-1, "QyClient 为空初始化异常");
            return;
        }

        IQYNative native_ = adClient.createAdNative(context);

        // 屏幕方向为2时传2，否则传1
        int position = 0x00000002 == extraData.getScreenOrientation()? 2 : 1;
        // The orientation is 2 only when the screen orientation equals 2, and 1 for every other
        // value, including 0; for example, orientation 1 yields 1.
        QyAdSlot mAdSlot = QyAdSlot.newQyAwardAdSlot()
                .codeId(codeId)
                .rewardVideoAdOrientation(position)
                .isMute(extraData.isMute())
                .build();
        native_.loadRewardVideoAd(mAdSlot,new RewardVodLoadListener(this));
    }

    @Override
    public void fail(int errorCode, String errorMessage) {
        callFailed(errorCode,errorMessage);
    }

    @Override
    public void adapterShow(Context context) {
        // Showing needs both a loaded ad and an Activity context. Otherwise the call does nothing
        // and no failure is reported.
        if (rewardVideoAd != null){
            if (context instanceof Activity) {
                rewardVideoAd.setRewardVideoAdInteractionListener(new RewardVodInteractionListener(this)); // 给rv对象设置监听事件。
                rewardVideoAd.showRewardVideoAd((Activity) context);
            }
        }
    }
}
