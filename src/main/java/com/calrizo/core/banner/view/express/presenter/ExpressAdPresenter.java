package com.calrizo.core.banner.view.express.presenter;

import android.view.View;

import com.calrizo.ad.bean.NativeExpressAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.biz.utils.ViewUtils;

/**
 * Hands what happens on an express template view to its ad: clicks, the close button and a
 * failed render.
 */
public class ExpressAdPresenter {
    private final NativeExpressAdInfo adInfo;

    public ExpressAdPresenter(NativeExpressAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void onAdClick(View view) {
        adInfo.getAdInfoStatus().setClicked(true);
        adInfo.getAd().handleClick(view, adInfo.getAdData());
        adInfo.getAd().dispatchClick(adInfo);
    }

    public void onAdClose(View adView) {
        ViewUtils.removeFromParent(adView);
        adInfo.getAd().onAdClose(adInfo);
    }

    public void onRenderFailed() {
        adInfo.getAd().onRenderFailed(adInfo, new CalrizoError(-2113, "广告渲染失败"));
    }
}
