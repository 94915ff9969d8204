/*
 * Loads and shows a banner ad that is built from a native ad. adapterLoadAd only stores the
 * context, code id and extra data, then registers with IqyAdManager. When the manager calls
 * success(), a native request is built from the stored data, and BannerNativeListener keeps the
 * first result in nativeAd. adapterShow renders that ad into a BannerAdView sized from the stored
 * width and height, and wires click, close and exposure events back through callClick, callClose
 * and callExpose. adapterRelease unregisters, destroys the ad and clears the stored references.
 */
package cn.zalretro.adsuyi.adapter.iqy;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.adapter.iqy.callback.AdLoadCallback;
import cn.zalretro.adsuyi.adapter.iqy.manager.IqyAdManager;
import cn.zalretro.adsuyi.adapter.iqy.widget.BannerAdView;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyClient;
import com.norvabex.sspsdk.QySdk;
import com.norvabex.sspsdk.QyVideoPlayOption;

/**
 * 描述：轮播类型广告的代码位请求
 */
public class BannerAdLoader extends ADBannerLoader implements AdLoadCallback {

    /**
     * These are held between adapterLoadAd and success(). Release nulls context and extraData, so
     * a success() that arrives later reports a config error instead of making a request.
     */
    public Context context;
    public String codeId;
    public ADExtraData extraData;

    /**
     * BannerNativeListener sets this to the first ad in the load result; adapterShow does nothing
     * while it is null.
     */
    public IQyNativeAd nativeAd;

    /**
     * These are captured from the extra data in success() and reused in adapterShow, both for the
     * BannerAdView and for its layout params.
     */
    public int adWidth,adHeight;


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
        if (nativeAd != null){
            nativeAd.destroy();
            nativeAd = null;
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

        adWidth = extraData.getAdWidth();
        adHeight = extraData.getAdHeight();

        IQYNative native_ = adClient.createAdNative(context);

        QyAdSlot mAdSlot = QyAdSlot.newQyNativeAdSlot()
                .codeId(codeId)
                .adType(2)
                .volumeType(extraData.isMute() ? 2 : 1)// 这个值为1即打开声音 ；值为2即关闭声音 必填
                .videoPlayOption(QyVideoPlayOption.WIFI) // wifi模式下自动播放视频 必填
                .adCount(extraData.getAdCount())// 广告请求数 必填
                .build(); // 封装为广告信息对象并传给IQYNative 进行广告请求
        native_.loadNativeAd(mAdSlot, new BannerNativeListener(this)); // 广告请求及接收回调的监听代码
    }

    @Override
    public void fail(int errorCode, String errorMessage) {
        callFailed(errorCode,errorMessage);
    }

    @Override
    public void adapterShow(ViewGroup container) {
        if (container != null && nativeAd != null) {
            // Clearing the container first means a repeated show call leaves only one banner in
            // it.
            container.removeAllViews();
            BannerAdView mBindBannerView = new BannerAdView(container.getContext(),adWidth,adHeight);
            mBindBannerView.bindData(nativeAd.getCoverImage().getHttpUrl(),nativeAd.getTitle());
            mBindBannerView.setCloseListener(new BannerCloseListener(this));

            ADSuyiViewUtil.addAdViewToAdContainer(container,mBindBannerView,new ViewGroup.LayoutParams(adWidth,adHeight));
            // Only template types 1 and 3 get the SDK's own ad view placed in the banner's video
            // container; other types show only the cover image and title.
            if ((nativeAd.getTemplateType() == 1 || nativeAd.getTemplateType() == 3)
                    && mBindBannerView.getVideoContainer() != null) {
                ADSuyiViewUtil.addAdViewToAdContainer(mBindBannerView.getVideoContainer(),nativeAd.getAdView());
            }
            // The same click view list is passed for both click parameters, and a new Button that
            // is never added to a layout fills the remaining view argument.
            nativeAd.registerViewForInteraction(
                    mBindBannerView.getViewGroup(),
                    mBindBannerView.getClickViewList(),
                    mBindBannerView.getClickViewList(),
                    new Button(mBindBannerView.getContext()),
                    new BannerInteractionListener(this)); // 点击反馈事件
        }
    }
}
