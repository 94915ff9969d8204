/*
 * Adapts a Toutiao express ad to the native express info base class. The constructor flags the ad
 * as video for image modes 5 and 15. It also registers this object for interaction and video
 * callbacks and, with an Activity context, for dislike callbacks. adapterRender starts SDK
 * rendering, and render success and failure are passed on to the base class.
 * getNativeExpressAdView wraps the SDK view in a FrameLayout. setEcpm also keeps the bid price in
 * bidEcpm, which bidding notification sends when the result code is 99.
 */
package cn.zalretro.adsuyi.adapter.toutiao.info;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeExpressInfo;
import cn.zalretro.adsuyi.adapter.toutiao.init.BiddingHelper;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;

public class NativeExpressAdInfo2 extends ADNativeExpressInfo<TTNativeExpressAd> implements TTNativeExpressAd.ExpressAdInteractionListener, TTNativeExpressAd.ExpressVideoAdListener {

    /**
     * Copy of the last eCPM given to setEcpm; 0 until then.
     */
    public int bidEcpm = 0;
    public FrameLayout frameLayout;
    public int width;
    public int height;

    public NativeExpressAdInfo2(TTNativeExpressAd ttNativeExpressAd,Context context,int width,int height) {
        super(ttNativeExpressAd);
        this.width = width;
        this.height = height;
        // A null ad skips all setup, which leaves the video flag at its default and registers no
        // listeners.
        if(ttNativeExpressAd != null){
            // 图片模式 5 与 15 视为视频
            setIsVideo(5 == ttNativeExpressAd.getImageMode() || 15 == ttNativeExpressAd.getImageMode());
            ttNativeExpressAd.setExpressInteractionListener(this);
            ttNativeExpressAd.setVideoAdListener(this);
            if(null != context && context instanceof Activity){
                ttNativeExpressAd.setDislikeCallback((Activity) context,new NativeExpressDislikeCallback(this));
            }
        }
    }

    @Override
    public View getNativeExpressAdView(@NonNull ViewGroup viewGroup) {
        // Click touch listeners on the parent are cleared on every call, even when the cached
        // container is returned.
        ADSuyiViewUtil.releaseClickTouchListener(viewGroup);
        // The FrameLayout is made only once; if the ad or its express view is missing, null is
        // returned and a later call tries again.
        if (null == frameLayout && getAdInfo() != null) {
            View view = getAdInfo().getExpressAdView();
            if (view != null) {
                frameLayout = new FrameLayout(view.getContext());
                // Non-positive sizes fall back to layout constants; for example, width 0 and
                // height 300 give MATCH_PARENT by 300.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
                frameLayout.setLayoutParams(params);
                frameLayout.addView(view);
            }
        }
        return frameLayout;
    }

    @Override
    public boolean hasExpired() {
        if(getAdInfo() != null && getAdInfo().getMediationManager() != null){
            return !getAdInfo().getMediationManager().isReady();
        }
        return true;
    }

    @Override
    public void releaseAdapter() {
        if(getAdInfo() != null){
            getAdInfo().destroy();
        }
    }

    @Override
    public void setEcpm(int ecpm) {
        // The base value is set first, then the same number is kept for bidding.
        super.setEcpm(ecpm);
        this.bidEcpm = ecpm;
    }


    @Override
    public void adapterRender(@NonNull ViewGroup viewGroup) {
        if(getAdInfo() != null){
            getAdInfo().render();
        }
    }

    @Override
    public void onAdShow(View view, int i) {
        callExpose();
    }

    @Override
    public void onAdClicked(View view, int i) {
        callClick();
    }

    @Override
    public void onRenderFail(View view, String s, int i) {
        // A render failure goes through the video error path with its code and message.
        callVideoError(i,s);
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        // Unlike ExpressVodInfo, this class passes render success on to the base class.
        callRenderSuccess();
    }

    @Override
    public void onVideoLoad() {
        callVideoLoad();
    }

    @Override
    public void onVideoError(int i, int i1) {
        callVideoError(i,"extraCode : "+i1);
    }

    @Override
    public void onVideoAdStartPlay() {
        callVideoStart();
    }

    @Override
    public void onVideoAdPaused() {
        callVideoPause();
    }

    @Override
    public void onVideoAdContinuePlay() {
        /**
         * 视频从暂停状态继续播放
         */
    }

    @Override
    public void onProgressUpdate(long l, long l1) {

    }

    @Override
    public void onVideoAdComplete() {
        callVideoFinish();
    }

    @Override
    public void onClickRetry() {
        /**
         * 视频“重试按钮”被点击
         */
    }

    @Override
    public void adapterBiddingCentResult(int i, ArrayList<Integer> arrayList) {
        if(getAdInfo() != null){
            // 99 时带上底价通知竞价结果
            if (i == 99) {
                BiddingHelper.notifyBiddingResult(getAdInfo(), arrayList, bidEcpm);
            } else {
                BiddingHelper.notifyBiddingResult(getAdInfo(), i, arrayList);
            }
        }
    }
}
