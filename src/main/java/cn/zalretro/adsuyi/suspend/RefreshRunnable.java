/*
 * Holds one SplashLoader fixed at construction and, when run, goes through its static
 * setRefreshing and refresh entry points.
 */
package cn.zalretro.adsuyi.suspend;

/**
 * 先设置刷新标记，再调用{@link SplashLoader#refresh}
 */
class RefreshRunnable implements Runnable{
    public final SplashLoader owner;

    @Override
    public void run() {
        SplashLoader.setRefreshing(owner, true);
        SplashLoader.refresh(owner);
    }

    public RefreshRunnable(SplashLoader loader) {
        owner = loader;
    }
}
