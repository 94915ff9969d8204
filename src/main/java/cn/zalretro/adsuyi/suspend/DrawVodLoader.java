/*
 * Manages a list of draw video ads, tracking render state per ad so that a render failure reaches
 * the app listener at most once per ad, and only while the ad can still call back. The render
 * check is turned off.
 */
package cn.zalretro.adsuyi.suspend;

import android.os.Handler;

import cn.zalretro.adsuyi.ad.ADSuyiDrawVodAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiDrawVodAdInfo;
import cn.zalretro.adsuyi.ad.error.ADSuyiError;
import cn.zalretro.adsuyi.ad.listener.ADSuyiDrawVodAdListener;
import cn.zalretro.adsuyi.loader.ListAdLoader;
import cn.zalretro.adsuyi.strategy.RenderAdState;
import cn.zalretro.adsuyi.util.ADSuyiAdUtil;

/**
 * Draw视频广告的代理管理者
 */
public class DrawVodLoader extends ListAdLoader<RenderAdState, ADSuyiDrawVodAdInfo,
        ADSuyiDrawVodAdListener, ADSuyiDrawVodAd> implements ADSuyiDrawVodAdListener{
    public DrawVodLoader(ADSuyiDrawVodAd ad, Handler handler) {
        super(ad, handler);
    }

    @Override
    public boolean needsRenderCheck() {
        return false;
    }

    @Override
    public void onRenderFailed(ADSuyiDrawVodAdInfo info, ADSuyiError adSuyiError) {
        if (info != null && getAdStateMap() != null) {
            RenderAdState drawState = getAdState(info);
            // The flag is set even when the callback is blocked, so a later failure for the same
            // ad is dropped rather than reported late.
            if (drawState != null && !drawState.isRenderFailed()) {
                drawState.setRenderFailed(true);
                if (ADSuyiAdUtil.canCallBack(getAd())) {
                    getListener().onRenderFailed(info, adSuyiError);
                }
            }
        }
    }

    @Override
    public RenderAdState createAdState() {
        return new RenderAdState();
    }
}
