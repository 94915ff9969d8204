/*
 * Adapts a loaded native ad into the platform's native info bean. At construction it copies the
 * first material item's title, description and images, and fixes the CTA text and the platform
 * icon. The close view must be registered before adapterRegisterView, or no close views reach the
 * SDK. SDK exposure, click and close events map to callExpose, callClick and callClose.
 */
package cn.zalretro.adsuyi.adapter.jadyun.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;
import cn.zalretro.adsuyi.adapter.jadyun.R;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeAdInfo2 extends ADNativeInfo<JADNative> implements JADNativeInteractionListener {

    public Context context;
    public List<View> closeViews;

    public NativeAdInfo2(Context context, JADNative adInfo) {
        super(adInfo);
        this.context = context;
        // The data list must hold at least one item, because the first one is read without a size
        // check.
        JADMaterialData materialData = adInfo.getDataList().get(0);
        if (materialData != null) {
            setTitle(materialData.getTitle());
            setDesc(materialData.getDescription());
            setActionType(-1);
            setCtaText("查看详情");
            if (materialData.getImageUrls() != null && materialData.getImageUrls().size() > 0){
                // The first image serves as both the main image and the icon.
                setImageUrl(materialData.getImageUrls().get(0));
                setIconUrl(materialData.getImageUrls().get(0));
            }
            if (materialData.getImageUrls() != null) {
                setImageUrlList(materialData.getImageUrls());
            }
            setIsVideo(false);
            setHasMediaView(false);
            setPlatformIcon(R.drawable.adsuyi_jadyun_platform_icon);
        }
    }

    @Override
    public void adapterRegisterView(ViewGroup container, View... clickableViews) {
        List<View> tempClickableViews = new ArrayList<>();
        // With no clickable views, an empty list is passed. Otherwise the array is wrapped as a
        // fixed-size list.
        if(clickableViews != null && clickableViews.length > 0){
            tempClickableViews = Arrays.asList(clickableViews);
        }
        // context must be an Activity, because the cast fails otherwise. closeViews is still null
        // if registerCloseView has not run.
        getAdInfo().registerNativeView((Activity)context, container, tempClickableViews, closeViews, this);
    }

    @Override
    public void registerCloseView(View closeView) {
        // Each call replaces the list, so only the latest close view is registered. A click on it
        // also reports a close directly through CloseClickListener.
        closeViews = new ArrayList<>();
        closeViews.add(closeView);
        closeView.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void onExposure() {
        callExpose();
    }

    @Override
    public void onClick(View view) {
        callClick();
    }

    @Override
    public void onClose(View view) {
        callClose();
    }
}
