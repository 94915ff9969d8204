// Stand-in for the Tencent GDT ad SDK (com.qq.e): an ad that takes part in client bidding. It
// reports its price (cents) and is told whether it won (at which price) or lost (why, and to whom).
package com.qq.e.comm.pi;

import java.util.Map;

public interface IBidding {
    String EXPECT_COST_PRICE = "expectCostPrice";
    String HIGHEST_LOSS_PRICE = "highestLossPrice";
    String WIN_PRICE = "winPrice";
    String LOSS_REASON = "lossReason";

    int getECPM();

    void sendWinNotification(Map<String, Object> map);

    void sendLossNotification(Map<String, Object> map);
}
