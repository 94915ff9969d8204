package cn.zalretro.adsuyi.internal.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.entity.ADSuyiExtraParams;
import cn.zalretro.adsuyi.ad.scene.SceneAd;
import cn.zalretro.adsuyi.loader.AdLoadLooper;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

/**
 * Base of the ad types: their settings (extra params, scene, mute, only-network) and their looper,
 * made by the type on the first load and kept for later loads of the same object.
 */
public abstract class BaseAd<L> extends ADSuyiAd<L> implements SceneAd {
    public ADSuyiExtraParams localExtraParams;
    public String sceneId;
    public String onlySupportPlatform;
    public boolean mute;
    public AdLoadLooper looper;

    public BaseAd(Activity activity) {
        super(activity);
    }

    public BaseAd(Fragment fragment) {
        super(fragment.getActivity());
    }

    public abstract AdLoadLooper createLoader(Handler handler);

    @Override
    public void loadAd(String posId, int count) {
        if (isReleased()) {
            ADSuyiLogUtil.d("广告对象已释放，无法加载");
            return;
        }
        if (looper == null) {
            looper = createLoader(new Handler(Looper.getMainLooper()));
        }
        looper.load(posId, count);
    }

    public AdLoadLooper getLooper() {
        return looper;
    }

    public ADSuyiExtraParams getLocalExtraParams() {
        return localExtraParams;
    }

    public void setLocalExtraParams(ADSuyiExtraParams localExtraParams) {
        this.localExtraParams = localExtraParams;
        if (localExtraParams != null) {
            mute = localExtraParams.isNativeAdPlayWithMute();
        }
    }

    @Override
    public String getSceneId() {
        return sceneId;
    }

    @Override
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getOnlySupportPlatform() {
        return onlySupportPlatform;
    }

    /**
     * Only sources of this network are loaded; null or empty loads all.
     */
    public void setOnlySupportPlatform(String onlySupportPlatform) {
        this.onlySupportPlatform = onlySupportPlatform;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public void release() {
        if (looper != null) {
            looper.release();
        }
        super.release();
    }
}
