package cn.zalretro.adsuyi.concurrent.listener;

public interface ParallelRequestListener {
    void onResult();
}
