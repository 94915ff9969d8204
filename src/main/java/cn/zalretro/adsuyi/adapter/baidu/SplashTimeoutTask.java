package cn.zalretro.adsuyi.adapter.baidu;

/**
 * Posted 1500 ms after show: from then on the splash has had its time, so a landing page closed
 * afterwards ends it (see SplashAdListener.onLpClosed).
 */
class SplashTimeoutTask implements Runnable {

    public final SplashAdLoader loader;

    public SplashTimeoutTask(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        SplashAdLoader.setTimeoutFired(loader, true);
    }
}
