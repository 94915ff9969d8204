package cn.zalretro.adsuyi.adapter.calrizo;

import android.app.Activity;

import cn.zalretro.adsuyi.ad.manager.LifecycleManager;

/**
 * When the SDK's interstitial activity comes up, the loader keeps it and, if the close view was
 * asked for, starts the auto-close countdown in it.
 */
public class InterstitialActivityCloseListener implements LifecycleManager.ActivityListener {
    public final InterstitialAdLoader loader;

    public InterstitialActivityCloseListener(InterstitialAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onActivityCreated(Activity activity) {
        InterstitialAdLoader.setActivity(loader, activity);
        if (InterstitialAdLoader.isShowCloseView(loader)) {
            InterstitialAdLoader.runAutoClose(loader);
        }
    }
}
