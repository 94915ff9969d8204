/*
 * Base for reward-ad cards: a white ConstraintLayout whose subclasses add content and a download
 * button, and which runs that button's attention effects. updateState() calls reset() first, so
 * each change tears down the previous animator, overlay view and click-guide views before it
 * starts new ones. onShow, onHide, onProgress and canGoBack are optional hooks with empty or false
 * defaults, and release() resets and then calls onHide().
 */
package com.norvabex.sspsdk.ssp.reward;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.adtype.RewardCardLayout;
import com.norvabex.sspsdk.component.button.DownloadButtonView;
import com.norvabex.sspsdk.tracking.AdConfig;
import com.norvabex.sspsdk.tracking.AdSize2;
import com.norvabex.sspsdk.ssp.utils.AnimUtils;
import com.norvabex.sspsdk.view.ViewUtils;

import java.util.List;

abstract class BaseRewardCardView extends ConstraintLayout {
    public final Context context;
    private Animator animator;
    /**
     * Overlay that states 1 and 3 place on the download button; reset() removes it from the layout
     * and sets the field to null.
     */
    private View cycleView;
    /**
     * Assigned by subclasses; while it is null, updateState() does nothing.
     */
    public DownloadButtonView downloadButton;
    public final AdConfig adConfig;
    /**
     * Views that showClickGuide() returns in state 3; reset() hands them to cleanupAnimations().
     */
    private List<View> animatedViews;

    /**
     * Declares no methods, but WebRewardCard casts its listener to RewardPresenterListener, so the
     * object passed in must be one.
     */
    public interface CardListener {
    }

    public abstract void onEvent(int event, RewardCardLayout layout);

    public abstract void setListener(CardListener listener);

    public void onShow() {
    }

    public void onHide() {
    }

    public void onProgress(TaskState state, long rewardTime) {
    }

    public boolean canGoBack() {
        return false;
    }

    public BaseRewardCardView(@NonNull Context context, AdConfig config) {
        super(context);
        this.context = context;
        setBackgroundColor(Color.WHITE);
        this.adConfig = config;
    }

    /**
     * State 1 pulses the button under an icon that scales and fades, 2 shakes it, 3 overlays a
     * click guide, and any other value only clears the current effect.
     */
    public void updateState(int state) {
        if (this.downloadButton == null) {
            return;
        }
        reset();
        if (state != 1) {
            if (state != 2) {
                if (state == 3 && this.downloadButton != null) {
                    ViewUtils.cleanupAnimations(this.animatedViews, true);
                    FrameLayout image = new FrameLayout(this.context);
                    image.setId(R.id.qy_card_download_cycle_heart_img);
                    // The overlay copies the button's pixel size and is centred by constraining
                    // all four sides to it, so the button must already be laid out or its size
                    // reads as 0.
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(this.downloadButton.getWidth(), this.downloadButton.getHeight());
                    params.topToTop = R.id.qy_card_download_btn;
                    params.leftToLeft = R.id.qy_card_download_btn;
                    params.rightToRight = R.id.qy_card_download_btn;
                    params.bottomToBottom = R.id.qy_card_download_btn;
                    addView(image, params);
                    this.cycleView = image;
                    // The guide point sits at three quarters of the width and half the height, so
                    // a 400x120 px button gives (300, 60).
                    this.animatedViews = ViewUtils.showClickGuide(image, new Point((this.downloadButton.getWidth() * 3) / 4, (this.downloadButton.getHeight() * 1) / 2), new AdSize2(ViewUtils.dpToPx(getContext(), 21.0f), ViewUtils.dpToPx(getContext(), 21.0f)), new AdSize2(ViewUtils.dpToPx(getContext(), 48.0f), ViewUtils.dpToPx(getContext(), 48.0f)), 0, null, -1);
                }
            } else {
                this.animator = AnimUtils.shake(this.downloadButton, 300L, 0.0f, 5.0f);
                this.animator.start();
            }
        } else {
            if (this.cycleView == null) {
                ImageView image1 = new ImageView(this.context);
                image1.setImageResource(R.drawable.qy_lg_cycle);
                image1.setId(R.id.qy_card_download_cycle_heart_img);
                image1.setScaleType(ImageView.ScaleType.FIT_CENTER);
                this.cycleView = image1;
            }
            // Adds a 14 dp icon, kept square by the H,1:1 ratio and centred on the button, unless
            // a view with that id is already attached.
            if (findViewById(R.id.qy_card_download_cycle_heart_img) == null) {
                ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(ViewUtils.dpToPx(this.context, 14.0f), ViewUtils.dpToPx(this.context, 14.0f));
                params2.topToTop = R.id.qy_card_download_btn;
                params2.leftToLeft = R.id.qy_card_download_btn;
                params2.rightToRight = R.id.qy_card_download_btn;
                params2.bottomToBottom = R.id.qy_card_download_btn;
                params2.dimensionRatio = "H,1:1";
                addView(this.cycleView, params2);
            }
            // The icon animation and the button pulse run together; after these lines the animator
            // field refers to the pulse.
            this.animator = AnimUtils.scaleAndFade(this.cycleView, 2.5f, 2.5f, 1.0f, 0.0f, 1000L);
            this.animator.start();
            this.animator = AnimUtils.pulse(this.downloadButton, 1.08f, 1.08f, 1000L);
            this.animator.start();
        }
    }

    public void reset() {
        Animator animator = this.animator;
        if (animator != null && animator.isRunning()) {
            this.animator.cancel();
        }
        View animationView = this.cycleView;
        if (animationView != null) {
            removeView(animationView);
            this.cycleView = null;
        }
        ViewUtils.cleanupAnimations(this.animatedViews, true);
    }

    public void release() {
        reset();
        onHide();
    }
}
