package cn.zalretro.adsuyi.adapter.baidu.bidding;

/**
 * Reports the bid outcome for one ad to its SDK and exposes that ad's ecpm.
 */
public interface BiddingResult {
    /**
     * 上报广告竞胜
     * @param ecpm 胜出广告 ecpm 值
     */
    void reportSuccess(int ecpm);
    /**
     * 上报广告竞败
     * @param reason 失败原因
     */
    void reportFailure(String reason);
    /**
     * 获取广告 ecpm 值
     */
    int getECPM();
}
