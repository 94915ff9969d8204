/*
 * Presents a Huawei native ad as a template-style ad whose view this class builds itself.
 * getNativeExpressAdView creates one RelativeLayout container on its first call. render fills that
 * container with a NativeView holding a MediaView bound to the ad, a close button at the top right
 * and a platform icon at the bottom left. getNativeExpressAdView must run before render, because
 * render writes into that container. Bidding results go to AdBiddingUtil, and releaseAdapter
 * destroys the ad.
 */
package cn.zalretro.adsuyi.adapter.hwpps.bean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeExpressInfo;
import cn.zalretro.adsuyi.adapter.hwpps.R;
import cn.zalretro.adsuyi.adapter.hwpps.util.AdBiddingUtil;

import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.ArrayList;

public class NativeExpressInfo extends ADNativeExpressInfo<NativeAd> {

    public NativeAd nativeAd;
    public boolean exposed = false;

    public RelativeLayout container;
    public NativeView nativeView;

    /**
     * A null ad is accepted; the video flag is then not set here.
     */
    public NativeExpressInfo(NativeAd adObject) {
        super(adObject);
        this.nativeAd = adObject;
        if (adObject != null){
            setIsVideo(adObject.getVideoOperator().hasVideo());
        }
    }

    @Override
    public void adapterBiddingCentResult(int biddingCent, ArrayList<Integer> winPlatform) {
        // Only a value of exactly 99 is reported as a win; any other value, for example 50 or 0,
        // goes to reportBiddingLoss together with the winning platforms.
        if (biddingCent == 99) {
            AdBiddingUtil.reportBiddingWin(getAdInfo(), winPlatform);
        } else {
            AdBiddingUtil.reportBiddingLoss(getAdInfo(), biddingCent, winPlatform);
        }
    }

    @Override
    public View getNativeExpressAdView(@NonNull ViewGroup container) {
        // The container is created once from the first caller's context, and later calls return
        // the same instance, so render fills the view the host already holds.
        if (this.container == null) {
            this.container = new RelativeLayout(container.getContext());
        }
        return this.container;
    }

    @Override
    public void releaseAdapter() {
        if (null != nativeAd)
            nativeAd.destroy();
    }

    @Override
    public void render(@NonNull ViewGroup adContainer) {
        super.render(adContainer);
        if (nativeAd != null) {
            // Clearing first stops repeated render calls from stacking several ad views and
            // buttons in one container; container must already exist from getNativeExpressAdView.
            container.removeAllViews();
            nativeView = new NativeView(adContainer.getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // The MediaView is registered as the NativeView's media view and is also added as its
            // child at full width.
            MediaView mediaView=new MediaView(adContainer.getContext());
            mediaView.setMediaContent(nativeAd.getMediaContent());
            nativeView.setMediaView(mediaView);
            nativeView.setNativeAd(nativeAd);
            nativeView.addView(mediaView,new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
            container.addView(nativeView,layoutParams);
            RelativeLayout.LayoutParams closeParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // These margins are in pixels, so the 20 px inset from the top-right corner looks
            // different in size on screens of different density.
            closeParams.topMargin=20;
            closeParams.rightMargin=20;
            ImageView closeView = new ImageView(adContainer.getContext());
            closeView.setImageResource(R.drawable.adsuyi_huawei_close2);
            // Tapping this button calls callClose on this object through ExpressCloseListener.
            closeView.setOnClickListener(new ExpressCloseListener(this));
            container.addView(closeView,closeParams);
            RelativeLayout.LayoutParams logoParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            logoParams.leftMargin=20;
            logoParams.bottomMargin=20;
            ImageView logoView=new ImageView(adContainer.getContext());
            logoView.setImageResource(R.drawable.adsuyi_huawei_platform_icon);
            container.addView(logoView,logoParams);
        }
    }

    /**
     * The exposed flag is only stored and read through these accessors; nothing in this class sets
     * it.
     */
    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public boolean isExposed() {
        return exposed;
    }
}
