/*
 * Runnable bound to one SplashLoader; every run calls its static update entry point.
 */
package cn.zalretro.adsuyi.suspend;

/**
 * 执行{@link SplashLoader#update}
 */
class UpdateRunnable implements Runnable {
    public final SplashLoader owner;

    public UpdateRunnable(SplashLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        SplashLoader.update(owner);
    }
}
