/*
 * Maps an SDK native ad onto the ADNativeInfo model. The constructor copies title, description,
 * call-to-action, app details, icon and images, then attaches download and video-play listeners.
 * Host code registers its views, and their clicks and exposures come back through this object's
 * SDK callbacks to callClick and callExpose. downloadState is shared with DownloadStatusListener,
 * which updates it through setDownloadState, and is read on click to decide whether to show a
 * toast. Bidding results go to BidUtils through a NativeAdWrapper.
 */
package cn.zalretro.adsuyi.adapter.ksad.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiActionType;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAppInfo;
import cn.zalretro.adsuyi.adapter.ksad.R;
import cn.zalretro.adsuyi.adapter.ksad.bidding.wrapper.NativeAdWrapper;
import cn.zalretro.adsuyi.adapter.ksad.util.BidUtils;
import cn.zalretro.adsuyi.util.ADSuyiToastUtil;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快手原生广告控制器
 */
public class KsNativeInfo extends ADNativeInfo<KsNativeAd> implements KsNativeAd.AdInteractionListener {

    /**
     * Passed to the SDK on every registerViewForInteraction call.
     */
    public Activity activity;
    /**
     * When true, getMediaView turns video sound off.
     */
    public boolean videoMuted;

    /*
    1：未下载
    2：下载中
    3：下载完成
    4：安装完成
     */
    public int downloadState = 1;

    public KsNativeInfo(Activity activity, KsNativeAd adInfo, boolean videoMuted) {
        super(adInfo);
        this.activity = activity;
        this.videoMuted = videoMuted;
        if (getAdInfo() != null){
            // Title falls back from ad description to app name to product name to empty. For
            // example, an empty description and app name with product name P gives title P.
            String productName = TextUtils.isEmpty(getAdInfo().getProductName()) ? "" : getAdInfo().getProductName();
            String appName = TextUtils.isEmpty(getAdInfo().getAppName()) ? productName : getAdInfo().getAppName();
            setTitle(TextUtils.isEmpty(getAdInfo().getAdDescription()) ? appName : getAdInfo().getAdDescription());
            setDesc(getAdInfo().getAdDescription());
            // interaction type 1 is an app download
            setActionType(getAdInfo().getInteractionType() == 1 ? ADSuyiActionType.TYPE_DOWNLOAD : -1);
            String actionText = ADSuyiActionType.getActionTex(getActionType(), getAdInfo() != null ? getAdInfo().getActionDescription() : null);
            setCtaText(actionText);
            // App details are filled only for download ads; other ads get no app info.
            if (getAdInfo() != null && getAdInfo().getInteractionType() == 1){
                ADSuyiAppInfo appInfo = new ADSuyiAppInfo();
                appInfo.setName(getAdInfo().getAppName());
                appInfo.setDeveloper(getAdInfo().getCorporationName());
                appInfo.setVersion(getAdInfo().getAppVersion());
                appInfo.setPermissionsUrl(getAdInfo().getPermissionInfoUrl());
                appInfo.setPrivacyUrl(getAdInfo().getAppPrivacyUrl());
                appInfo.setDescriptionUrl(getAdInfo().getIntroductionInfoUrl());
                appInfo.setSize(getAdInfo().getAppPackageSize());
                setAppInfo(appInfo);
            }
            setIconUrl(getAdInfo().getAppIconUrl());
            List<String> imageList = new ArrayList<>();
            // Null or invalid images are skipped, and the first valid URL becomes the main image.
            // If no image is valid, the main image stays unset while an empty list is still
            // stored.
            for (int i = 0; i < getAdInfo().getImageList().size(); i++) {
                KsImage image = getAdInfo().getImageList().get(i);
                if (image != null && image.isValid()){
                    imageList.add(image.getImageUrl());
                }
            }
            if (imageList.size() > 0){
                setImageUrl(imageList.get(0));
            }
            setImageUrlList(imageList);
            // material type 1 is a video
            setIsVideo(getAdInfo().getMaterialType() == 1);
            setHasMediaView(getAdInfo().getMaterialType() == 1);
            setPlatformIcon(R.drawable.adsuyi_kuaishou_platform_icon);

            // Only download ads get a status listener, so for other ads downloadState stays 1.
            if (getAdInfo().getInteractionType() == 1){
                getAdInfo().setDownloadListener(new DownloadStatusListener(this));
            }

            getAdInfo().setVideoPlayListener(new KsVideoPlayListener(this));
        }
    }

