/*
 * Translates an auction outcome into report calls on a BiddingResult wrapper; a null wrapper is
 * ignored by both methods.
 */
package cn.zalretro.adsuyi.adapter.baidu.util;

import java.util.ArrayList;

import cn.zalretro.adsuyi.adapter.baidu.bidding.BiddingResult;

public class BiddingDispatcher {
    /**
     * The win price is list.get(1) when that entry exists and is non-null, so [500, 420] reports
     * 420. A null list, a one-entry list or a null second entry sends the wrapper's own getECPM
     * instead, and an empty list reports nothing.
     */
    public static void dispatchEcpm(BiddingResult wrapper, ArrayList<Integer> list) {
        if (list != null) {
            if (list.size() > 1) {
                // 上报竞胜
                if (wrapper != null) {
                    Integer ecpm = list.get(1);
                    if (ecpm != null) {
                        wrapper.reportSuccess(ecpm);
                    } else {
                        wrapper.reportSuccess(wrapper.getECPM());
                    }
                }
            } else if (list.size() > 0) {
                if (wrapper != null) {
                    wrapper.reportSuccess(wrapper.getECPM());
                }
            }
        } else {
            if (wrapper != null) {
                wrapper.reportSuccess(wrapper.getECPM());
            }
        }
    }

    /**
     * Level 1 reports reason "203", levels 2 and 3 report "900", and any other level reports
     * nothing.
     */
    public static void dispatchFailure(BiddingResult wrapper, int level, ArrayList<Integer> lossInfo) {
        if (wrapper != null) {
            // 上报竞败
            if (level == 1) {
                wrapper.reportFailure("203");
            } else if (level == 2) {
                wrapper.reportFailure("900");
            } else if (level == 3) {
                wrapper.reportFailure("900");
            }
        }
    }
}
