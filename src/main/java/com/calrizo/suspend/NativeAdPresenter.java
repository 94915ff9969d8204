package com.calrizo.suspend;

import android.os.Handler;

import com.calrizo.ad.NativeAd;
import com.calrizo.ad.bean.NativeAdInfo;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.listener.NativeAdListener;
import com.calrizo.biz.utils.AdCheckUtils;
import com.calrizo.core.base.AdParams;
import com.calrizo.core.base.BaseExpressPresenter;
import com.calrizo.core.report.AdEventReporter;

import java.util.List;

public class NativeAdPresenter extends BaseExpressPresenter<AdParams, NativeAdInfo, NativeAdListener, NativeAd> implements NativeAdListener {
    public NativeAdPresenter(NativeAd ad, Handler handler) {
        super(ad, handler);
    }

    @Override
    public AdParams createAdParams() {
        return new AdParams();
    }

    @Override
    public void onAdReceive(List<NativeAdInfo> list) {
        if (list == null || list.isEmpty()) {
            handleError(new CalrizoError(-2110, "返回的广告数据为空"));
            return;
        }
        markAdReceived();
        cancelTimeout();
        for (NativeAdInfo info : list) {
            getAdMap().put(info, newAdPresenter());
        }
        AdEventReporter.report(getAdType(), getPosId(), "success", list.size(), getRequestId());
        if (AdCheckUtils.hasListener(getAd())) {
            getAd().getListener().onAdReceive(list);
        }
    }
}
