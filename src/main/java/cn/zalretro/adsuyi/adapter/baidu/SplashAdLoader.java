/*
 * Loads and shows Baidu splash ads. loadSplashAd builds request extras, including a timeout, and
 * loads a SplashAd whose listener is bound to this loader; adapterShow displays it in the
 * container and schedules a timeout task 1.5 seconds later. The timeoutFired and splashDismissed
 * flags are exposed through static getters and setters, bidding results in cents go to the wrapped
 * ad as eCPM or failure, and release destroys the ad.
 */
package cn.zalretro.adsuyi.adapter.baidu;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADSplashLoader;
import cn.zalretro.adsuyi.adapter.baidu.bidding.ad.SplashAdWrapper;
import cn.zalretro.adsuyi.adapter.baidu.util.BiddingDispatcher;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;

import java.util.ArrayList;

public class SplashAdLoader extends ADSplashLoader {

    public boolean timeoutFired;
    public boolean splashDismissed;
    public SplashAd splashAd;

    public final void loadSplashAd(Context context, String appId, ADExtraData extraData){
        RequestParameters.Builder builder = new RequestParameters.Builder();
        // Uses the caller's timeout when positive, otherwise 5000, sent as a string extra; for
        // example null extraData or a timeout of 0 sends "5000", while 3000 sends "3000".
        builder.addExtra("timeout", String.valueOf((extraData != null && extraData.getTimeOut() > 0) ? extraData.getTimeOut() : 5000))
                .addExtra("displayDownloadInfo","true")
                .addExtra("use_dialog_frame", "true")
                .addExtra("loadAfterCacheEnd", "true");
        RequestParameters mRequestParameters = builder.build();
        splashAd = new SplashAd(context, appId, mRequestParameters, new SplashAdListener(this));
        splashAd.load();
    }

    @Override
    public void adapterRelease() {
        if (splashAd != null) {
            splashAd.destroy();
        }
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public void adapterBiddingResult(int code, ArrayList<Double> list) {

    }

    @Override
    public void adapterBiddingCentResult(int code, ArrayList<Integer> list) {
        // Bidding results arriving before a load are ignored. Code 99 dispatches the cent list as
        // eCPM; other codes dispatch a failure with the code and list.
        if (splashAd == null) {
            return;
        }
        SplashAdWrapper wrapper = new SplashAdWrapper(splashAd);
        if (code == 99) {
            BiddingDispatcher.dispatchEcpm(wrapper, list);
        } else {
            BiddingDispatcher.dispatchFailure(wrapper, code, list);
        }
    }

    @Override
    public void adapterLoadAd(Context context, String appId, ADExtraData extraData) {
        loadSplashAd(context, appId, extraData);
    }

    @Override
    public void adapterShow(ViewGroup containerView) {
        if (splashAd != null){
            splashAd.show(containerView);
        }
        // The Handler binds to the calling thread's Looper, so adapterShow must run on a thread
        // that has one, such as the main thread; the task is posted for 1500 ms later even when
        // splashAd is null.
        Handler handler = new Handler();
        handler.postDelayed(new SplashTimeoutTask(this), 1500);
    }

    public static boolean isTimeoutFired(SplashAdLoader loader) {
        return loader.timeoutFired;
    }

    /**
     * Returns the value it stored, so a call can also serve as an expression.
     */
    public static boolean setTimeoutFired(SplashAdLoader loader, boolean value) {
        loader.timeoutFired = value;
        return value;
    }

    public static boolean isSplashDismissed(SplashAdLoader loader) {
        return loader.splashDismissed;
    }

    public static boolean setSplashDismissed(SplashAdLoader loader, boolean value) {
        loader.splashDismissed = value;
        return value;
    }

    public static SplashAd getSplashAd(SplashAdLoader loader) {
        return loader.splashAd;
    }
}
