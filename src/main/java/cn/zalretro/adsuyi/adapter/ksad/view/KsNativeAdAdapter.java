/*
 * Renders a native ad from the SDK as a fixed-size banner built by BannerView2 and relays the
 * SDK's click and show callbacks to an optional listener set by the caller. The banner's close
 * control goes through SingleClickRelay, which looks up clickListener at click time, so that
 * listener may be set before or after render. The banner's image and text come from fallback
 * chains over the ad's fields.
 */
package cn.zalretro.adsuyi.adapter.ksad.view;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.listener.ADSuyiSingleClickListener;
import cn.zalretro.adsuyi.adapter.ksad.banner.BannerView2;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.kwad.sdk.api.KsNativeAd;

public class KsNativeAdAdapter implements KsNativeAd.AdInteractionListener {

    public KsNativeAd ad;
    public KsNativeAd.AdInteractionListener interactionListener;
    public ADSuyiSingleClickListener clickListener;

    public int width;
    public int height;

    public KsNativeAdAdapter(KsNativeAd ad, int width, int height){
        this.ad = ad;
        this.width = width;
        this.height = height;
    }

    /**
     * Static accessor that SingleClickRelay uses to read the current clickListener.
     */
    public static ADSuyiSingleClickListener getClickListener(KsNativeAdAdapter adapter){
        return adapter.clickListener;
    }

    public void setInteractionListener(KsNativeAd.AdInteractionListener interactionListener){
        this.interactionListener = interactionListener;
    }

    public void setClickListener(ADSuyiSingleClickListener clickListener){
        this.clickListener = clickListener;
    }

    public void render(ViewGroup viewGroup){
        if (ad == null){
            return;
        }
        // Clearing first keeps repeated render calls from stacking banners in the same group.
        viewGroup.removeAllViews();
        BannerView2 bannerView = new BannerView2(viewGroup.getContext(), width, height);
        bannerView.bindContent(getImageUrl(), getTitle(), getDescription());
        bannerView.setCloseListener(new SingleClickRelay(this));
        ADSuyiViewUtil.addAdViewToAdContainer(viewGroup, bannerView, new ViewGroup.LayoutParams(width, height));
        // Registers the banner's click views with this object as listener, which is how
        // onAdClicked and onAdShow get called.
        ad.registerViewForInteraction(bannerView.getViewGroup(), bannerView.getClickViewList(), this);
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        // With no interactionListener set, the event is dropped.
        if (interactionListener != null){
            interactionListener.onAdClicked(view, ksNativeAd);
        }
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        if (interactionListener != null){
            interactionListener.onAdShow(ksNativeAd);
        }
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

    public final KsNativeAd getAd(){
        return ad;
    }

    /**
     * Fallback order is the first entry of the image list taken as is, then the app icon, then the
     * video cover, else null. For example, an ad with no images and an empty icon URL but a cover
     * yields the cover URL.
     */
    public final String getImageUrl(){
        if (getAd() != null && getAd().getImageList() != null && getAd().getImageList().size() > 0){
            return getAd().getImageList().get(0).getImageUrl();
        }
        if (getAd() != null && !TextUtils.isEmpty(getAd().getAppIconUrl())){
            return getAd().getAppIconUrl();
        }
        if (getAd() != null && getAd().getVideoCoverImage() != null && !TextUtils.isEmpty(getAd().getVideoCoverImage().getImageUrl())){
            return getAd().getVideoCoverImage().getImageUrl();
        }
        return null;
    }

    /**
     * Uses the product name, then the app name, then the ad description; an absent ad gives an
     * empty string.
     */
    public final String getTitle(){
        if (getAd() == null){
            return "";
        }
        if (!TextUtils.isEmpty(getAd().getProductName())){
            return getAd().getProductName();
        }
        if (!TextUtils.isEmpty(getAd().getAppName())){
            return getAd().getAppName();
        }
        return getAd().getAdDescription();
    }

    public final String getDescription(){
        if (getAd() == null){
            return "";
        }
        return getAd().getAdDescription();
    }

}
