/*
 * Shows a floating ad inside a RelativeLayout that this class creates and adds to the caller's
 * view group. loadAd starts the cycle only once. Each load, including that first one, goes through
 * refreshAd, which raises requestCount so firstRequest can tell the first load from later
 * refreshes. createLoader builds a SuspendAdPresenter that receives this ad and the handler. The
 * refresh interval, scene id and local extra params are held here for the presenter and the base
 * class to read.
 */
package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zalretro.adsuyi.internal.ad.BaseAd;
import cn.zalretro.adsuyi.loader.AdLoadLooper;
import cn.zalretro.adsuyi.suspend.SuspendAdPresenter;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSuspendAdListener;
import cn.zalretro.adsuyi.ad.scene.SceneAd;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

/**
 * 悬浮广告
 */
public class ADSuyiSuspendAd extends BaseAd<ADSuyiSuspendAdListener> implements SceneAd {

    /**
     * Created by addContainer; stays null if no parent view group was given, and is set back to
     * null by release.
     */
    public RelativeLayout container; // 容器

    /**
     * Starts at 10; setAutoRefreshInterval keeps it inside its accepted range.
     */
    public long autoRefreshInterval = 10; // 轮播时间

    public int requestCount; // 请求次数

    public boolean loadStarted; // 是否已调用过loadAd

    public String sceneId;
    public ADSuyiExtraParams localExtraParams;

    public ADSuyiSuspendAd(@NonNull Fragment fragment, @NonNull ViewGroup container) {
        super(fragment);
        addContainer(container);
    }

    public ADSuyiSuspendAd(@NonNull Activity activity, @NonNull ViewGroup container) {
        super(activity);
        addContainer(container);
    }

    /**
     * A null parent leaves container null, which makes loadAd report failure. The own layout wraps
     * its content, so its size follows the ad view placed in it.
     */
    public final void addContainer(ViewGroup container) {
        if (null != container) {
            // 添加我们自己的容器
            this.container = new RelativeLayout(container.getContext());
            container.addView(this.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void loadAd(String posId, int loadCount) {
        if (getContainer() == null) {
            if (ADSuyiAdUtil.canCallBack(this)) {
                getListener().onAdFailed(new ADSuyiError(-20001, "\u5e7f\u544a\u5bb9\u5668\u4e0d\u80fd\u4e3a\u7a7a"));
            }
            return;
        }
        // This guard runs after the container check, so a call that fails for a missing container
        // does not use up the single allowed load.
        if (loadStarted) {
            ADSuyiLogUtil.d("\u6bcf\u4e2a\u60ac\u6d6e\u5e7f\u544a\u53ea\u80fd\u8c03\u7528\u4e00\u6b21loadAd...");
            return;
        }
        loadStarted = true;
        refreshAd(posId);
    }

    /**
     * Always asks the base class for one ad. The count is raised before the base load, so
     * firstRequest is true during the first load (count 1) and false from the first refresh on
     * (count 2).
     */
    public void refreshAd(String posId) {
        addRequestCount();
        super.loadAd(posId, 1);
    }

    @Override
    public void release() {
        // Clearing and nulling the container makes any later loadAd fail with the empty-container
        // error.
        if (null != container) {
            container.removeAllViews();
            container = null;
        }
        super.release();
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public void setAutoRefreshInterval(long autoRefreshInterval) {
        // Only values strictly between 10 and 3600 are kept: 60 stays 60, while both 5 and 5000
        // become 10.
        if (autoRefreshInterval <= 10) {
            this.autoRefreshInterval = 10;
        } else if (autoRefreshInterval >= 3600) {
            this.autoRefreshInterval = 10;
        } else {
            this.autoRefreshInterval = autoRefreshInterval;
        }
    }

    public void addRequestCount() {
        requestCount++;
    }

    public boolean firstRequest() {
        return requestCount == 1;
    }

    public long getAutoRefreshInterval() {
        return autoRefreshInterval;
    }

    @Override
    public String getAdType() {
        return "suspend";
    }

    @Override
    public AdLoadLooper createLoader(Handler handler) {
        return new SuspendAdPresenter(this, handler);
    }

    @Override
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public String getSceneId() {
        return sceneId;
    }

    public void setLocalExtraParams(ADSuyiExtraParams extraParams) {
        this.localExtraParams = extraParams;
    }

    public ADSuyiExtraParams getLocalExtraParams() {
        return localExtraParams;
    }
}
