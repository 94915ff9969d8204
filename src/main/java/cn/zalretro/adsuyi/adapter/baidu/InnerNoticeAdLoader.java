package cn.zalretro.adsuyi.adapter.baidu;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADInnerNoticeLoader;
import cn.zalretro.adsuyi.ad.widget.dialog.ADSuyiInnerNoticeThirdPartyAdDialog2;
import cn.zalretro.adsuyi.ad.widget.notice.ADSuyiNoticeAdContainer2;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one feed ad inside an in-app notice dialog.
 */
public class InnerNoticeAdLoader extends ADInnerNoticeLoader {

    public NativeResponse nativeResponse;
    public ADSuyiInnerNoticeThirdPartyAdDialog2 dialog;

    @Override
    public void adapterLoadAd(Context context, String posId, ADExtraData extraData) {
        new BaiduNativeManager(context, posId).loadFeedAd(new RequestParameters.Builder().build(), new InnerNoticeFeedListener(this));
    }

    @Override
    public void adapterShow(Activity activity) {
        if (nativeResponse == null) {
            return;
        }
        dialog = new ADSuyiInnerNoticeThirdPartyAdDialog2(activity);
        ADSuyiNoticeAdContainer2 noticeContainer = dialog.getNoticeAdContainer();
        dialog.setNotificationListener(new InnerNoticeDismissListener(this));
        dialog.render(nativeResponse.getImageUrl(), nativeResponse.getTitle(), nativeResponse.getDesc(),
                R.drawable.adsuyi_baidu_platform_icon, "查看详情");
        if (noticeContainer != null) {
            List<View> clickViews = new ArrayList<>(dialog.getClickViewList());
            clickViews.add(noticeContainer);
            nativeResponse.registerViewForInteraction(noticeContainer, clickViews, null, new InnerNoticeInteractionListener(this));
        }
        dialog.show();
    }

    @Override
    public void adapterRelease() {
        finishNotice(this);
    }

    public static NativeResponse setNativeResponse(InnerNoticeAdLoader loader, NativeResponse nativeResponse) {
        loader.nativeResponse = nativeResponse;
        return nativeResponse;
    }

    /**
     * Dismisses the notice dialog once; later calls do nothing.
     */
    public static void finishNotice(InnerNoticeAdLoader loader) {
        if (loader.dialog != null) {
            loader.dialog.dismiss();
            loader.dialog = null;
        }
    }
}
