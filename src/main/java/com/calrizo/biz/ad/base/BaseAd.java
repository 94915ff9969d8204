package com.calrizo.biz.ad.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.ad.config.AdSlotConfig;
import com.calrizo.ad.listener.AdListener;
import com.calrizo.ad.plugin.AdSwitch;
import com.calrizo.ad.plugin.LandingPageJumper;
import com.calrizo.core.base.AdPresenter;

/**
 * Base of the public ad classes: holds the caller's settings and listener and hands loading to
 * its presenter, which stands between the loader and the listener.
 */
public abstract class BaseAd<L extends AdListener<?>> {
    private final Context context;
    private String posId;
    private L listener;
    private boolean released;
    private boolean mute;
    private boolean sensorDisable;
    private boolean useExoPlayer;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected AdPresenter<?, ?, L, ?> presenter;

    public BaseAd(Context context) {
        this.context = context;
        CalrizoSDK.getInstance().attachContext(context);
    }

    /**
     * The ad type sent to the server: banner, interstitial, rewardvod, flow, splash, suspend.
     */
    public abstract String getAdType();

    protected abstract AdPresenter<?, ?, L, ?> createPresenter();

    /**
     * Wraps one ad of the server's answer in this type's info.
     */
    public abstract BaseAdInfo<?> createAdInfo(AdActionTracker tracker);

    /**
     * A shown ad passed the exposure check: tracking, then the presenter and the listener.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onAdExpose(BaseAdInfo<?> adInfo) {
        if (adInfo == null || adInfo.getAdInfoStatus().isExposed()) {
            return;
        }
        adInfo.onExpose();
        if (presenter != null) {
            ((AdPresenter) presenter).onAdExpose(adInfo);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void dispatchClick(BaseAdInfo<?> adInfo) {
        if (presenter != null) {
            ((AdPresenter) presenter).onAdClick(adInfo);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onAdClose(BaseAdInfo<?> adInfo) {
        if (adInfo != null && adInfo.getAdData() != null) {
            adInfo.getAdInfoStatus().setClosed(true);
            adInfo.getAdData().onClose();
        }
        if (presenter != null) {
            ((AdPresenter) presenter).onAdClose(adInfo);
        }
    }

    protected void load(String posId, int count) {
        this.posId = posId;
        if (presenter == null) {
            presenter = createPresenter();
        }
        presenter.load(posId, count);
    }

    /**
     * Click on a shown ad: tracking, then the landing page through LandingPageJumper.
     */
    public void handleClick(View view, AdActionTracker adData) {
        if (adData == null) {
            return;
        }
        adData.onClick();
        Context ctx = view != null ? view.getContext() : context;
        LandingPageJumper.getInstance().jump(ctx, adData, adData.getLandingPage(), view);
    }

    public Context getContext() {
        return context;
    }

    public String getPosId() {
        return posId;
    }

    public AdSlotConfig getAdPosId() {
        return AdSwitch.getInstance().getSlotConfig(posId);
    }

    public L getListener() {
        return listener;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public AdPresenter<?, ?, L, ?> getPresenter() {
        return presenter;
    }

    public boolean isReleased() {
        return released;
    }

    public void release() {
        released = true;
        if (presenter != null) {
            presenter.destroy();
        }
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isSensorDisable() {
        return sensorDisable;
    }

    public void setSensorDisable(boolean sensorDisable) {
        this.sensorDisable = sensorDisable;
    }

    public boolean isUseExoPlayer() {
        return useExoPlayer;
    }

    public void setUseExoPlayer(boolean useExoPlayer) {
        this.useExoPlayer = useExoPlayer;
    }
}
