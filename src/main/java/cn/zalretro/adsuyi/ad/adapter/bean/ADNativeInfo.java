/*
 * Carries the fields of a native feed ad, which a platform adapter fills in through plain setters.
 * The base class hears of view show and hide from the attach state of the registered view.
 * registerViewForInteraction first hands the views to the subclass hook adapterRegisterView, then
 * on its first call binds an attach listener to the container's first child. A detach removes the
 * listener and then reports hide, and releaseNb removes it early when the ad is released.
 */
package cn.zalretro.adsuyi.ad.adapter.bean;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.data.ADSuyiAdAppInfo;
import cn.zalretro.adsuyi.ad.data.ADSuyiNativeFeedAdInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAppInfo;

import java.util.List;

public class ADNativeInfo<T> extends ADBaseNativeInfo<T> implements ADSuyiNativeFeedAdInfo, ADSuyiAdAppInfo {

    public String desc;
    public String iconUrl;
    public List<String> imageUrlList;
    public String imageUrl;
    public String title;
    public String ctaText;
    public ADSuyiAppInfo appInfo;
    public int actionType;
    /**
     * Backs hasMediaView; it is false until setHasMediaView is called.
     */
    public boolean mediaViewFlag;

    /**
     * First child of the container seen on the first registration; it stays null if that container
     * had no children.
     */
    public View adView;

    /**
     * Set on the first registration whether or not a view was found, so later registrations never
     * bind a listener.
     */
    public boolean rendered;

    public ADNativeInfo(T adapterAdInfo) {
        super(adapterAdInfo);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public void setAppInfo(ADSuyiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setHasMediaView(boolean hasMediaView){
        this.mediaViewFlag = hasMediaView;
    }

    public static void unbindListener(ADNativeInfo nb){
        nb.detachListener();
    }

    /**
     * Attach reports a show each time the view enters a window; detach unbinds first, so hide is
     * reported once and later attaches report nothing.
     */
    public View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            callViewShow();
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            unbindListener(ADNativeInfo.this);
            callViewHide();
        }
    };

    private void detachListener(){
        if (adView != null)
            adView.removeOnAttachStateChangeListener(attachListener);
    }

    /**
     * Hook for subclasses to wire the platform's own click handling; it does nothing here and runs
     * on every registration, before the first-time binding.
     */
    public void adapterRegisterView(@NonNull ViewGroup viewGroup, View... views){}

    @Deprecated
    @Override
    public void registerViewForInteraction(@NonNull ViewGroup viewGroup, View... views) {
        adapterRegisterView(viewGroup, views);
        if (!rendered){
            rendered = true;
            if (viewGroup != null && viewGroup.getChildCount() > 0){
                adView = viewGroup.getChildAt(0);
                if (adView != null){
                    adView.addOnAttachStateChangeListener(attachListener);
                }
            }
        }
    }

    /**
     * Always null here, while hasMediaView reports whatever flag the adapter set.
     */
    @Nullable
    @Override
    public View getMediaView(@NonNull ViewGroup viewGroup) {
        return null;
    }

    @Nullable
    @Override
    public String getDesc() {
        return desc;
    }

    @Nullable
    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Nullable
    @Override
    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Nullable
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getCtaText() {
        return ctaText;
    }

    @Override
    public boolean hasMediaView() {
        return mediaViewFlag;
    }

    @Override
    public boolean hasExpired() {
        return false;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public ADSuyiAppInfo getAppInfo() {
        return appInfo;
    }

    @Override
    public int getActionType() {
        return actionType;
    }

    @Deprecated
    @Override
    public final T getAdapterAdInfo() {
        return super.getAdapterAdInfo();
    }

    @Override
    public final void releaseNb() {
        detachListener();
    }
}
