/*
 * Self-rendered native ad holder that builds a left-picture banner from the ad's first material
 * item and places it in a caller's container. It registers that container with the SDK, using this
 * holder as the interaction listener. Exposure, click and close are forwarded unchanged to the
 * outer listener, which should be set before render.
 */
package cn.zalretro.adsuyi.adapter.jadyun.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.adapter.jadyun.widget.LeftPicBannerView;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;

/**
 * 自渲染逻辑的广告 holder
 */
public class NativeAdHolder implements JADNativeInteractionListener {

    public JADNative nativeAd;
    public JADNativeInteractionListener interactionListener;
    public JADMaterialData materialData;
    public Activity activity;
    public int width;
    public int height;

    public NativeAdHolder(Activity activity, JADNative nativeAd, int width, int height) {
        this.activity = activity;
        this.nativeAd = nativeAd;
        // Only the first material item is cached, and it stays null when the data list is empty.
        if (nativeAd != null && nativeAd.getDataList().size() > 0) {
            materialData = nativeAd.getDataList().get(0);
        }
        this.width = width;
        this.height = height;
    }

    public void setInteractionListener(JADNativeInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    public final String getTitle() {
        // Without material, an empty string is returned.
        if (materialData != null) {
            return materialData.getTitle();
        }
        return "";
    }

    public final String getDescription() {
        if (materialData != null) {
            return materialData.getDescription();
        }
        return "";
    }

    public final String getImageUrl() {
        if (materialData != null && materialData.getImageUrls() != null && materialData.getImageUrls().size() > 0) {
            return materialData.getImageUrls().get(0);
        }
        return "";
    }

    /**
     * Each call rebuilds the banner. Because the existing children are removed first, a repeated
     * render replaces the banner instead of stacking a second one. Returns at once after release.
     */
    public void render(ViewGroup adContainer) {
        if (nativeAd == null) {
            return;
        }
        adContainer.removeAllViews();
        LeftPicBannerView adView = new LeftPicBannerView(adContainer.getContext(), width, height);
        adView.bindData(getImageUrl(), getTitle(), getDescription());
        // The same width and height size both the banner's contents and its layout params in the
        // container.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        ADSuyiViewUtil.addAdViewToAdContainer(adContainer, adView, params);
        // The SDK gets the container as the ad view and the banner's click and close lists. Its
        // callbacks then come back to this holder.
        nativeAd.registerNativeView(activity, adContainer, adView.getClickViewList(), adView.getCloseViewList(), this);
    }

    public int getPrice() {
        int price = 0;
        if (nativeAd != null && nativeAd.getJADExtra() != null) {
            price = nativeAd.getJADExtra().getPrice();
        }
        return price;
    }

    /**
     * Afterwards render is a no-op and getPrice returns 0. The cached materialData still backs
     * the text getters.
     */
    public void release() {
        nativeAd = null;
    }

    @Override
    public void onExposure() {
        if (interactionListener != null) {
            interactionListener.onExposure();
        }
    }

    @Override
    public void onClick(View view) {
        if (interactionListener != null) {
            interactionListener.onClick(view);
        }
    }

    @Override
    public void onClose(View view) {
        // Only forwards the close. The banner is left in the container for the caller to remove.
        if (interactionListener != null) {
            interactionListener.onClose(view);
        }
    }
}
