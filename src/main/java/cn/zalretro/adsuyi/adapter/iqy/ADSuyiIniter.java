/*
 * Initializes the ad SDK by passing the app id and key to the shared IqyAdManager. It then
 * registers an IniterCallback, which turns the manager's init result into this initer's success or
 * failure report.
 */
package cn.zalretro.adsuyi.adapter.iqy;

import android.content.Context;

import cn.zalretro.adsuyi.ad.adapter.ADBaseIniter;
import cn.zalretro.adsuyi.adapter.iqy.manager.IqyAdManager;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

/**
 * 描述：爱奇艺SDK初始化
 */

public class ADSuyiIniter extends ADBaseIniter {

    @Override
    public void init(Context context, String appId, String appKey, ADSuyiInitConfig config) {
        IqyAdManager.getInstance().init(appId,appKey);
        IqyAdManager.getInstance().addInitCallback(new IniterCallback(this));
    }

    @Override
    public boolean isClientBid() {
        // Client bidding is supported because each loader reads a price from the loaded ad's extra
        // map and passes it to callSuccess.
        return true;
    }

    @Override
    public String getAdapterVersion() {
        return "2.3.001.106.04081";
    }
}