    @Override
    public void adapterBiddingCentResult(int lossNotifyPrice, ArrayList<Integer> loseList) {
        if (getAdInfo() == null){
            return;
        }
        NativeAdWrapper nativeAdWrapper = new NativeAdWrapper(getAdInfo());
        // Follows the same split as the feed ad: 99 goes to applyBidEcpm with the lose list, and
        // any other value goes to reportExposureFailure with the price and list.
        if (lossNotifyPrice == 99){
            BidUtils.applyBidEcpm(nativeAdWrapper, loseList);
            return;
        }
        BidUtils.reportExposureFailure(nativeAdWrapper, lossNotifyPrice, loseList);
    }

    @Override
    public void adapterBiddingResult(int lossNotifyPrice, ArrayList<Double> loseList) {
    }

    @Override
    public void registerCloseView(View closeView) {
        // A null close view is ignored; otherwise a tap reports the ad as closed.
        if (closeView != null){
            closeView.setOnClickListener(new NativeCloseClickListener(this));
        }
    }

    @Override
    public void adapterRegisterView(@NonNull ViewGroup adContainer, View... clickViews) {
        ADSuyiViewUtil.releaseClickTouchListener(adContainer, clickViews);
        if (getAdInfo() == null){
            return;
        }
        List<View> viewList = new ArrayList<>();
        if (clickViews != null){
            viewList.addAll(Arrays.asList(clickViews));
        }

        // The container is always clickable. Because the map is keyed by view, a container also
        // passed in clickViews appears only once; every entry gets the value 3.
        viewList.add(adContainer);

        Map<View, Integer> mViewList = new HashMap<>();
        for (int i = 0; i < viewList.size(); i++) {
            mViewList.put(viewList.get(i), 3);
        }

        getAdInfo().registerViewForInteraction(activity, adContainer, mViewList, this);
    }

    @Override
    public View getMediaView(@NonNull ViewGroup container) {
        ADSuyiViewUtil.releaseClickTouchListener(container);
        // Only video ads get a media view; image ads return null.
        if (container == null || !isVideo()){
            return null;
        }
        // Uses auto-play type 1, with sound on unless videoMuted is set.
        KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder()
                .videoAutoPlayType(1)
                .videoSoundEnable(!videoMuted)
                .build();
        View mediaView = getAdInfo().getVideoView(container.getContext(), playConfig);
        Map<View, Integer> mViewList = new HashMap<>();
        mViewList.put(mediaView, 3);
        // Registers the video view as a click view on the container with this object as listener,
        // separately from adapterRegisterView.
        getAdInfo().registerViewForInteraction(activity, container, mViewList, this);
        return mediaView;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ad) {
        // The toast appears only while the state is still 1 and the action type is 2. After the
        // first progress update, or for other actions, the click is just forwarded.
        if (view != null && ad != null && 1 == downloadState && 2 == getActionType()){
            ADSuyiToastUtil.show(view.getContext(), ad.getAppName() + "开始下载");
        }
        callClick();
    }

    /**
     * Static setter that DownloadStatusListener uses; it returns the state it stored.
     */
    public static int setDownloadState(KsNativeInfo info, int state) {
        info.downloadState = state;
        return state;
    }

    @Override
    public void onAdShow(KsNativeAd ad) {
        callExpose();
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }

    @Override
    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
        return false;
    }
}
