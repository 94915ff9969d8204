package cn.zalretro.adsuyi.strategy;

import cn.zalretro.adsuyi.ad.data.ADSuyiPosId;

/**
 * An ad position with bidding sources and a loss strategy (1: the adapters are told the loss).
 */
public class BiddingPosId extends ADSuyiPosId {
    public final int lossStrategy;

    public BiddingPosId(int lossStrategy) {
        this.lossStrategy = lossStrategy;
    }

    public int getLossStrategy() {
        return lossStrategy;
    }
}
