package cn.zalretro.adsuyi.adapter.gdt.helper;

import com.qq.e.comm.pi.IBidding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Bidding notices to the SDK. prices (cents) holds every bid of the round, dearest first: a winner
 * pays the second price, a loser is told the first.
 */
public class BiddingHelper {

  public static void sendWinNotification(IBidding ad, ArrayList<Integer> prices) {
    sendWinNotificationWithEcpm(ad, ad.getECPM(), prices);
  }

  public static void sendWinNotificationWithEcpm(IBidding ad, int ecpm, ArrayList<Integer> prices) {
    Map<String, Object> map = new HashMap<>();
    map.put(IBidding.EXPECT_COST_PRICE, ecpm);
    map.put(IBidding.HIGHEST_LOSS_PRICE, prices != null && prices.size() > 1 ? prices.get(1) : 0);
    ad.sendWinNotification(map);
  }

  public static void sendLossNotification(IBidding ad, int reason, ArrayList<Integer> prices) {
    Map<String, Object> map = new HashMap<>();
    map.put(IBidding.WIN_PRICE, prices != null && prices.size() > 0 ? prices.get(0) : 0);
    map.put(IBidding.LOSS_REASON, reason);
    ad.sendLossNotification(map);
  }
}
