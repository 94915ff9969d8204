// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: the
// user's consent, kept per process.
package com.huawei.hms.ads.consent.inter;

import android.content.Context;

import com.huawei.hms.ads.consent.constant.ConsentStatus;

public class Consent {
    public static final Consent INSTANCE = new Consent();

    public static Consent getInstance(Context context) {
        return INSTANCE;
    }

    /** The stand-in serves the same ads whatever the consent. */
    public void setConsentStatus(ConsentStatus status) {
    }
}
