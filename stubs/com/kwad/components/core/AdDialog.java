// Stand-in for the Kuaishou ad SDK (com.kwad), an ad service that cannot be had here: the full-screen
// window the stand-in plays interstitial, rewarded and full-screen video ads in (an AdFrameView).
package com.kwad.components.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

public class AdDialog extends Dialog {
    public final AdFrameView adView;

    public AdDialog(Activity activity, String text, Runnable onClick, final Runnable onClose) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        adView = new AdFrameView(activity, text, "X", onClick, new Runnable() {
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
