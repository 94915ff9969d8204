/*
 * Manages a single content alliance ad through the shared single-ad loader, supplying only the
 * per-ad state type.
 */
package cn.zalretro.adsuyi.suspend;

import android.os.Handler;

import cn.zalretro.adsuyi.ad.ADSuyiContentAllianceAd;
import cn.zalretro.adsuyi.ad.data.ADSuyiContentAllianceAdInfo;
import cn.zalretro.adsuyi.ad.listener.ADSuyiContentAllianceAdListener;
import cn.zalretro.adsuyi.loader.SingleAdLoader;
import cn.zalretro.adsuyi.strategy.RenderAdState;

/**
 *  内容联盟广告的代理管理者
 */
public class ContentAllianceLoader extends SingleAdLoader<RenderAdState, ADSuyiContentAllianceAdInfo,
        ADSuyiContentAllianceAdListener, ADSuyiContentAllianceAd> implements ADSuyiContentAllianceAdListener {
    public ContentAllianceLoader(ADSuyiContentAllianceAd ad, Handler handler) {
        super(ad, handler);
    }

    @Override
    public RenderAdState createAdState() {
        // Each ad's tracked state is a RenderAdState.
        return new RenderAdState();
    }
}
