/*
 * Adapts a Huawei native ad to the ADSuyi self-rendered model, in which the host lays out its own
 * views. The constructor copies text, app info, icon and image URLs and the video flag, and for
 * video ads it attaches VideoLifecycleAdapter to forward playback events. getMediaView fetches a
 * MediaView from MediaViewCache and keeps it in customMediaView. registerViewForInteraction later
 * binds that view and the ad to a NativeView, so getMediaView must be called first if the video is
 * to be bound. Close taps go through NativeCloseListener, bidding results go to AdBiddingUtil, and
 * releaseAdapter destroys the ad.
 */
package cn.zalretro.adsuyi.adapter.hwpps.bean;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.ADSuyiAd;
import cn.zalretro.adsuyi.ad.ADSuyiNativeAd;
import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAppInfo;
import cn.zalretro.adsuyi.adapter.hwpps.util.AdBiddingUtil;
import cn.zalretro.adsuyi.adapter.hwpps.widget.MediaViewCache;
import cn.zalretro.adsuyi.adapter.hwpps.widget.MediaViewHolder;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeInfo extends ADNativeInfo<NativeAd> {

    /**
     * Holds the ADSuyi ad passed in at construction, not the Huawei ad; it is handed to
     * MediaViewCache when a MediaView is obtained.
     */
    public ADSuyiAd nativeAd;
    //是否曝光
    public boolean exposed = false;

    public MediaViewHolder customMediaView; // 自定义MediaView

    public NativeInfo(NativeAd adObject, ADSuyiNativeAd nativeAd) {
        super(adObject);
        this.nativeAd = nativeAd;

        // With a null ad, the object keeps only the ADSuyi ad, and no title, images or video flag
        // are set.
        if (adObject==null)
            return;

        setTitle(adObject.getTitle());
        setDesc(adObject.getDescription());
        setActionType(adObject.getInteractionType());
        setCtaText(adObject.getCallToAction());
        // App details are copied only for ads that carry app info.
        if (adObject.getAppInfo() != null) {
            ADSuyiAppInfo appInfo = new ADSuyiAppInfo();
            appInfo.setName(adObject.getAppInfo().getAppName());
            appInfo.setDeveloper(adObject.getAppInfo().getDeveloperName());
            appInfo.setVersion(adObject.getAppInfo().getVersionName());
            appInfo.setPermissionsUrl(adObject.getAppInfo().getPermissionUrl());
            appInfo.setPrivacyUrl(adObject.getAppInfo().getPrivacyLink());
            appInfo.setDescriptionUrl(adObject.getAppInfo().getAppDetailUrl());
            appInfo.setSize(adObject.getAppInfo().getFileSize());
            setAppInfo(appInfo);
        }

        if (adObject.getIcon() != null) {
            setIconUrl(adObject.getIcon().getUri().toString());
        }
        List<Image> images = adObject.getImages();
        // Image URIs that convert to an empty string are dropped. For example, three images with
        // one empty URI give a list of two, and the first kept URL also becomes the main image
        // URL.
        List<String> imageUrls = new ArrayList<>();
        for (Image image : images) {
            String imageUrl = image.getUri().toString();
            if (!TextUtils.isEmpty(imageUrl)) {
                imageUrls.add(imageUrl);
            }
        }
        // With no usable images, neither the main image URL nor the list is set.
        if (imageUrls.size() > 0) {
            setImageUrl(imageUrls.get(0));
            setImageUrlList(imageUrls);
        }
        // 判断是否有视频
        VideoOperator videoOperator= adObject.getVideoOperator();
        boolean hasVideo = videoOperator.hasVideo();
        Log.d("ADSuyiVideoPath", "NativeAd hasVideo=" + hasVideo);
        setIsVideo(hasVideo);
        // A video ad is flagged both as video and as having a media view; getMediaView and
        // registerViewForInteraction check this through isVideo.
        setHasMediaView(hasVideo);

        AdBiddingUtil.shouldAllowDownload();

        // Playback callbacks are hooked up only for video ads, and they are forwarded through
        // VideoLifecycleAdapter.
        if (hasVideo){
            videoOperator.setVideoLifecycleListener(new VideoLifecycleAdapter(this));
        }
    }

    @Override
    public void adapterBiddingCentResult(int biddingCent, ArrayList<Integer> winPlatform) {
        getAdInfo().getBiddingInfo();
        if (biddingCent == 99) {
            AdBiddingUtil.reportBiddingWin(getAdInfo(), winPlatform);
        } else {
            AdBiddingUtil.reportBiddingLoss(getAdInfo(), biddingCent, winPlatform);
        }
    }

    @Nullable
    @Override
    public View getMediaView(@NonNull ViewGroup parent) {
        // Returns null for non-video ads without touching the cache.
        if (!isVideo())
            return null;

        // The holder is fetched from the shared MediaViewCache once per object and then reused, so
        // repeated calls return the same MediaView; registerViewForInteraction binds only this
        // cached view.
        if (customMediaView == null) {
            customMediaView = MediaViewCache.getInstance().obtainMediaView(parent, nativeAd);
        }
        MediaView mediaView = customMediaView != null ? customMediaView.getMediaView() : null;
        if (mediaView == null) {
            Log.d("ADSuyiVideoPath", "MediaView getMediaView: null");
        }
        return mediaView;
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup parent, View... clickableViews) {
        // Without a Huawei ad nothing is bound, and no render failure is reported.
        if (getAdInfo() == null) {
            ADSuyiLogUtil.d("广告对象不存在");
            return;
        }
        // If the host's layout root is already a NativeView, the ad is bound to it directly;
        // otherwise a NativeView is found or wrapped around the layout.
        if (parent instanceof NativeView) {
            // parent is NativeView
            NativeView nativeView = (NativeView) parent;
            if (clickableViews != null && clickableViews.length > 0) {
                Arrays.asList(clickableViews);
            }
            // The MediaView is bound only if getMediaView ran earlier and produced one; otherwise
            // a video ad is bound without it.
            if (customMediaView != null && customMediaView.getMediaView() != null && isVideo()){
                Log.d("ADSuyiVideoPath", "MediaView bind to NativeView (direct)");
                nativeView.setMediaView(customMediaView.getMediaView());
            } else {
                if (isVideo()) Log.d("ADSuyiVideoPath", "MediaView bind skipped: customizeMediaView or mediaView null");
            }
            nativeView.setNativeAd(getAdInfo());
            Log.d("ADSuyiVideoPath", "NativeView setNativeAd (direct)");
        } else {
            // parent is NOT NativeView, wrap the content in a NativeView
            try {
                // Element 1 is treated as an existing NativeView, null when there is none, and
                // element 0 as the view to wrap when a NativeView must be created.
                ViewGroup[] tmpContainers = cn.zalretro.adsuyi.adapter.hwpps.util.ViewContainerUtil.findOrCreateContainers(parent, getClass(), NativeView.class);
                NativeView nativeView = (NativeView) tmpContainers[1];
                if (nativeView==null) {
                    ViewGroup tmpview = tmpContainers[0];
                    nativeView = new NativeView(tmpview.getContext());
                    ViewGroup tmpparent = (ViewGroup) tmpview.getParent();
                    if (null != tmpparent) {
                        // The new NativeView takes the wrapped view's index, layout params and id
                        // in its parent, so the surrounding layout keeps its place, while the
                        // wrapped view fills the NativeView through MATCH_PARENT params. This swap
                        // happens only when the wrapped view has a parent.
                        int index = tmpparent.indexOfChild(tmpview);
                        ViewGroup.LayoutParams plp = tmpview.getLayoutParams();
                        ViewGroup.LayoutParams clp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        tmpparent.removeView(tmpview);
                        nativeView.setId(tmpview.getId());
                        nativeView.addView(tmpview, clp);
                        tmpparent.addView(nativeView, index, plp);
                    }
                }
                if (clickableViews != null && clickableViews.length > 0) {
                    Arrays.asList(clickableViews);
                }
                if (customMediaView != null && customMediaView.getMediaView() != null && isVideo()){
                    Log.d("ADSuyiVideoPath", "MediaView bind to NativeView (wrapped)");
                    nativeView.setMediaView(customMediaView.getMediaView());
                } else {
                    if (isVideo()) Log.d("ADSuyiVideoPath", "MediaView bind skipped: customizeMediaView or mediaView null");
                }
                nativeView.setNativeAd(getAdInfo());
                Log.d("ADSuyiVideoPath", "NativeView setNativeAd (wrapped)");
            } catch (Throwable throwable) {//异常时回调渲染失败
                callRenderFailed(-1, "自渲染布局异常");
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void releaseAdapter() {
        // Destroys the Huawei ad held by the base class; the ADSuyi ad in the nativeAd field is
        // left untouched.
        if (getAdInfo() != null) {
            getAdInfo().destroy();
        }
    }

    public boolean isExposed() {
        return exposed;
    }

    @Override
    public void registerCloseView(View closeView) {
        // A null close view is ignored. Otherwise, clicks on it call callClose through
        // NativeCloseListener, replacing any earlier click listener on that view.
        if (closeView == null) return;
        NativeCloseListener closeListener = new NativeCloseListener(this);
        closeView.setOnClickListener(closeListener);
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }
}
