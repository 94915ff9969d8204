package cn.zalretro.adsuyi.ad.data;

/**
 * What every received ad tells: its network, price and position.
 */
public interface ADSuyiAdInfo extends IBaseRelease {
    String getPlatform();

    String getEcpmPrecision();

    double getECPM();

    String getPosId();

    boolean hasExpired();

    boolean isReleased();
}
