package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSplashAdListener;
import cn.zalretro.adsuyi.ad.widget.ADSuyiSplashAdContainer;
import cn.zalretro.adsuyi.callback.ShowListener;
import cn.zalretro.adsuyi.internal.ad.BaseAd;
import cn.zalretro.adsuyi.loader.AdLoadLooper;
import cn.zalretro.adsuyi.suspend.SplashLoader;

/**
 * A splash ad shown in a container the SDK puts into the app's view: loadAd shows it as soon as it
 * is received, loadOnly keeps it until showSplash.
 */
public class ADSuyiSplashAd extends BaseAd<ADSuyiSplashAdListener> {
    public final ADSuyiSplashAdContainer container;
    public boolean immersive;
    public boolean autoSkip;
    public boolean allowCustomSkipView;
    public boolean onlyLoad;
    public ShowListener showListener;

    public ADSuyiSplashAd(Activity activity, ViewGroup viewGroup) {
        super(activity);
        if (activity != null && viewGroup != null) {
            container = new ADSuyiSplashAdContainer(activity);
            viewGroup.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            container = null;
        }
    }

    @Override
    public String getAdType() {
        return "splash";
    }

    @Override
    public AdLoadLooper createLoader(Handler handler) {
        SplashLoader loader = new SplashLoader(this, handler);
        showListener = loader.showListener;
        return loader;
    }

    @Override
    public void loadAd(String posId, int count) {
        if (container == null) {
            if (getListener() != null) {
                getListener().onAdFailed(new ADSuyiError(-20001, "\u5e7f\u544a\u5bb9\u5668\u4e0d\u80fd\u4e3a\u7a7a"));
            }
            return;
        }
        super.loadAd(posId, count);
    }

    @Override
    public void loadAd(String posId) {
        onlyLoad = false;
        super.loadAd(posId);
    }

    public void loadOnly(String posId) {
        onlyLoad = true;
        super.loadAd(posId);
    }

    public void showSplash() {
        if (showListener != null) {
            showListener.show();
        }
    }

    public boolean isOnlyLoad() {
        return onlyLoad;
    }

    public ADSuyiSplashAdContainer getContainer() {
        return container;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    public boolean isAutoSkip() {
        return autoSkip;
    }

    public void setAutoSkip(boolean autoSkip) {
        this.autoSkip = autoSkip;
    }

    public boolean isAllowCustomSkipView() {
        return allowCustomSkipView;
    }

    public void setAllowCustomSkipView(boolean allowCustomSkipView) {
        this.allowCustomSkipView = allowCustomSkipView;
    }
}
