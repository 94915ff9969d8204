package cn.zalretro.adsuyi.adapter.toutiao.init;

import com.bytedance.sdk.openadsdk.TTClientBidding;

import java.util.ArrayList;

/**
 * 竞价结果通知：胜出时带上本方价格，失败时带上胜出方价格（列表首位，单位分）和失败原因
 */
public class BiddingHelper {
    public static void notifyBiddingResult(TTClientBidding ad, ArrayList<Integer> winCents, int price) {
        reportWin(ad, winCents, price);
    }

    public static void notifyBiddingResult(TTClientBidding ad, int lossReason, ArrayList<Integer> winCents) {
        reportLoss(ad, lossReason, winCents);
    }

    public static void reportWin(TTClientBidding ad, ArrayList<Integer> winCents, int price) {
        if (ad != null) {
            ad.win((double) price);
        }
    }

    public static void reportLoss(TTClientBidding ad, int lossReason, ArrayList<Integer> winCents) {
        if (ad != null) {
            double winPrice = winCents != null && !winCents.isEmpty() && winCents.get(0) != null ? winCents.get(0) : 0;
            ad.loss(winPrice, String.valueOf(lossReason), null);
        }
    }
}
