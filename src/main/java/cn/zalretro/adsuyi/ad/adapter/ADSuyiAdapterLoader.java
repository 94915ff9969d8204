package cn.zalretro.adsuyi.ad.adapter;

/**
 * A network's loader of one ad type, as the SDK drives it.
 */
public interface ADSuyiAdapterLoader<R, T> {
    void loadAd(R ad, ADSuyiAdapterParams adapterParams, T listener);

    boolean checkAdapterLoad();

    void onPaused();

    void onResumed();

    void release();
}
