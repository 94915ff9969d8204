/*
 * Turns the callbacks of the ad SDK's feed listener into results and events on a NativeAdLoader. A
 * load is reported as successful only when a view has rendered. At that point the view is wrapped
 * in a one-item list that is stored on the loader. Exposure, click and close are later forwarded
 * to the first item of that list.
 */
package cn.zalretro.adsuyi.adapter.jadyun;

import android.view.View;

import cn.zalretro.adsuyi.ad.adapter.bean.ADBaseNativeInfo;
import cn.zalretro.adsuyi.adapter.jadyun.nativead.NativeExpressAdInfo2;

import com.jd.ad.sdk.feed.JADFeedListener;

import java.util.ArrayList;

class FeedAdListener implements JADFeedListener {
    public final NativeAdLoader loader;

    public FeedAdListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onLoadFailure(int code, String msg) {
        loader.callFailed(code, msg);
    }

    @Override
    public void onRenderSuccess(View view) {
        // Each render success replaces the list, so the loader always receives a fresh single-item
        // list.
        loader.adInfoList = new ArrayList<>();
        ADBaseNativeInfo<View> adInfo = new NativeExpressAdInfo2(view);
        // The ecpm is set only when the loader holds the feed ad and that ad carries extra data.
        if(loader.feedAd != null && loader.feedAd.getExtra() != null){
            adInfo.setEcpm(loader.feedAd.getExtra().getPrice());
        }
        loader.adInfoList.add(adInfo);
        loader.callSuccess(loader.adInfoList);
    }

    @Override
    public void onRenderFailure(int code, String msg) {
        // A render failure that arrives before a successful render finds no list and fails the load.
        if (loader.adInfoList != null && loader.adInfoList.size() > 0) {
            ((NativeExpressAdInfo2) loader.adInfoList.get(0)).callRenderFailed(code, msg);
        } else {
            loader.callFailed(code, msg);
        }
    }

    @Override
    public void onExposure() {
        // Events that arrive before any render success find no list and are dropped.
        if (loader.adInfoList != null && loader.adInfoList.size() > 0) {
            ((NativeExpressAdInfo2) loader.adInfoList.get(0)).callExpose();
        }
    }

    @Override
    public void onClick() {
        if (loader.adInfoList != null && loader.adInfoList.size() > 0) {
            ((NativeExpressAdInfo2) loader.adInfoList.get(0)).callClick();
        }
    }

    @Override
    public void onClose() {
        if (loader.adInfoList != null && loader.adInfoList.size() > 0) {
            ((NativeExpressAdInfo2) loader.adInfoList.get(0)).callClose();
        }
    }
}
