/*
 * Adapts a draw-style video ad from the SDK to the ADDrawVodInfo base. It supplies the SDK's own
 * view as the media view and forwards the SDK's interaction and playback callbacks to the base's
 * call methods. Because the constructor registers this object as the listener, events flow as soon
 * as the object exists.
 */
package cn.zalretro.adsuyi.adapter.ksad.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.bean.ADDrawVodInfo;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.kwad.sdk.api.KsDrawAd;

public class KsDrawAdInfo extends ADDrawVodInfo<KsDrawAd> implements KsDrawAd.AdInteractionListener {

    public int drawWidth, drawHeight;

    public KsDrawAdInfo(KsDrawAd adInfo, int drawWidth, int drawHeight) {
        super(adInfo);
        this.drawWidth = drawWidth;
        this.drawHeight = drawHeight;
        if (adInfo != null){
            adInfo.setAdInteractionListener(this);
        }
    }

    /**
     * Does nothing; the view is obtained through getMediaView.
     */
    @Override
    public void render(@NonNull ViewGroup container) {

    }

    @Override
    public View getMediaView(ViewGroup container) {
        ADSuyiViewUtil.releaseClickTouchListener(container);
        if (getAdInfo() == null){
            return null;
        }
        View drawView = getAdInfo().getDrawView(container.getContext());
        // Applies drawWidth by drawHeight only when the SDK view has no layout params, so any
        // sizing it already carries is kept.
        if (drawView != null && drawView.getLayoutParams() == null){
            drawView.setLayoutParams(new ViewGroup.LayoutParams(drawWidth, drawHeight));
        }
        return drawView;
    }

    @Override
    public void onAdClicked() {
        callClick();
    }

    @Override
    public void onAdShow() {
        callExpose();
    }

    @Override
    public void onVideoPlayStart() {
        callVideoStart();
    }

    /**
     * A resume is reported as a start, so the base sees the same event for both.
     */
    @Override
    public void onVideoPlayResume() {
        callVideoStart();
    }

    @Override
    public void onVideoPlayPause() {
        callVideoPause();
    }

    @Override
    public void onVideoPlayEnd() {
        callVideoFinish();
    }

    @Override
    public void onVideoPlayError() {
        callVideoError(-1, "未知异常");
    }
}
