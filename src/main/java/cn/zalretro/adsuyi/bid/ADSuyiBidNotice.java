package cn.zalretro.adsuyi.bid;

import java.util.ArrayList;

public interface ADSuyiBidNotice {
    void sendWinNotice(ArrayList<Double> secondPrices);

    void sendLossNotice(int lossCode, ArrayList<Double> winnerPrices);
}
