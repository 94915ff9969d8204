/*
 * Requests feed ads in one of two modes, chosen by which load method was called. Template mode
 * asks the SDK for a banner-style ad, handled by NativeBannerListener; self-rendered mode asks for
 * native ads, handled by NativeAdLoadListener. Both load methods only store the request data and
 * register with IqyAdManager, and success() builds the actual request. Results are kept in
 * bannerInfos or expressInfos. adapterRelease releases both lists and clears the stored context
 * and extra data.
 */
package cn.zalretro.adsuyi.adapter.iqy;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADNativeLoader;
import cn.zalretro.adsuyi.adapter.iqy.callback.AdLoadCallback;
import cn.zalretro.adsuyi.adapter.iqy.info.NativeBannerInfo;
import cn.zalretro.adsuyi.adapter.iqy.info.NativeExpressInfo;
import cn.zalretro.adsuyi.adapter.iqy.manager.IqyAdManager;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyBannerStyle;
import com.norvabex.sspsdk.QyClient;
import com.norvabex.sspsdk.QySdk;
import com.norvabex.sspsdk.QyVideoPlayOption;

import java.util.List;

/**
 * 描述：信息流的代码位请求
 */
public class NativeAdLoader extends ADNativeLoader implements AdLoadCallback {

    public Context context;
    public String codeId;
    public ADExtraData extraData;
    /**
     * Whichever load method ran last sets this, and success() reads it to choose the slot type.
     */
    public boolean expressMode; // 是否是模板


    /**
     * The load listeners fill these. Both lists are passed to releaseList on release, whether or
     * not they were ever set.
     */
    public List<NativeBannerInfo> bannerInfos;
    public List<NativeExpressInfo> expressInfos;

    @Override
    public void adapterLoadExpressAd(Context context, String codeId, ADExtraData adExtraData) {
        expressMode = true;
        this.context = context;
        this.codeId = codeId;
        this.extraData = adExtraData;
        IqyAdManager.getInstance().addInitCallback(this);
    }

    @Override
    public void adapterLoadNativeAd(Context context, String codeId, ADExtraData adExtraData) {
        expressMode = false;
        this.context = context;
        this.codeId = codeId;
        this.extraData = adExtraData;
        IqyAdManager.getInstance().addInitCallback(this);
    }


    @Override
    public void adapterRelease() {
        IqyAdManager.getInstance().removeInitCallback(this);
        ADSuyiAdUtil.releaseList(bannerInfos);
        ADSuyiAdUtil.releaseList(expressInfos);
        context = null;
        extraData = null;
    }

    @Override
    public void success() {
        if (context == null || extraData == null) {
            callFailed(-1, "广告请求配置异常");
            return;
        }
        QyClient client = QySdk.getAdClient();
        if (client == null) {
            callFailed(-1, "QyClient 为空初始化异常");
            return;
        }
        IQYNative native_ = client.createAdNative(context);
        if (expressMode) {
            // The style defaults to title-below, and a qyBannerStyle entry in the extra map
            // overrides it. If that entry has another type or the map is null, the exception is
            // caught and the default is kept.
            QyBannerStyle bannerStyle = QyBannerStyle.QYBANNER_TITLEBELOW;
            try {
                if (extraData.getExtraMap().containsKey("qyBannerStyle")) {
                    bannerStyle = (QyBannerStyle) extraData.getExtraMap().get("qyBannerStyle");
                }
            } catch (Exception e) {
            }

            // Template requests are muted, autoplay only on Wi-Fi, and do not auto-download from
            // the landing page, whatever the extra data's mute flag says.
            QyAdSlot mAdSlot = QyAdSlot.newQyBannerAdSlot()
                    .codeId(codeId)
                    .setAutoDownloadInLandingPage(false)
                    .setAutoPlayPolicy(QyVideoPlayOption.WIFI)
                    .isMute(true)
                    .bannerStyle(bannerStyle)
                    .build();

            native_.loadBannerAd(mAdSlot, new NativeBannerListener(this));
        } else {
            // Self-rendered requests use the same native slot as the banner loader, with mute and
            // ad count taken from the extra data.
            QyAdSlot mAdSlot = QyAdSlot.newQyNativeAdSlot()
                    .codeId(codeId)
                    .adType(2)
                    .volumeType(extraData.isMute() ? 2 : 1)// 这个值为1即打开声音 ；值为2即关闭声音 必填
                    .videoPlayOption(QyVideoPlayOption.WIFI) // wifi模式下自动播放视频 必填
                    .adCount(extraData.getAdCount())// 广告请求数 必填
                    .build(); // 封装为广告信息对象并传给IQYNative 进行广告请求
            native_.loadNativeAd(mAdSlot, new NativeAdLoadListener(this));
        }
    }

    @Override
    public void fail(int errorCode, String errorMessage) {
    }


}
