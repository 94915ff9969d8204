/*
 * Sets up the HwAds SDK and its consent state when the mediation layer initializes this adapter,
 * and rewrites the SDK-wide request options when the host toggles personalized ads. init always
 * ends in callInitSuccess and has no failure path.
 */
package cn.zalretro.adsuyi.adapter.hwpps;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.ADBaseIniter;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.RequestOptions;
import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.hms.ads.consent.inter.Consent;

public class ADSuyiIniter extends ADBaseIniter {
    @Override
    public void init(Context context,String appId, String appKey,ADSuyiInitConfig adSuyiInitConfig) {
        HwAds.init(ADSuyiSdk.getInstance().getContext());
        // A null config counts as consent. Only an explicit refusal sets UNKNOWN; every other
        // case, null included, falls through to PERSONALIZED.
        if(adSuyiInitConfig != null && !adSuyiInitConfig.isAgreePrivacyStrategy()){//拒绝敏感权限
            Consent.getInstance(context).setConsentStatus(ConsentStatus.UNKNOWN);
        }else {//同意敏感权限
            Consent.getInstance(context).setConsentStatus(ConsentStatus.PERSONALIZED);
        }
        callInitSuccess();
    }

    @Override
    public void setPersonalizedAdEnabled(boolean personalizedAdEnabled) {
        // true maps to 0 and false to 1. The same value goes to all three flags below so that they
        // stay consistent with each other.
        int personalizedAd = personalizedAdEnabled ? 0 : 1;

        // toBuilder starts from the SDK's current options, so settings already on them are kept.
        // The rebuilt object has to be set back on HwAds for the change to apply.
        RequestOptions requestOptions = HwAds.getRequestOptions();
        requestOptions = requestOptions.toBuilder()
                // 设置媒体是否不向用户提供个性化广告 0：不启用 1：启用
                .setNonPersonalizedAd(personalizedAd)
                // 个性化广告总开关。0：开启 1：关闭
                .setHwNonPersonalizedAd(personalizedAd)
                //个性化第三方广告总开关。0：开启个性化 1：关闭个性化    与setHwNonPersonalizedAd配置一致
                .setThirdNonPersonalizedAd(personalizedAd)
                .build();
        HwAds.setRequestOptions(requestOptions);
    }

    @Override
    public String getAdapterVersion() {
        return "13.4.84.300.03161";
    }
}
