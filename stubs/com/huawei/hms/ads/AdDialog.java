// Stand-in for the Huawei HMS Ads Kit (com.huawei.hms.ads), an ad service that cannot be had here: the
// full-screen window the stand-in shows interstitial and rewarded ads in (an AdView).
package com.huawei.hms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

public class AdDialog extends Dialog {
    public final AdView adView;

    public AdDialog(Activity activity, String text, Runnable onClick, final Runnable onClose) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        adView = new AdView(activity, text, onClick, new Runnable() {
            @Override
            public void run() {
                dismiss();
                onClose.run();
            }
        });
        setContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCancelable(false);
    }
}
