package cn.zalretro.adsuyi.adapter.toutiao;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.manager.LifecycleManager;

/**
 * When the SDK's video activity opens, it is kept on the loader and the auto-close countdown starts
 * over it.
 */
class InterstitialLifecycleListener implements LifecycleManager.ActivityListener {
    public final InterstitialAdLoader loader;

    public InterstitialLifecycleListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onActivityCreated(Activity activity) {
        InterstitialAdLoader.setActivity(loader, activity);
        InterstitialAdLoader.startCloseTimer(loader);
    }
}
