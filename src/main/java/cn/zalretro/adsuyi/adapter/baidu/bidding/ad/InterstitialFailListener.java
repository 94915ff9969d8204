/*
 * Bidding callback handed to the SDK by InterstitialAdWrapper.reportFailure; it keeps the wrapper
 * that reported, and its onBiddingResult takes no action.
 */
package cn.zalretro.adsuyi.adapter.baidu.bidding.ad;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.util.HashMap;

class InterstitialFailListener implements BiddingListener {

    public final InterstitialAdWrapper wrapper;

    public InterstitialFailListener(InterstitialAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onBiddingResult(boolean status, String resultDescription, HashMap<String, Object> extra) {

    }
}
