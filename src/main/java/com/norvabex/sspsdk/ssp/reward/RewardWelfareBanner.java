/*
 * Shows a full-screen welfare view with a title and, unless clicks are disabled, reports taps on
 * it to the reward host. The constructor picks the title, attaches the view and calls the
 * adapter's onShown at once. start() shows the view and runs a countdown: its ticks rewrite the
 * title and its end calls destroy(). destroy() dismisses the view once and calls onHidden, so the
 * host restores its overlays and, for show type 1, playback.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.adtype.AdComponentType;
import com.norvabex.sspsdk.core.view.AdClickEvent;
import com.norvabex.sspsdk.tracking.AdConfig;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.core.action.CountdownTimer;
import com.norvabex.sspsdk.ssp.utils.WelfareView;
import com.norvabex.sspsdk.view.CacheKeyUtils;
import com.norvabex.sspsdk.view.ViewUtils;

/** @Description 全屏交互-福利雨 */
class RewardWelfareBanner implements InteractiveAdView {

    private final WelfareView welfareView;
    private final AdConfig.FullScreenAdConfig adData;
    private final Callback2 listener;
    private String title;
    private CountdownTimer timer;
    private final int countdown;
    private boolean destroyed = false;
    /**
     * Set at construction, so click durations count from when the banner was attached, not from
     * start().
     */
    private final long startTime;
    private boolean shown = false;
    private final int viewType;

    public RewardWelfareBanner(
            ViewGroup container,
            AdInfo adInfo,
            int type,
            String clickUrl,
            AdConfig.FullScreenAdConfig adData,
            Callback2 l) {
        this.adData = adData;
        // getShowType() returns this config value, so the adapter only pauses the video when
        // minDuration is 1.
        this.viewType = adData.minDuration;
        this.listener = l;
        // 查找广告文案
        if (type == 1 && !TextUtils.isEmpty(clickUrl)) {
            // Title priority: the click-screen text with clickUrl for type 1, then the config
            // description, then the extra JSON title for type 1, and finally the action text.
            this.title = "点击屏幕" + clickUrl;
        }
        if (TextUtils.isEmpty(title)) {
            if (!TextUtils.isEmpty(adData.description)) {
                title = adData.description;
            } else if (type == 1) {
                title = adInfo.getExtraJson().optString("fullScreenAnimationTitle");
            }
        }
        if (TextUtils.isEmpty(title)) {
            title = "点击屏幕 " + adInfo.getActionText();
        }
        // A %dcd placeholder with no positive duration gets 999, so the text still shows a number.
        // For example, a duration of 0 reads 999s后 at first, and start() then runs a 999-second
        // timer.
        if (title.contains("%dcd") && adData.duration <= 0) {
            countdown = 999;
        } else {
            countdown = adData.duration;
        }
        startTime = SystemClock.elapsedRealtime();
        welfareView = new WelfareView(container.getContext());
        welfareView.setId(R.id.qy_trueview_welfare_container);
        // The center point comes from the container's size at construction, so a container not yet
        // laid out gives (0, 0).
        welfareView.init(
                new Point(container.getWidth() / 2, container.getHeight() / 2),
                new Size(
                        ViewUtils.dpToPx(container.getContext(), 22),
                        ViewUtils.dpToPx(container.getContext(), 22)),
                new Size(
                        ViewUtils.dpToPx(container.getContext(), 64),
                        ViewUtils.dpToPx(container.getContext(), 64)),
                R.color.qy_dialog_bg,
                title.replace("%dcd", countdown + "s后"));
        // The view is attached and onShown fires in the constructor, so the video pauses before
        // start() is called.
        container.addView(welfareView, new FrameLayout.LayoutParams(-1, -1));
        // 回调
        ((RewardEventAdapter) listener).onShown(this, type);
        shown = true;
        // With clicks disabled no listener is set, so taps on the view go unreported. The banner
        // already counts as shown at this point.
        if (adInfo.isClickDisabled()) return;
        welfareView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdClickEvent clickEvent =
                                new AdClickEvent.AdClickEventBuilder()
                                        .componentType(AdComponentType.GRAPHIC)
                                        .area(getGuideType() + "_graphic")
                                        .view(v)
                                        .duration(SystemClock.elapsedRealtime() - startTime)
                                        .key(CacheKeyUtils.getKey(v))
                                        .build();
                        if (listener != null) {
                            ((RewardEventAdapter) listener).host.onAdClick(clickEvent);
                        }
                    }
                });
    }

    WelfareView getWelfareView() {
        return welfareView;
    }

    String getTitle() {
        return title;
    }

    @Override
    public void destroy() {
        // Runs once, whether it is called by the host or by the countdown's onFinish.
        if (destroyed) {
            return;
        }
        destroyed = true;
        welfareView.dismiss();
        shown = false;
        if (timer != null) {
            timer.pause();
        }
        if (listener != null) {
            ((RewardEventAdapter) listener).onHidden(this);
        }
    }

    @Override
    public void pause() {
        if (timer != null) {
            timer.pause();
        }
    }

    @Override
    public void start() {
        welfareView.show();
        // With a countdown of zero or less no timer runs, and the banner stays until destroy() is
        // called. The timer is created once and reused across start() calls.
        if (countdown > 0) {
            if (timer == null) {
                timer =
                        new WelfareCountDownTimer(this, countdown * 1000L);
            }
            timer.start();
        }
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    @Override
    public void resume() {
        if (timer != null) {
            timer.resume();
        }
    }
    @Nullable
    @Override
    public AdConfig.EndGuideConfig getExitInfo() {
        return null;
    }

    @Override
    public int getShowType() {
        return viewType;
    }

    @Override
    public String getGuideType() {
        // Prefixes the config type with d. For example, type 3 gives d3 and the click area
        // d3_graphic.
        return "d" + adData.type;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
