package cn.zalretro.adsuyi.bid;

public interface ADSuyiBidType {
    /**
     * 0 none, 1 client bidding, 2 server bidding.
     */
    int getBidType();
}
