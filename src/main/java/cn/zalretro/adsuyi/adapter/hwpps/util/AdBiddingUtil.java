/*
 * Static helpers for an ad adapter: one decides from the SDK's download-tip setting and the
 * current network whether a download may go ahead, and two report the result of a price auction to
 * an HMS NativeAd or InstreamAd. The reporting methods take the ad as a plain Object and dispatch
 * by instanceof, so an ad of any other type gets no call. Each builds a string-keyed map and
 * passes it, with null as the second argument, to sendBiddingSuccess or sendBiddingFailed.
 */
package cn.zalretro.adsuyi.adapter.hwpps.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.huawei.hms.ads.BiddingInfo;
import com.huawei.hms.ads.instreamad.InstreamAd;
import com.huawei.hms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdBiddingUtil {

    /**
     * 根据下载提示配置判断：0 返回 false，1 在非 WIFI 网络时返回 true，2 返回 true
     */
    public static boolean shouldAllowDownload() {
        switch (ADSuyiSdk.getInstance().getDownloadTip()) {
            case 0:
                return false;
            case 1:
                return !isWifiConnected();
            case 2:
                return true;
            // Any setting other than 0, 1 or 2 gives false, the same as 0.
            default:
                return false;
        }
    }

    /**
     * 当前网络是否为WIFI网络
     */
    @SuppressLint("MissingPermission")
    public static boolean isWifiConnected() {
        ADSuyiInitConfig config = ADSuyiSdk.getInstance().getConfig();
        // When an init config exists and forbids reading WiFi state, the answer is false without
        // touching ConnectivityManager; a null config does not block the check.
        if (config != null && !config.isCanUseWifiState()) {
            return false;
        }
        try {
            // getContext() is chained directly, so a null context raises an exception that the
            // catch below turns into false.
            ConnectivityManager connectivityManager = (ConnectivityManager) ADSuyiSdk.getInstance().getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
            // Only an active network of type TYPE_WIFI counts; no active network or a null
            // ConnectivityManager gives false.
            return activeNetworkInfo != null && ConnectivityManager.TYPE_WIFI == activeNetworkInfo.getType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports a won auction, reading index 1 of prices as the second price. A null prices list
     * sends SECOND_PRICE 0, and so does a list of one. An empty non-null list sends nothing. A
     * null ad returns before any call.
     */
    public static void reportBiddingWin(Object ad, ArrayList<Integer> prices) {
        BiddingInfo biddingInfos = null;
        if (ad != null){
            if (ad instanceof NativeAd){
                NativeAd nativeAd = (NativeAd) ad;
                biddingInfos = nativeAd.getBiddingInfo();
            }
            if (ad instanceof InstreamAd){
                InstreamAd ins = (InstreamAd) ad;
                biddingInfos = ins.getBiddingInfo();
            }

        }
        if (prices != null) {
            // For prices [500, 420], SECOND_PRICE is 420.
            if (prices.size() > 1) {
                //如果非竞胜方返回的价格数量大于一个,有二价了
                if (ad == null) {
                    return;
                }
                Integer secondPriceInCents = prices.get(1);
                Map<String, Object> winResultMap = new HashMap<>();
                // In this branch only, currency and second price are added only when the ad
                // returned BiddingInfo; otherwise an empty map is sent.
                if (biddingInfos != null) {
                    winResultMap.put("AUCTION_CURRENCY", "CNY");
                    winResultMap.put("SECOND_PRICE", secondPriceInCents);
                }
                if (ad instanceof NativeAd){
                    NativeAd nativeAd = (NativeAd) ad;
                    nativeAd.sendBiddingSuccess(winResultMap, null);
                }
                if (ad instanceof InstreamAd){
                    InstreamAd ins = (InstreamAd) ad;
                    ins.sendBiddingSuccess(winResultMap,null);
                }

            } else if (prices.size() == 1) {
                //只有一家返回的价格，或者只返回一家有效价格,不用价格进行PK,直接赢
                if (ad == null) {
                    return;
                }
                // reportBiddingWin with no second price
                Map<String, Object> winResultMap = new HashMap<>();
                winResultMap.put("AUCTION_CURRENCY", "CNY");
                winResultMap.put("SECOND_PRICE", 0);
                if (ad instanceof NativeAd){
                    NativeAd nativeAd = (NativeAd) ad;
                    nativeAd.sendBiddingSuccess(winResultMap, null);
                }
                if (ad instanceof InstreamAd){
                    InstreamAd ins = (InstreamAd) ad;
                    ins.sendBiddingSuccess(winResultMap,null);
                }
            }
        } else {
            //二价为空,我们直接赢了
            if (ad == null) {
                return;
            }
            // reportBiddingWin with no second price
            Map<String, Object> winResultMap = new HashMap<>();
            winResultMap.put("AUCTION_CURRENCY", "CNY");
            winResultMap.put("SECOND_PRICE", 0);
            if (ad instanceof NativeAd) {
                NativeAd nativeAd = (NativeAd) ad;
                nativeAd.sendBiddingSuccess(winResultMap, null);
            }
            if (ad instanceof  InstreamAd){
                InstreamAd ins = (InstreamAd) ad;
                ins.sendBiddingSuccess(winResultMap,null);
            }
        }

    }

    /**
     * Reports a lost auction. The winning price is prices[0], or 0 when the list is null or empty,
     * and it is sent as AUCTION_PRICE with currency CNY.
     */
    public static void reportBiddingLoss(Object ad, int loseReason, ArrayList<Integer> prices) {
        int winPrice = 0;
        if (prices != null && prices.size() > 0) {
            winPrice = prices.get(0);
        }
        if (ad != null) {
            Map<String, Object> winResultMap = new HashMap<>(3);
            // loseReason 1 maps to AUCTION_LOSS 102, and 2 and 3 both map to 105; any other reason
            // leaves AUCTION_LOSS out of the map.
            if (loseReason == 1) {
                winResultMap.put("AUCTION_LOSS", 102);
            } else if (loseReason == 2) {
                winResultMap.put("AUCTION_LOSS", 105);
            } else if (loseReason == 3) {
                winResultMap.put("AUCTION_LOSS", 105);
            }
            winResultMap.put("AUCTION_PRICE", winPrice);
            winResultMap.put("AUCTION_CURRENCY", "CNY");
            if (ad instanceof NativeAd) {
                ((NativeAd) ad).sendBiddingFailed(winResultMap, null);
            }
            if (ad instanceof InstreamAd){
                InstreamAd ins = (InstreamAd) ad;
                ins.sendBiddingFailed(winResultMap,null);
            }
        }
    }
}
