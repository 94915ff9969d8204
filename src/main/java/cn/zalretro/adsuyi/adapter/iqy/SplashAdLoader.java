/*
 * Loads and shows a splash ad. adapterLoadAd stores the request data and registers with
 * IqyAdManager. success() builds a splash slot with the code id, a timeout and pre-requesting
 * turned off, and passes the result to SplashLoadListener. adapterShow replaces the container's
 * contents with the splash view filling it and attaches SplashInteractionListener2 for events.
 */
package cn.zalretro.adsuyi.adapter.iqy;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.adapter.iqy.callback.AdLoadCallback;
import cn.zalretro.adsuyi.adapter.iqy.manager.IqyAdManager;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQySplash;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyClient;
import com.norvabex.sspsdk.QySdk;

/**
 * 描述：开屏类型广告的代码位请求
 */
public class SplashAdLoader extends ADSplashLoader implements AdLoadCallback {

    /**
     * Release nulls context and extraData, so a success() that arrives later reports a config
     * error instead of making a request.
     */
    public Context context;
    public String codeId;
    public ADExtraData extraData;

    public IQySplash splashAd;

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
        splashAd = null;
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

        // A timeout of zero or below falls back to 5000 ms. For example, 3000 is passed through,
        // while 0 or -1 becomes 5000.
        int timeout = extraData.getTimeOut() > 0 ? extraData.getTimeOut() : 5000; // 超时时间默认 5秒
        QyAdSlot mAdSlot = QyAdSlot.newQySplashAdSlot()
                .supportPreRequest(false)
                .codeId(codeId)
                .timeout(timeout)
                .build();
        native_.loadSplashAd(mAdSlot, new SplashLoadListener(this));
    }

    @Override
    public void fail(int errorCode, String errorMessage) {
        callFailed(errorCode,errorMessage);
    }

    @Override
    public void adapterShow(ViewGroup container) {
        // Nothing happens unless both a container and a loaded splash ad are present.
        if (container != null && splashAd != null) {
            container.removeAllViews();
            splashAd.setSplashInteractionListener(
                    new SplashInteractionListener2(this)); // 设置接受监听事件
            // MATCH_PARENT in both directions makes the splash view fill the container that was
            // just emptied.
            container.addView(splashAd.getSplashView(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
