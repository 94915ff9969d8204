package com.calrizo.ad.bean;

import android.view.View;
import android.view.ViewGroup;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.NativeAd;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.biz.ad.base.BaseAdInfo;
import com.calrizo.biz.listener.SingleClickListener;
import com.calrizo.core.wrapper.AdViewWrapper;

public class NativeAdInfo extends BaseAdInfo<NativeAd> implements AdViewWrapper.Exposable {
    private AdViewWrapper wrapper;

    public NativeAdInfo(NativeAd ad, AdActionTracker adData) {
        super(ad, adData);
    }

    public String getTitle() {
        return getAdData() != null ? getAdData().getTitle() : null;
    }

    public String getDesc() {
        return getAdData() != null ? getAdData().getDesc() : null;
    }

    /**
     * The container is watched for exposure; a tap on any click view counts as the ad's click.
     */
    public void registerView(ViewGroup container, View... clickViews) {
        if (container == null || isReleased()) {
            return;
        }
        setAdView(container);
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) {
                    v.setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            getAdInfoStatus().setClicked(true);
                            getAd().handleClick(view, getAdData());
                            getAd().dispatchClick(NativeAdInfo.this);
                        }
                    });
                }
            }
        }
        if (wrapper != null) {
            wrapper.release();
        }
        wrapper = new AdViewWrapper(!CalrizoSDK.getInstance().isFlutter(), this);
        wrapper.startTracking(container);
    }

    @Override
    public void onViewExpose() {
        getAd().onAdExpose(this);
    }

    @Override
    public void release() {
        if (wrapper != null) {
            wrapper.release();
            wrapper = null;
        }
        super.release();
    }
}
