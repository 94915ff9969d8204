package com.calrizo.ad;

import android.content.Context;

import com.calrizo.ad.bean.NativeExpressAdInfo;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.ad.entity.AdSize;
import com.calrizo.ad.listener.NativeExpressAdListener;
import com.calrizo.biz.ad.base.BaseAd;
import com.calrizo.biz.ad.base.BaseAdInfo;
import com.calrizo.core.base.AdPresenter;
import com.calrizo.suspend.NativeExpressAdPresenter;

/**
 * Template-rendered feed ads of the size the caller asks for.
 */
public class NativeExpressAd extends BaseAd<NativeExpressAdListener> {
    private final AdSize adSize;

    public NativeExpressAd(Context context, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    @Override
    public String getAdType() {
        return "flow";
    }

    @Override
    protected AdPresenter<?, ?, NativeExpressAdListener, ?> createPresenter() {
        NativeExpressAdPresenter p = new NativeExpressAdPresenter(this, handler);
        p.setAdSize(adSize);
        return p;
    }

    public void loadAd(String posId, int count) {
        load(posId, count);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    @Override
    public BaseAdInfo<?> createAdInfo(AdActionTracker tracker) {
        return new NativeExpressAdInfo(this, tracker);
    }

    public void onRenderFailed(NativeExpressAdInfo adInfo, com.calrizo.ad.error.CalrizoError error) {
        if (presenter != null) {
            ((NativeExpressAdPresenter) presenter).onRenderFailed(adInfo, error);
        }
    }
}
