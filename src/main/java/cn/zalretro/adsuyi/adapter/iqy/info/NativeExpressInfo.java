/*
 * Adapts a loaded native ad into the platform's native info model and reports its exposure at most
 * once until released, even when containers are reused. The constructor copies text, action type,
 * images, media flags and app compliance details from the SDK ad. adapterRegisterView tags the
 * container with this object; the SDK's show callback reports the expose if the tag still matches,
 * or marks it pending if another ad now owns the container. A pending expose is resumed at the
 * next registration by an ADSuyiExposeChecker, whose ExposeCheckListener rechecks the tag.
 */
package cn.zalretro.adsuyi.adapter.iqy.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zalretro.adsuyi.ad.adapter.bean.ADNativeInfo;
import cn.zalretro.adsuyi.ad.entity.ADSuyiAppInfo;
import cn.zalretro.adsuyi.ad.expose.ADSuyiExposeChecker;
import cn.zalretro.adsuyi.adapter.iqy.R;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.norvabex.sspsdk.IQyNativeAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class NativeExpressInfo extends ADNativeInfo<IQyNativeAd> implements IQyNativeAd.IQyNativeAdInteractionListener {

    /**
     * Held weakly; when unset or cleared, onAdShow has no tag to compare and reports the expose
     * directly.
     */
    public WeakReference<ViewGroup> viewRef;
    // exposure reported by the SDK while the container was bound to another ad
    public boolean pendingExpose;
    /**
     * Set when an expose is reported and cleared by releaseAdapter; while true, show callbacks do
     * nothing.
     */
    public boolean exposed;
    public ADSuyiExposeChecker exposeChecker;

    public NativeExpressInfo(IQyNativeAd iQyNativeAd) {
        super(iQyNativeAd);
        if (iQyNativeAd != null) {
            setTitle(iQyNativeAd.getTitle());
            setDesc(iQyNativeAd.getTitle());
            int actionType = -1;
            // Click-through types 0, 11 and 14 map to action types 0, 2 and 4; any other type
            // leaves -1.
            if (iQyNativeAd.getClickThroughType() == 0) {
                actionType = 0;
            } else if (iQyNativeAd.getClickThroughType() == 11) {
                actionType = 2;
            } else if (iQyNativeAd.getClickThroughType() == 14) {
                actionType = 4;
            }
            setActionType(actionType);
            setCtaText(iQyNativeAd.getButtonText());
            if (iQyNativeAd.getIcon() != null) {
                setIconUrl(iQyNativeAd.getIcon().getHttpUrl());
            }
            List<String> imageUrls = new ArrayList<>();
            if (iQyNativeAd.getCoverImage() != null) {
                setImageUrl(iQyNativeAd.getCoverImage().getHttpUrl());
                imageUrls.add(iQyNativeAd.getCoverImage().getHttpUrl());
            }
            setImageUrlList(imageUrls);
            // Template types 1 and 3 set both the video flag and the media-view flag.
            setIsVideo(iQyNativeAd.getTemplateType() == 1
                    || iQyNativeAd.getTemplateType() == 3);
            setHasMediaView(iQyNativeAd.getTemplateType() == 1
                    || iQyNativeAd.getTemplateType() == 3);
            setPlatformIcon(R.drawable.adsuyi_iqy_platform_icon);
            if (getAdInfo().getAppComplianceInfo() != null) {
                ADSuyiAppInfo adSuyiAppInfo = new ADSuyiAppInfo();
                // An exception here is printed and swallowed; the partly filled app info is still
                // attached.
                try {
                    adSuyiAppInfo.setName(getAdInfo().getAppComplianceInfo().getAppName());
                    List<String> list = getAdInfo().getAppComplianceInfo().getFixInfoList();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // The label prefix is stripped to leave the value; entries with
                            // neither label are skipped, and a later match overwrites an earlier
                            // one.
                            if (list.get(i).contains("开发者：")) {
                                adSuyiAppInfo.setDeveloper(list.get(i).replace("开发者：", ""));
                            } else if (list.get(i).contains("版本：")) {
                                adSuyiAppInfo.setVersion(list.get(i).replace("版本：", ""));
                            }
                        }
                    }
                    Map<String, String> map = getAdInfo().getAppComplianceInfo().getLinkInfoMap();
                    if (map != null) {
                        if (map.containsKey("权限列表")) {
                            adSuyiAppInfo.setPermissionsUrl(map.get("权限列表"));
                        }
                        if (map.containsKey("应用功能")) {
                            adSuyiAppInfo.setDescriptionUrl(map.get("应用功能"));
                        }
                        if (map.containsKey("隐私条款")) {
                            adSuyiAppInfo.setPrivacyUrl(map.get("隐私条款"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setAppInfo(adSuyiAppInfo);
            }
        }
    }

    @Override
    public void adapterRegisterView(@NonNull ViewGroup container, View... clickViews) {
        // Old listeners are cleared before the null checks, so a call with no ad still unhooks the
        // views.
        ADSuyiViewUtil.releaseClickTouchListener(container, clickViews);
        if (getAdInfo() == null || container == null) return;
        // The tag records which ad owns this container; onAdShow, ExposeCheckListener and
        // releaseAdapter compare it with this object.
        container.setTag(R.id.adsuyi_iqy_native_info_tag, this);
        viewRef = new WeakReference<>(container);
        List<View> clickList = Arrays.asList(clickViews);
        getAdInfo().registerViewForInteraction(container, clickList, clickList, new Button(container.getContext()), this);
        // Resumes an expose that was deferred while the container belonged to another ad.
        startExposeCheck(container);
    }

    public final void releaseExposeChecker() {
        if (exposeChecker != null) {
            exposeChecker.releaseExposeCheck();
            exposeChecker = null;
        }
    }

    @Nullable
    @Override
    public View getMediaView(@NonNull ViewGroup mediaContainer) {
        return getAdInfo() != null ? getAdInfo().getAdView() : null;
    }

    public final void startExposeCheck(ViewGroup container) {
        // Does nothing unless an expose is pending and unreported; an older checker is released
        // first so one runs at a time.
        if (pendingExpose && !exposed && container != null) {
            releaseExposeChecker();
            exposeChecker = new ADSuyiExposeChecker(true, true, new ExposeCheckListener(this, container));
            exposeChecker.startExposeCheck(container);
        }
    }

    @Override
    public void onAdShow(IQyNativeAd iQyNativeAd) {
        ViewGroup container = viewRef != null ? viewRef.get() : null;
        Object tag = container != null ? container.getTag(R.id.adsuyi_iqy_native_info_tag) : null;
        if (exposed) return;
        // Another ad has taken the container since registration, so the expose waits for this ad's
        // next registration and checker.
        if (container != null && tag != this) {
            pendingExpose = true;
            return;
        }
        // Any running checker is no longer needed once the expose is reported here.
        releaseExposeChecker();
        pendingExpose = false;
        exposed = true;
        callExpose();
    }

    @Override
    public void releaseAdapter() {
        ViewGroup container = viewRef != null ? viewRef.get() : null;
        Object tag = container != null ? container.getTag(R.id.adsuyi_iqy_native_info_tag) : null;
        // Clearing the tag only when it still points here keeps an older ad's release from
        // unbinding a container reused by a newer ad.
        if (container != null && tag == this) {
            container.setTag(R.id.adsuyi_iqy_native_info_tag, null);
        }
        if (getAdInfo() != null) {
            getAdInfo().destroy();
        }
        releaseExposeChecker();
        pendingExpose = false;
        exposed = false;
    }

    public static boolean isExposed(NativeExpressInfo info) {
        return info.exposed;
    }

    /**
     * Static accessors used by ExposeCheckListener; each setter returns the value it stored.
     */
    public static boolean setExposed(NativeExpressInfo info, boolean value) {
        info.exposed = value;
        return value;
    }

    public static boolean setPendingExpose(NativeExpressInfo info, boolean value) {
        info.pendingExpose = value;
        return value;
    }

    @Override
    public void onAdButtonClick(View view, IQyNativeAd iQyNativeAd) {
        // Both click callbacks report the same click event.
        callClick();
    }

    @Override
    public void onAdClicked(View view, IQyNativeAd iQyNativeAd) {
        callClick();
    }

    @Override
    public void onAdClose(IQyNativeAd iQyNativeAd) {
        callClose();
    }

    @Override
    public void registerCloseView(View closeView) {
        if (closeView != null) {
            closeView.setOnClickListener(new CloseClickListener(this));
        }
    }
}
