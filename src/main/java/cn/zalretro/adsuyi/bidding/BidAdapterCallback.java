/*
 * Receives one platform's bidding outcome and forwards it to BidManager for the manager held by
 * the wrapped BidInitListener. A non-null response is logged and passed to
 * BidManager.onBidSuccess. When the platform position enables a pricing strategy, the log line
 * also shows the strategy price. Both failure overloads send the listener's platform and position
 * to BidManager.reportFailure.
 */
package cn.zalretro.adsuyi.bidding;

import cn.zalretro.adsuyi.ad.data.ADSuyiPlatformPosId;
import cn.zalretro.adsuyi.bid.ADSuyiBidAdapterCallback;
import cn.zalretro.adsuyi.bid.ADSuyiBidResponsed;
import cn.zalretro.adsuyi.core.log.DebugLog;

/**
 * 平台竞价结果及数据回调接口
 *
 */
class BidAdapterCallback implements ADSuyiBidAdapterCallback {

    /**
     * Init listener whose manager, platform and position identify which bid this callback reports
     * on.
     */
    public final BidInitListener task;

    public BidAdapterCallback(BidInitListener task) {
        this.task = task;
    }

    @Override
    public void onSuccess(ADSuyiBidResponsed responsed) {
        // A null response is dropped silently, so BidManager hears neither success nor failure for
        // this platform.
        if (responsed == null) {
            return;
        }
        ADSuyiPlatformPosId platformPosId = task.platformPosId;
        if (platformPosId != null && platformPosId.isPricingStrategyEnabled()) {
            DebugLog.log("Bidding 竞价结果返回成功, hashCode=" + task.manager.hashCode() + ", platform=" + responsed.getPlatform() + ", posId=" + responsed.getPlatformPosId() + ", 实际出价ecpm=" + responsed.getCPM() + ", 策略出价ecpm=" + task.platformPosId.getBidDeductionPrice(responsed.getCPM()));
        } else {
            DebugLog.log("Bidding 竞价结果返回成功, hashCode=" + task.manager.hashCode() + ", platform=" + responsed.getPlatform() + ", posId=" + responsed.getPlatformPosId() + ", 实际出价ecpm=" + responsed.getCPM());
        }
        BidManager.onBidSuccess(task.manager, responsed, task.platformPosId);
    }

    @Override
    public void onFailed(String detail, String logTag, String message) {
        // The overload without a code reports -2 as the failure code.
        BidManager.reportFailure(task.manager, task.platformPosId, task.platform, detail, -2, message);
    }

    @Override
    public void onFailed(String detail, String logTag, int code, String message) {
        BidManager.reportFailure(task.manager, task.platformPosId, task.platform, detail, code, message);
    }
}
