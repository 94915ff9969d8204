/*
 * Maps a Toutiao feed ad onto the native info base class. The constructor copies the title,
 * description, button text, compliance app details, icon and image URLs into the base fields. It
 * also derives the action type and video flags and registers this object as the video listener.
 * adapterRegisterView hands the container and clickable views to the SDK with this object as the
 * interaction listener, whose show and click callbacks become expose and click events.
 * getImageUrls builds and caches the URL list the constructor relies on, and setEcpm keeps bidEcpm
 * for bidding notification with code 99.
 */
package cn.zalretro.adsuyi.adapter.toutiao.info;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAppInfo;
import cn.zalretro.adsuyi.adapter.toutiao.R;
import cn.zalretro.adsuyi.adapter.toutiao.init.BiddingHelper;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeFeedAdInfo extends ADNativeInfo<TTFeedAd> implements TTNativeAd.ExpressRenderListener, TTNativeAd.AdInteractionListener, TTFeedAd.VideoAdListener {

    public int bidEcpm = 0;
    /**
     * Cached image URLs; stays null until getImageUrls finds at least one image.
     */
    public List<String> imageUrls;

    public NativeFeedAdInfo(TTFeedAd TTFeedAd) {
        super(TTFeedAd);
        if(TTFeedAd != null){
            TTFeedAd.setVideoAdListener(this);
            setTitle(TTFeedAd.getTitle());
            setDesc(TTFeedAd.getDescription());
            // 将头条的交互类型转换为动作类型
            int actionType = -1;
            // Interaction type 4 maps to action 2, type 3 to action 0 and type 2 to action 1; any
            // other value leaves -1.
            if(TTFeedAd.getInteractionType() == 4){
                actionType = 2;
            }else if(TTFeedAd.getInteractionType() == 3){
                actionType = 0;
            }else if(TTFeedAd.getInteractionType() == 2){
                actionType = 1;
            }
            setActionType(actionType);
            setCtaText(TTFeedAd.getButtonText());

            // App details are filled only when the SDK returns compliance info; otherwise no app
            // info is set.
            if(TTFeedAd.getComplianceInfo() != null){
                ADSuyiAppInfo appInfo = new ADSuyiAppInfo();
                ComplianceInfo complianceInfo = TTFeedAd.getComplianceInfo();
                appInfo.setName(complianceInfo.getAppName());
                appInfo.setDeveloper(complianceInfo.getDeveloperName());
                appInfo.setVersion(complianceInfo.getAppVersion());
                appInfo.setPermissionsUrl(complianceInfo.getPermissionUrl());
                appInfo.setPrivacyUrl(complianceInfo.getPrivacyUrl());
                appInfo.setDescriptionUrl(complianceInfo.getFunctionDescUrl());
                setAppInfo(appInfo);
            }

            String iconUrl = "";
            // The icon falls back to the first image URL when the SDK icon is missing or its URL
            // is empty; with neither, it stays an empty string.
            if(TTFeedAd.getIcon() != null && !TextUtils.isEmpty(TTFeedAd.getIcon().getImageUrl())){
                iconUrl = TTFeedAd.getIcon().getImageUrl();
            }else if(getImageUrls() != null && getImageUrls().size() > 0){
                iconUrl = getImageUrls().get(0);
            }
            String imageUrl = "";
            if(getImageUrls() != null && getImageUrls().size() > 0){
                imageUrl = getImageUrls().get(0);
            }
            setIconUrl(iconUrl);
            setImageUrl(imageUrl);
            // The list passed here can be null when the ad has no images.
            setImageUrlList(getImageUrls());
            // 图片模式 5 和 15 视为视频
            setIsVideo(5 == TTFeedAd.getImageMode() || 15 == TTFeedAd.getImageMode());
            // A media view is offered only for image modes 5 and 15, the same test that sets the
            // video flag.
            setHasMediaView(5 == TTFeedAd.getImageMode() || 15 == TTFeedAd.getImageMode() ? true : false);
            setPlatformIcon(R.drawable.adsuyi_toutiao_platform_icon);
        }
    }

    @Nullable
    @Override
    public View getMediaView(@NonNull ViewGroup viewGroup) {
        // A non-video ad returns no media view; a video ad returns the SDK's own ad view.
        if(!isVideo()){
            return null;
        }
        if(getAdInfo() != null){
            return getAdInfo().getAdView();
        }
        return null;
    }

    @Override
    public void adapterRegisterView(@NonNull ViewGroup viewGroup, View... views) {
        // Old click touch listeners on the container and views are cleared before the new ones are
        // registered.
        ADSuyiViewUtil.releaseClickTouchListener(viewGroup,views);
        if (null != viewGroup && getAdInfo() != null) {
            List<View> list = null;
            // One list serves as both the click views and the creative views; with no views, null
            // is passed for both.
            if (null != views && views.length > 0) {
                list = Arrays.asList(views);
            }
            getAdInfo().registerViewForInteraction(viewGroup, list, list, this);
        }
    }

    @Override
    public void onAdShow(TTNativeAd TTFeedAd) {
        callExpose();
    }

    /**
     * Plain clicks and creative clicks both count as a click.
     */
    @Override
    public void onAdClicked(View view, TTNativeAd TTFeedAd) {
        callClick();
    }

    @Override
    public void registerCloseView(View imageView) {
        // A null close view is ignored; otherwise a click on it closes the ad through
        // CloseClickListener.
        if (imageView != null){
            imageView.setOnClickListener(new CloseClickListener(this));
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd TTFeedAd) {
        callClick();
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1, boolean b) {

    }

    @Override
    public void onVideoLoad(TTFeedAd TTFeedAd) {
        callVideoLoad();
    }

    @Override
    public void onVideoError(int i, int i1) {
        callVideoError(i,"extraCode : "+i1);
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd TTFeedAd) {
        callVideoStart();
    }

    @Override
    public void onVideoAdPaused(TTFeedAd TTFeedAd) {
        callVideoPause();
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd TTFeedAd) {
        /**
         * 视频从暂停状态继续播放
         */
    }

    @Override
    public void onProgressUpdate(long l, long l1) {

    }

    @Override
    public void onVideoAdComplete(TTFeedAd TTFeedAd) {
        callVideoFinish();
    }


    @Override
    public void releaseAdapter() {
        if(getAdInfo() != null){
            getAdInfo().destroy();
        }
    }

    @Override
    public void setEcpm(int ecpm) {
        super.setEcpm(ecpm);
        // Kept so bidding notification can pass the last eCPM when the result code is 99.
        this.bidEcpm = ecpm;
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

    public final List<String> getImageUrls(){
        // Once built, the cached list is returned without reading the SDK again.
        if(imageUrls != null){
            return imageUrls;
        }
        // Each image URL is copied in order; a missing or empty SDK list returns null and caches
        // nothing, so the next call queries again.
        if(getAdInfo() != null && getAdInfo().getImageList() != null && getAdInfo().getImageList().size() > 0){
            imageUrls = new ArrayList<>();
            for(int i = 0; i < getAdInfo().getImageList().size(); i++){
                imageUrls.add(getAdInfo().getImageList().get(i).getImageUrl());
            }
            return imageUrls;
        }
        return null;
    }
}
