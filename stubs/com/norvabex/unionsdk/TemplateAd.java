// Stand-in for the union SDK's template reward ad (see QiClientFactory): show plays it in a
// full-screen window of its own over the caller's activity for VIDEO_MILLIS, after which the video
// completes and the reward is granted; a tap on it is the ad's click and its close button
// (android.R.id.closeButton) closes it, skipping the video when it has not completed. An ad shows
// once; showing it again, or after destroy, is a video error.
package com.norvabex.unionsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

class TemplateAd implements QiAd {
    private static final long VIDEO_MILLIS = 5000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String text;
    private InteractionListener listener;
    private Dialog window;
    private boolean shown;
    private boolean destroyed;
    private boolean completed;

    TemplateAd(int adnType, String codeId, int index, boolean mute) {
        text = "adn " + adnType + " reward video " + index + " of " + codeId + (mute ? " (muted)" : "");
    }

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            completed = true;
            if (listener != null) {
                listener.onVideoComplete();
                listener.onRewardVerify(true, 1, "reward", 0, "");
            }
        }
    };

    @Override
    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void show(Activity activity) {
        if (!isValid()) {
            if (listener != null) {
                listener.onVideoError(1, destroyed ? "ad destroyed" : "ad already shown");
            }
            return;
        }
        shown = true;
        FrameLayout root = new FrameLayout(activity);
        TextView content = new TextView(activity);
        content.setText(text);
        content.setTextColor(Color.WHITE);
        content.setBackgroundColor(Color.BLACK);
        content.setGravity(Gravity.CENTER);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setId(android.R.id.closeButton);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        window = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        window.setContentView(root);
        window.setCancelable(false);
        window.show();
        if (listener != null) {
            listener.onAdShow();
        }
        handler.postDelayed(complete, VIDEO_MILLIS);
    }

    private void close() {
        handler.removeCallbacks(complete);
        window.dismiss();
        if (listener != null) {
            if (!completed) {
                listener.onSkippedVideo();
            }
            listener.onAdClose();
        }
    }

    @Override
    public boolean isValid() {
        return !shown && !destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
        handler.removeCallbacks(complete);
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
