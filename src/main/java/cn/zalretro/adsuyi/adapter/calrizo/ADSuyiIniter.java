package cn.zalretro.adsuyi.adapter.calrizo;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.ADBaseIniter;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.calrizo.CalrizoSDK;
import com.calrizo.config.CalrizoInitConfig;

/**
 * Adapter initializer: hands the app id and the privacy switches of the ADSuyi config to the
 * calrizo SDK and reports success at once (the SDK's init has no callback).
 */
public class ADSuyiIniter extends ADBaseIniter {
    @Override
    public void init(Context context, String appId, String appKey, ADSuyiInitConfig adSuyiInitConfig) {
        CalrizoInitConfig.Builder builder = new CalrizoInitConfig.Builder()
                .appId(appId)
                .debug(ADSuyiSdk.getInstance().isDebug());
        // A null config leaves the SDK's own defaults.
        if (adSuyiInitConfig != null) {
            builder.isCanUseLocation(adSuyiInitConfig.isCanUseLocation())
                    .isCanUsePhoneState(adSuyiInitConfig.isCanUsePhoneState())
                    .isCanUseWifiState(adSuyiInitConfig.isCanUseWifiState());
        }
        CalrizoSDK.getInstance().init(ADSuyiSdk.getInstance().getContext(), builder.build());
        callInitSuccess();
    }

    @Override
    public String getAdapterVersion() {
        return "1.0.0";
    }
}
