/*
 * Turns a list of ECPM values into calls on a BiddingAd. applyBidEcpm picks the bid to report, and
 * reportExposureFailure maps a local failure code to the reason code and win ECPM sent to
 * reportAdExposureFailed.
 */
package cn.zalretro.adsuyi.adapter.ksad.util;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;

import cn.zalretro.adsuyi.adapter.ksad.bidding.BiddingAd;

/**
 * 工具类
 */
public class BidUtils {

    /**
     * 应用竞价结果
     *
     * @param bidders          竞价者
     * @param resultWinIndexes 竞价结果
     */
    public static void applyBidEcpm(BiddingAd bidders, ArrayList<Integer> resultWinIndexes) {
        // A null list falls back to the ad's own ECPM. A non-null empty list makes no call at all.
        if (resultWinIndexes == null) {
            if (bidders != null) {
                bidders.setBidEcpm(bidders.getECPM());
            }
            return;
        }
        // 设置竞胜
        if (resultWinIndexes.size() > 1) {
            if (bidders != null) {
                // The second entry is the reported bid: for [500, 320] the ad gets
                // setBidEcpm(320). A null second entry falls back to the ad's own ECPM.
                Integer bidEcpm = resultWinIndexes.get(1);
                if (bidEcpm != null) {
                    bidders.setBidEcpm(bidEcpm);
                } else {
                    bidders.setBidEcpm(bidders.getECPM());
                }
            }
        } else if (resultWinIndexes.size() == 1) {
            if (bidders != null) {
                bidders.setBidEcpm(bidders.getECPM());
            }
        }
    }

    /**
     * 广告被展示失败上报
     *
     * @param bidders          竞价者
     * @param code             错误代码
     * @param resultWinIndexes 竞价结果
     */
    public static void reportExposureFailure(
            BiddingAd bidders, int code, ArrayList<Integer> resultWinIndexes
    ) {
        // 竞胜最高ecpm
        int winEc = 0;
        if (resultWinIndexes != null) {
            if (resultWinIndexes.size() > 0) {
                winEc = resultWinIndexes.get(0);
            }
        }

        if (bidders != null) {
            // Code 1 reports reason 2 with the first entry as winEcpm; for [500, 320] that is
            // winEcpm 500. Codes 2 and 3 report 0 and 1 with no reason, and any other code reports
            // nothing.
            if (code == 1) {
                AdExposureFailedReason reason = new AdExposureFailedReason();
                reason.winEcpm = winEc;
                bidders.reportAdExposureFailed(2, reason);
            } else if (code == 2) {
                bidders.reportAdExposureFailed(0, null);
            } else if (code == 3) {
                bidders.reportAdExposureFailed(1, null);
            }
        }
    }
}
