package com.calrizo.ad.bean;

import android.view.View;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.NativeExpressAd;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.ad.error.CalrizoError;
import com.calrizo.ad.view.BaseAdView;
import com.calrizo.biz.ad.base.BaseAdInfo;
import com.calrizo.biz.listener.SingleClickListener;
import com.calrizo.biz.utils.ViewUtils;
import com.calrizo.core.wrapper.AdViewWrapper;
import com.calrizo.listener.ImageLoadListener;

/**
 * One express ad; render() draws it with the left-picture template.
 */
public class NativeExpressAdInfo extends BaseAdInfo<NativeExpressAd> implements AdViewWrapper.Exposable {
    private BaseAdView templateView;
    private AdViewWrapper wrapper;

    public NativeExpressAdInfo(NativeExpressAd ad, AdActionTracker adData) {
        super(ad, adData);
    }

    public View getNativeExpressAdView() {
        return templateView;
    }

    @Override
    public View getAdView() {
        return templateView;
    }

    /**
     * Builds the template view (found through getAdView) and starts its exposure check; an image
     * that can't load ends in onRenderFailed.
     */
    public void render() {
        if (isReleased() || getAdData() == null) {
            return;
        }
        if (templateView == null) {
            templateView = BaseAdView.create(getAd().getContext(), 1, getAdData().getAdSource().getCode(), new ImageLoadListener() {
                @Override
                public void onError() {
                    getAd().onRenderFailed(NativeExpressAdInfo.this, new CalrizoError(-2113, "广告渲染失败"));
                }
            });
            templateView.bindData(getAdData().getImageUrl(), getAdData().getDesc(), getAdData().getTitle(), getAdData().getActionText(), getAdData().getAdMark());
            templateView.getAdView().setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    getAdInfoStatus().setClicked(true);
                    getAd().handleClick(view, getAdData());
                    getAd().dispatchClick(NativeExpressAdInfo.this);
                }
            });
            if (templateView.getLogoView() != null) {
                templateView.getLogoView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.removeFromParent(templateView);
                        getAd().onAdClose(NativeExpressAdInfo.this);
                    }
                });
            }
            templateView.addView(templateView.getContentLayout());
        }
        wrapper = new AdViewWrapper(!CalrizoSDK.getInstance().isFlutter(), this);
        wrapper.startTracking(templateView);
    }

    @Override
    public void onViewExpose() {
        getAd().onAdExpose(this);
    }

    @Override
    public void release() {
        if (wrapper != null) {
            wrapper.release();
        }
        super.release();
    }
}
