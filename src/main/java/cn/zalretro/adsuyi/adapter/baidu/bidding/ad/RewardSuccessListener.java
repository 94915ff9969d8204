/*
 * Bidding callback passed to the SDK by RewardAdWrapper.reportSuccess; it holds the wrapper that
 * reported, and its onBiddingResult takes no action.
 */
package cn.zalretro.adsuyi.adapter.baidu.bidding.ad;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.util.HashMap;

class RewardSuccessListener implements BiddingListener {

    public final RewardAdWrapper wrapper;

    public RewardSuccessListener(RewardAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onBiddingResult(boolean status, String resultDescription, HashMap<String, Object> extra) {

    }
}
