/*
 * Waits for a platform SDK's initialization, then starts that platform's bid and wraps itself in a
 * BidAdapterCallback so the result reaches the same BidManager. If init fails, or no bid adapter
 * was supplied, it logs the error and removes the position from the manager's pending set. It then
 * asks the manager whether every platform has finished.
 */
package cn.zalretro.adsuyi.bidding;

import android.text.TextUtils;

import cn.zalretro.adsuyi.ad.adapter.listener.ADInitListener;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.bid.manager.ADSuyiBidManager;

/**
 * 平台初始化监听器
 *
 */
class BidInitListener implements ADInitListener {

    public final String platform;
    public final BidManager manager;
    public final String posId;
    public final ADSuyiPlatformPosId platformPosId;
    public final ADSuyiBidManager bidManager;

    public BidInitListener(BidManager manager, ADSuyiBidManager bidManager, ADSuyiPlatformPosId platformPosId, String platform, String posId) {
        this.manager = manager;
        this.bidManager = bidManager;
        this.platformPosId = platformPosId;
        this.platform = platform;
        this.posId = posId;
    }

    @Override
    public void failed(int code, String msg) {
        BidManager.logBidError(manager, "渠道竞价初始化失败", platform, posId, code, msg);
        // An empty position id is not removed or checked, so the pending set and finish check are
        // left untouched for it.
        if (!TextUtils.isEmpty(posId)) {
            BidManager.pendingPlatforms(manager).remove(posId);
            BidManager.checkAllFinished(manager);
        }
    }

    @Override
    public void success() {
        if (bidManager != null) {
            // 初始化成功,进行bidding
            bidManager.bid(new BidAdapterCallback(this));
        } else {
            BidManager.logBidError(manager, "渠道竞价初始化成功, 平台的竞价失败", platform, posId, -21102, "平台的竞价适配器获取失败，请检查是否导入相应平台的并发SDK，如果已导入并开启了混淆请检查混淆是否配置正确");
            // A missing adapter is handled like an init failure, so the pending set still shrinks
            // and the round can finish.
            if (!TextUtils.isEmpty(posId)) {
                BidManager.pendingPlatforms(manager).remove(posId);
                BidManager.checkAllFinished(manager);
            }
        }
    }
}
