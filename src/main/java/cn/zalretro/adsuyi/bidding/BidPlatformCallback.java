/*
 * Handles the final bidding verdict at most once per manager, since the finished flag blocks later
 * calls. The manager is told that bidding ended. With a winner, the winner is recorded and
 * dispatched; with none, the collected bids go to the fallback path.
 */
package cn.zalretro.adsuyi.bidding;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;

import java.util.List;

/**
 * 平台竞价结果回调接口
 *
 */
class BidPlatformCallback implements BidManager.BidResultListener {

    public final List bids;
    public final BidManager manager;

    public BidPlatformCallback(BidManager manager, List bids) {
        this.manager = manager;
        this.bids = bids;
    }

    @Override
    public void onBidResult(ADSuyiPlatformPosId winner) {
        if (manager.isFinished()) {
            return;
        }
        manager.setFinished(true);
        // 通知竞价结束
        manager.notifyBidCompleted();
        if (winner == null) {
            BidManager.fallbackToBids(manager, bids);
        } else {
            BidManager.recordWinner(manager, winner);
            BidManager.dispatchToPlatforms(manager, winner, bids);
        }
    }
}
