package cn.zalretro.adsuyi.bid;

/**
 * A network's bid: its price (yuan per thousand), the notice to tell it win or loss, and which
 * source it is.
 */
public interface ADSuyiBidResponsed {
    double getCPM();

    ADSuyiBidNotice getNotice();

    String getToken();

    String getPlatform();

    String getPlatformPosId();
}
