/*
 * Builds the interactive reward overlay shown during playback: a dimmed ConstraintLayout holding a
 * config image, a title that includes the duration in seconds, and a close icon, with the root,
 * image and close icon using this view as their click listener. start waits on a background thread
 * up to 3 seconds for readyLatch and, only if the latch opens in time, starts the countdown on the
 * main thread. Constraints depend on orientation and screen size and are reapplied whenever the
 * configuration changes. adConfig, container, dialogView, titleView, readyListener and readyLatch
 * are inherited from InteractiveRewardView.
 */
package com.norvabex.sspsdk.ssp.reward;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.imageview2.QYImageView2;
import com.norvabex.sspsdk.tracking.AdConfig;
import com.norvabex.sspsdk.tracking.AdInfo;
import com.norvabex.sspsdk.tracking.JsonListParser;
import com.norvabex.sspsdk.thread.TaskExecutor;
import com.norvabex.sspsdk.view.TextStyleUtils;
import com.norvabex.sspsdk.view.ViewUtils;

import java.util.concurrent.TimeUnit;

/**
 * View for Interactive Reward Video(视频播中激励).
 */
class RewardInteractiveView extends InteractiveRewardView {
    public RewardInteractiveView(
        ViewGroup parent,
        AdInfo adInfo,
        long duration,
        AdConfig.FullScreenAdConfig fullScreenAdConfig,
        InteractiveAdView.Callback2 callback
    ) {
        super(parent, adInfo, duration, fullScreenAdConfig, callback);
    }

    @Override
    public void initView(AdInfo adInfo) {

        // A null or empty config URL is passed to loadImage as an empty string rather than null.
        String configUrl = adConfig.imageUrl;
        String imageUrl = TextUtils.isEmpty(configUrl) ? "" : configUrl;

        Context context = container.getContext();
        // The root and its children get fixed ids because applyConstraints addresses them only by
        // id. Changing one of these ids detaches its constraints.
        dialogView = new ConstraintLayout(context);
        dialogView.setId(R.id.qy_reward_interactive_container);
        dialogView.setBackgroundResource(R.color.qy_dialog_bg);
        // The dim background, image and close icon all report to this view's onClick; the title
        // has no click listener.
        dialogView.setOnClickListener(this);

        QYImageView2 imageView = new QYImageView2(context);
        imageView.setImageStyle(adConfig.imageStyle);
        // readyListener is notified when the image loads, while prepare separately waits on
        // readyLatch before starting the countdown.
        imageView.setLoadCallback(readyListener);
        imageView.loadImage(imageUrl);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.qy_reward_interactive_background);
        imageView.setOnClickListener(this);
        dialogView.addView(imageView);

        titleView = new TextView(context);
        titleView.setId(R.id.qy_reward_interactive_title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(Color.WHITE);
        // The title receives whole seconds through long division, so a duration of 15500 becomes
        // 15.
        titleView.setText(JsonListParser.formatSingle(adConfig.titleText, "", duration /1000  + ""));
        // The style is applied after the 16dp white defaults so the configured style can override
        // them.
        TextStyleUtils.applyStyle(context, titleView, adConfig.titleStyle);
        dialogView.addView(titleView);

        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.qy_ic_close);
        close.setScaleType(ImageView.ScaleType.FIT_CENTER);
        close.setId(R.id.qy_reward_interactive_close);
        close.setOnClickListener(this);
        dialogView.addView(close);

