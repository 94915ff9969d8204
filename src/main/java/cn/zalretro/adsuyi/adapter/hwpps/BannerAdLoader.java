/*
 * Loads a banner through the SDK's BannerView and, on show, places that view in the host
 * container. The listener created at load reports results back to this loader. adapterShow
 * replaces the container's contents and reports exposure, and adapterRelease destroys the view.
 */
package cn.zalretro.adsuyi.adapter.hwpps;

import android.content.Context;
import android.view.ViewGroup;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;
import cn.zalretro.adsuyi.ad.adapter.loader.ADBannerLoader;
import cn.zalretro.adsuyi.util.ADSuyiViewUtil;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

public class BannerAdLoader extends ADBannerLoader {

    /**
     * This is null before loading and after release, and adapterShow does nothing while it is
     * null.
     */
    public BannerView bannerView;
    @Override
    public void adapterLoadAd(Context context, String appId, ADExtraData adExtraData) {
        bannerView = new BannerView(context);
        bannerView.setAdListener(new BannerAdListener2(this));
        // A fixed 640 by 100 size is requested, whatever the size of the container.
        BannerAdSize bannerAdSize = new BannerAdSize(640, 100);

        bannerView.setAdId(appId);
        bannerView.setBannerAdSize(bannerAdSize);

        //请求广告
        AdParam adParam = new AdParam.Builder().build();
        bannerView.loadAd(adParam);
    }

    @Override
    public void adapterShow(ViewGroup viewGroup) {
        //使用ViewGroup中的API，在ViewGroup中添加一个广告条
        if (bannerView != null && viewGroup != null) {
            //清空ViewGroup中的内容
            viewGroup.removeAllViews();
            ADSuyiViewUtil.addAdViewToAdContainer(viewGroup, bannerView);

            // Exposure is counted at placement rather than on the SDK impression callback.
            callExpose();
        }
    }

    @Override
    public void adapterRelease() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

}
