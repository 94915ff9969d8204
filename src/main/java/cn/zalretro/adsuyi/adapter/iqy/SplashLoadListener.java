/*
 * Keeps the loaded splash on its loader and reports success with its parsed price; errors and
 * timeouts both become failures.
 */
package cn.zalretro.adsuyi.adapter.iqy;

import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQySplash;

class SplashLoadListener implements IQYNative.SplashAdListener {

    private final SplashAdLoader loader;

    public SplashLoadListener(SplashAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSplashAdLoad(IQySplash iQySplash) {
        loader.splashAd = iQySplash;
        int ecpm;
        try {
            // An absent or unparseable price gives an eCPM of 0, and the ad still counts as
            // loaded.
            ecpm = Integer.parseInt((String) iQySplash.getAdExtra().get("price"));
        } catch (Exception e) {
            ADSuyiLogUtil.d("iqy 当前广告不支持竞价");
            ecpm = 0;
        }
        loader.callSuccess(ecpm);
    }

    @Override
    public void onError(int i, String s) {
        loader.callFailed(i, s);
    }

    @Override
    public void onTimeout() {
        // A timeout carries no SDK code, so it is reported with code -1.
        loader.callFailed(-1, "iqy timeout");
    }
}