        // Called after all three children are added, because ConstraintSet.applyTo only acts on
        // children already in the layout.
        applyConstraints(context, dialogView);
    }

    @Override
    public void start() {
        prepare();
    }

    public void prepare() {
        // 最多等待3秒，加载完成后在主线程展示
        TaskExecutor.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking happens on the IO executor so the UI thread keeps running. If the
                    // image is not ready within 3000 ms, or the wait is interrupted,
                    // startCountdown is never called from here.
                    boolean success = readyLatch.await(3000, TimeUnit.MILLISECONDS);
                    if (success) {
                        // startCountdown touches views, so it is posted to the main thread.
                        TaskExecutor.main().execute(new Runnable() {
                            @Override
                            public void run() {
                                startCountdown();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    private void applyConstraints(Context context, ConstraintLayout layout) {
        // Landscape uses a vertically packed chain of image and title, while portrait uses a fixed
        // top margin for the image.
        boolean horizontal = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        ConstraintSet constraintSet = new ConstraintSet();
        // 背景
        int marginBottom = ViewUtils.dpToPx(context, 280);
        int radius23 = R.id.qy_reward_interactive_background;
        // The image is a 280dp square, centered horizontally and anchored to the parent's top.
        constraintSet.constrainWidth(radius23, marginBottom);
        constraintSet.constrainHeight(radius23, marginBottom);
        constraintSet.connect(radius23, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        constraintSet.connect(radius23, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        constraintSet.connect(radius23, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);

        // In portrait the image sits 215dp below the top. In landscape the image's bottom links to
        // the title, and with the title's bottom linked to the parent the pair forms a packed
        // chain centered vertically.
        if (!horizontal) {
            int oval = ViewUtils.dpToPx(context, 215);
            constraintSet.setMargin(radius23, ConstraintSet.TOP, oval);
        } else {
            constraintSet.connect(radius23, ConstraintSet.BOTTOM, R.id.qy_reward_interactive_title, ConstraintSet.TOP);
            constraintSet.setVerticalChainStyle(radius23, ConstraintSet.CHAIN_PACKED);
        }

        int bottomTitle = R.id.qy_reward_interactive_title;
        constraintSet.constrainWidth(bottomTitle, ConstraintSet.WRAP_CONTENT);
        constraintSet.constrainHeight(bottomTitle, ConstraintSet.WRAP_CONTENT);
        constraintSet.connect(bottomTitle, ConstraintSet.LEFT, radius23, ConstraintSet.LEFT);
        constraintSet.connect(bottomTitle, ConstraintSet.RIGHT, radius23, ConstraintSet.RIGHT);
        constraintSet.connect(bottomTitle, ConstraintSet.TOP, radius23, ConstraintSet.BOTTOM);
        // The title is centered under the image, 25dp below it.
        constraintSet.setMargin(bottomTitle, ConstraintSet.TOP, ViewUtils.dpToPx(context, 25));

        if (horizontal) {
            constraintSet.connect(bottomTitle, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            constraintSet.setVerticalChainStyle(bottomTitle, ConstraintSet.CHAIN_PACKED);
        }

        int margin10 = ViewUtils.dpToPx(context,  34);
        int qy_reward_interactive_close = R.id.qy_reward_interactive_close;
        // The close icon is a 34dp square.
        constraintSet.constrainWidth(qy_reward_interactive_close, margin10);
        constraintSet.constrainHeight(qy_reward_interactive_close, margin10);

        // In portrait or on large screens the close icon is centered 42dp below the title. In
        // landscape on other screens it sits 16dp to the right of the image's top-right edge, with
        // a 42dp top margin.
        if (!horizontal || ViewUtils.isLargeScreen(context)) {
            constraintSet.connect(qy_reward_interactive_close, ConstraintSet.TOP, R.id.qy_reward_interactive_title, ConstraintSet.BOTTOM);
            constraintSet.connect(qy_reward_interactive_close, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            constraintSet.connect(qy_reward_interactive_close, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            constraintSet.setMargin(qy_reward_interactive_close, ConstraintSet.TOP, ViewUtils.dpToPx(context, 42));
        } else {
            constraintSet.connect(qy_reward_interactive_close, ConstraintSet.TOP, radius23, ConstraintSet.TOP);
            constraintSet.connect(qy_reward_interactive_close, ConstraintSet.LEFT, radius23, ConstraintSet.RIGHT);
            constraintSet.setMargin(qy_reward_interactive_close, ConstraintSet.TOP, ViewUtils.dpToPx(context, 42));
            constraintSet.setMargin(qy_reward_interactive_close, ConstraintSet.LEFT, ViewUtils.dpToPx(context, 16));
        }
        constraintSet.applyTo(layout);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Recomputes the constraints for the new orientation on the existing views, without
        // rebuilding them.
        applyConstraints(container.getContext(), dialogView);
    }
}
