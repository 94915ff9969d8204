/*
 * Bidding callback passed to the SDK by SplashAdWrapper.reportFailure; it holds the wrapper that
 * reported, and its onBiddingResult takes no action.
 */
package cn.zalretro.adsuyi.adapter.baidu.bidding.ad;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.util.HashMap;

class SplashFailListener implements BiddingListener {

    public final SplashAdWrapper wrapper;

    public SplashFailListener(SplashAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onBiddingResult(boolean status, String resultDescription, HashMap<String, Object> extra) {

    }
}
