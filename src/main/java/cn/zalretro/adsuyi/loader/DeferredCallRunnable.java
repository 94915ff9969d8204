/*
 * Runnable that resumes a single-ad loader by calling its continueLoad; SingleAdLoader posts it
 * one second after delivering an ad.
 */
package cn.zalretro.adsuyi.loader;

/**
 * 单广告收到广告后，延迟执行的任务处理
 */
class DeferredCallRunnable implements Runnable {

    public final SingleAdLoader loader;

    public DeferredCallRunnable(SingleAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.continueLoad();
    }
}
