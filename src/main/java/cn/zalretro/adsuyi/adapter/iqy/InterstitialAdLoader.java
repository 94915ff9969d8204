/*
 * Loads and shows a full-screen interstitial ad. adapterLoadAd stores the request data and waits
 * on IqyAdManager. success() then builds a full-screen slot from the code id and mute flag and
 * hands the result to InterstitialLoadListener, which stores the loaded ad in fullScreenAd.
 * adapterShow attaches the interaction listener and shows the ad. adapterRelease unregisters,
 * destroys the ad and clears the references.
 */
package cn.zalretro.adsuyi.adapter.iqy;

import android.app.Activity;
import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInterstitialLoader;
import cn.zalretro.adsuyi.adapter.iqy.callback.AdLoadCallback;
import cn.zalretro.adsuyi.adapter.iqy.manager.IqyAdManager;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyFullScreenAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyClient;
import com.norvabex.sspsdk.QySdk;

/**
 * 描述：插屏型广告的代码位请求
 */
public class InterstitialAdLoader extends ADInterstitialLoader implements AdLoadCallback {

    /**
     * These are kept only until success() runs. Release nulls context and extraData, so a later
     * success() reports a config error.
     */
    public Context context;
    public String codeId;
    public ADExtraData extraData;
    public IQyFullScreenAd fullScreenAd;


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
        if (fullScreenAd != null){
            fullScreenAd.destroy();
            fullScreenAd = null;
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
        QyClient client = QySdk.getAdClient();
        if (client == null ) {
            callFailed(-1, "QyClient 为空初始化异常");
            return;
        }

        IQYNative native_ = client.createAdNative(context);

        QyAdSlot adSlot = QyAdSlot.newQyAdSlot()
                .codeId(codeId)
                .isMute(extraData.isMute())
                .build();
        native_.loadFullScreenAd(adSlot, new InterstitialLoadListener(this));
    }

    @Override
    public void fail(int errorCode, String errorMessage) {
        callFailed(errorCode, errorMessage);
    }

    @Override
    public void adapterShow(Context activity) {
        // Nothing is shown unless an ad has loaded and the given context is an Activity, which
        // showAd requires. In any other case the call is ignored without a report.
        if (fullScreenAd != null){
            if (activity instanceof Activity) {
                fullScreenAd.setAdInteractionListener(
                        new InterstitialInteractionListener(this)); // 设置接受监听事件
                fullScreenAd.showAd((Activity) activity);
            }
        }
    }
}
