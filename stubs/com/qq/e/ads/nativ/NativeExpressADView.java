// Stand-in for the Tencent GDT ad SDK (com.qq.e): one template (express) native ad's view. render()
// draws the ad (text from its id, the asked size) and reports render success; in a window it reports
// exposure; its content and close button report click and close.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.BiddingAd;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.views.AdFrame;

import java.util.Map;

public class NativeExpressADView extends FrameLayout implements IBidding {
    public final NativeExpressAD ad;
    public final String adId;
    public final BiddingAd bidding;
    public AdFrame adFrame;
    public boolean destroyed;

    public NativeExpressADView(Context context, NativeExpressAD ad, String adId) {
        super(context);
        this.ad = ad;
        this.adId = adId;
        this.bidding = new BiddingAd(adId);
    }

    public void render() {
        if (destroyed) {
            ad.listener.onRenderFail(this);
            return;
        }
        removeAllViews();
        adFrame = new AdFrame(getContext(), "GDT native " + adId, new Runnable() {
            @Override
            public void run() {
                ad.listener.onADExposure(NativeExpressADView.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                ad.listener.onADClicked(NativeExpressADView.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                ad.listener.onADClosed(NativeExpressADView.this);
            }
        });
        int width = ad.adSize.width > 0 ? ad.adSize.width : ViewGroup.LayoutParams.MATCH_PARENT;
        addView(adFrame, new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ad.listener.onRenderSuccess(this);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    @Override
    public int getECPM() {
        return bidding.getECPM();
    }

    @Override
    public void sendWinNotification(Map<String, Object> map) {
        bidding.sendWinNotification(map);
    }

    @Override
    public void sendLossNotification(Map<String, Object> map) {
        bidding.sendLossNotification(map);
    }
}
