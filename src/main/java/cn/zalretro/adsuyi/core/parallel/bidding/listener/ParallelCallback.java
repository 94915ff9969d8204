package cn.zalretro.adsuyi.core.parallel.bidding.listener;

public interface ParallelCallback {
    void onComplete();

    void onFailed();
}
