package cn.zalretro.adsuyi.adapter.calrizo.util;

import com.calrizo.biz.ad.base.BaseAdInfo;

import java.util.ArrayList;

/**
 * Sends the client bidding result to the calrizo SDK: a win at the ad's own price, or a loss
 * carrying the price that won.
 */
public class BiddingResultHelper {

    public static void reportWithoutPrice(BaseAdInfo<?> adInfo) {
        adInfo.sendWin();
    }

    public static void reportWithPrice(BaseAdInfo<?> adInfo, int winCpm, ArrayList<Integer> lossCpmList) {
        if (adInfo.getAdData() != null) {
            adInfo.getAdData().sendLoss(winCpm);
        }
    }
}
