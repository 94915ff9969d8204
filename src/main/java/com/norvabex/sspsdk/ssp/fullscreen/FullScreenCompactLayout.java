/*
 * Lays out a full-screen ad in a compact style by cloning the constraints of the host's
 * ConstraintLayout into the given ConstraintSet, rewriting them, and applying the set back to the
 * same layout. The creative is sized from the host's aspect ratio and stacked above an action
 * button of the same width. The close icon and volume control sit in the creative's top corners,
 * and which corner each takes depends on the ad's click policy. The title overlays the foot of the
 * creative until the host reports that the video has started. The method reads the host's
 * aspectRatio, videoStarted and interactionView fields and writes its titleAlwaysVisible flag.
 */
package com.norvabex.sspsdk.ssp.fullscreen;

import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.interaction.InteractionView;
import com.norvabex.sspsdk.tracking.AdConfig;
import com.norvabex.sspsdk.view.ViewUtils;

class FullScreenCompactLayout implements FullScreenLayoutStrategy {

    /**
     * Background for the title before the video starts, used only when the host has no interaction
     * view.
     */
    @DrawableRes
    private static final int blackGradientRes = R.drawable.qy_gradient_black_100_to_0_bg;

    /**
     * The view whose fields this strategy reads and writes; edgeInset is the value passed to every
     * outline call here.
     */
    private final FullScreenAdView host;
    private final int edgeInset;

    public FullScreenCompactLayout(FullScreenAdView host, int edgeInset) {
        this.host = host;
        this.edgeInset = edgeInset;
    }

    @Override
    public void applyLayout(final ConstraintSet set, Configuration configuration, final View parentCl) {

        boolean isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;

        // The detail layout sets this flag to true in landscape, and this strategy resets it to
        // false.
        host.titleAlwaysVisible = false;

        // 维持 ConstraintSet 和页面样式
        ConstraintLayout mainLayout = (ConstraintLayout) parentCl;
        // Cloning first copies every view's current constraints, so views not edited below keep
        // their placement; any edit made before the clone would be overwritten.
        set.clone(mainLayout);

        // The app icon, app name and background card are shown only by the landscape detail
        // layout, so they are hidden here.
        set.setVisibility(R.id.qy_full_screen_app_icon, ConstraintSet.GONE);
        set.setVisibility(R.id.qy_full_screen_app_name, ConstraintSet.GONE);
        set.setVisibility(R.id.qy_full_screen_background, ConstraintSet.GONE);

        // The creative is bounded by 87.2% of the screen width and by 60% (landscape) or 70%
        // (portrait) of the real screen height.
        float maxW = ViewUtils.getScreenWidth(host.getContext()) * 0.872f;
        float realH = ViewUtils.getRealScreenHeight(host.getContext())
                * (isLandscape ? 0.6f : 0.7f);
        // 素材尺寸（w, h）
        float videoHighAspectRatio = host.aspectRatio;

        // aspectRatio is width over height, so the height is the smaller of the width-limited
        // height and the height bound. Example, portrait 1080x2340 with ratio 0.5625: maxW is
        // 941.76, realH is 1638, and 941.76/0.5625 is 1674.24, so the height is 1638 and the width
        // is round(921.375), which gives 921.
        float restrainHeight = Math.min(maxW / videoHighAspectRatio, realH);
        int creativeWidth = Math.round(videoHighAspectRatio * restrainHeight);
        int creativeHeight = Math.round(restrainHeight);

        // 素材区
        set.clear(R.id.qy_full_screen_main_creative);
        set.constrainWidth(R.id.qy_full_screen_main_creative, creativeWidth);
        set.constrainHeight(R.id.qy_full_screen_main_creative, creativeHeight);
        // Pinning both sides to the parent centres the creative horizontally, and its bottom links
        // 12dp above the button's top. Because the button's top links back to the creative, the
        // two views form a vertical chain.
        set.connect(R.id.qy_full_screen_main_creative, ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        set.connect(R.id.qy_full_screen_main_creative,
                ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        set.connect(R.id.qy_full_screen_main_creative,
                ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(R.id.qy_full_screen_main_creative,
                ConstraintSet.BOTTOM,
                R.id.qy_full_screen_ad_button,
                ConstraintSet.TOP,
                ViewUtils.dpToPx(host.getContext(), 12));
        // The creative heads the chain, so its packed style keeps the creative and the button
        // together as a block centred vertically in the parent.
        set.setVerticalChainStyle(R.id.qy_full_screen_main_creative, ConstraintSet.CHAIN_PACKED);
        ViewUtils.setRoundOutline(host.mainCreativeView, edgeInset);

        AdConfig ad = host.getCreative();
        int adMargin = ViewUtils.dpToPx(host.getContext(), 12);
        // With no ad config, or when clickPolicy is 2, the close icon goes to the creative's
        // top-right corner and the volume control to its top-left; otherwise the two swap sides.
        boolean closeOnTouch = (ad == null || ad.clickPolicy == 2);

        set.connect(R.id.qy_full_screen_ad_close_icon,
                ConstraintSet.TOP,
                R.id.qy_full_screen_main_creative,
                ConstraintSet.TOP,
                adMargin);
        if (closeOnTouch) {
            set.connect(R.id.qy_full_screen_ad_close_icon,
                    ConstraintSet.RIGHT,
                    R.id.qy_full_screen_main_creative,
                    ConstraintSet.RIGHT,
                    adMargin);
        } else {
            set.connect(R.id.qy_full_screen_ad_close_icon,
                    ConstraintSet.LEFT,
                    R.id.qy_full_screen_main_creative,
                    ConstraintSet.LEFT,
                    adMargin);
        }

        // A zero margin to the close icon's top puts the volume control on the same row.
        set.connect(R.id.qy_full_screen_ad_video_volume,
                ConstraintSet.TOP,
                R.id.qy_full_screen_ad_close_icon,
                ConstraintSet.TOP,
                0);
        if (closeOnTouch) {
            set.connect(R.id.qy_full_screen_ad_video_volume,
                    ConstraintSet.LEFT,
                    R.id.qy_full_screen_main_creative,
                    ConstraintSet.LEFT,
                    adMargin);
        } else {
            set.connect(R.id.qy_full_screen_ad_video_volume,
                    ConstraintSet.RIGHT,
                    R.id.qy_full_screen_main_creative,
                    ConstraintSet.RIGHT,
                    adMargin);
        }

        // title
        // 标题
        TextView titleTv = host.titleView;
        // Before playback the title is rebuilt as an overlay on the creative; afterwards it is
        // only hidden.
        if (!host.videoStarted) {
            set.clear(R.id.qy_full_screen_ad_title);
            // Without an interaction view the title gets a fixed 60dp height over the gradient.
            // With one, it wraps its content on a transparent background (colour 0).
            if (host.interactionView == null) {
                titleTv.setBackgroundResource(blackGradientRes);
                set.constrainHeight(R.id.qy_full_screen_ad_title,
                        ViewUtils.dpToPx(host.getContext(), 60));
            } else {
                set.constrainHeight(R.id.qy_full_screen_ad_title, ConstraintSet.WRAP_CONTENT);
                titleTv.setBackgroundColor(0);
            }
            // MATCH_CONSTRAINT stretches the title between the creative's left and right edges,
            // and its bottom sits on the creative's bottom, so it covers the lower strip of the
            // creative.
            set.constrainWidth(R.id.qy_full_screen_ad_title, ConstraintSet.MATCH_CONSTRAINT);
            set.connect(R.id.qy_full_screen_ad_title, ConstraintSet.LEFT,
                    R.id.qy_full_screen_main_creative, ConstraintSet.LEFT);
            set.connect(R.id.qy_full_screen_ad_title, ConstraintSet.RIGHT,
                    R.id.qy_full_screen_main_creative, ConstraintSet.RIGHT);
            set.connect(R.id.qy_full_screen_ad_title, ConstraintSet.BOTTOM,
                    R.id.qy_full_screen_main_creative, ConstraintSet.BOTTOM);
            titleTv.setPadding(
                    ViewUtils.dpToPx(host.getContext(), 7),
                    ViewUtils.dpToPx(host.getContext(), 12),
                    ViewUtils.dpToPx(host.getContext(), 40),
                    ViewUtils.dpToPx(host.getContext(), 7));
            titleTv.setMaxLines(1);
            titleTv.setGravity(Gravity.BOTTOM);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            titleTv.setTextColor(Color.WHITE);
            ViewUtils.setRoundOutline(titleTv, edgeInset);
        } else {
            // INVISIBLE keeps the title's space in the layout. In this branch its constraints are
            // not cleared, so it keeps the ones cloned from the layout.
            set.setVisibility(R.id.qy_full_screen_ad_title, ConstraintSet.INVISIBLE);
        }

        // button
        // 跳转按钮
        set.clear(R.id.qy_full_screen_ad_button, ConstraintSet.LEFT);

        // The button matches the creative's width (921px in the example above) and is 36dp high.
        // Its left side is cleared and reconnected to the parent just below.
        set.constrainWidth(R.id.qy_full_screen_ad_button, creativeWidth);
        set.constrainHeight(R.id.qy_full_screen_ad_button, ViewUtils.dpToPx(host.getContext(), 36));
        set.connect(R.id.qy_full_screen_ad_button,
                ConstraintSet.TOP,
                R.id.qy_full_screen_main_creative,
                ConstraintSet.BOTTOM, 0);
        set.connect(R.id.qy_full_screen_ad_button,
                ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
        set.connect(R.id.qy_full_screen_ad_button,
                ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
        // Tying the button's bottom to the parent closes the vertical chain that starts at the
        // creative's top.
        set.connect(R.id.qy_full_screen_ad_button, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set.setVerticalChainStyle(R.id.qy_full_screen_ad_button, ConstraintSet.CHAIN_PACKED);

        // ad badge
        set.connect(R.id.qy_full_screen_ad_badge,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM, ViewUtils.dpToPx(host.getContext(), 4));
        // The badge sits 4dp from the parent's bottom-left corner.
        set.connect(R.id.qy_full_screen_ad_badge,
                ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT, ViewUtils.dpToPx(host.getContext(), 4));

        // developer info
        set.connect(R.id.qy_card_app_developer_info,
                ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT, 0);

        // Developer info spans the parent's width and sits 20dp above its bottom.
        set.connect(R.id.qy_card_app_developer_info,
                ConstraintSet.RIGHT,
                ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT, 0);
        set.connect(R.id.qy_card_app_developer_info,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM, ViewUtils.dpToPx(host.getContext(), 20));

        InteractionView interactionView = host.interactionView;
        // The action area is placed only when the host has an interaction view.
        if (interactionView != null) {

            set.clear(R.id.qy_full_screen_action);

            // For creatives taller than wide, the action area covers the lower half of the
            // creative; in the example, 1638/2 gives 819px.
            if (host.aspectRatio < 1) {
                set.constrainHeight(R.id.qy_full_screen_action, creativeHeight / 2);
                set.connect(R.id.qy_full_screen_action,
                        ConstraintSet.LEFT,
                        R.id.qy_full_screen_main_creative,
                        ConstraintSet.LEFT, 0);
                set.connect(R.id.qy_full_screen_action,
                        ConstraintSet.RIGHT,
                        R.id.qy_full_screen_main_creative,
                        ConstraintSet.RIGHT, 0);
                set.connect(R.id.qy_full_screen_action, ConstraintSet.BOTTOM,
                        R.id.qy_full_screen_main_creative, ConstraintSet.BOTTOM, 0);
            } else {
                // For creatives at least as wide as tall, the download button becomes interactive,
                // and the action area gets zero (match-constraint) size tied to all four edges of
                // the button, so it covers the button exactly.
                host.downloadButton.setInteractive(true);
                set.clear(R.id.qy_full_screen_action);
                set.constrainWidth(R.id.qy_full_screen_action, 0);
                set.constrainHeight(R.id.qy_full_screen_action, 0);
                set.connect(R.id.qy_full_screen_action,
                        ConstraintSet.BOTTOM,
                        R.id.qy_full_screen_ad_button,
                        ConstraintSet.BOTTOM);
                set.connect(R.id.qy_full_screen_action,
                        ConstraintSet.TOP,
                        R.id.qy_full_screen_ad_button,
                        ConstraintSet.TOP);
                set.connect(R.id.qy_full_screen_action,
                        ConstraintSet.LEFT,
                        R.id.qy_full_screen_ad_button,
                        ConstraintSet.LEFT);
                set.connect(R.id.qy_full_screen_action,
                        ConstraintSet.RIGHT,
                        R.id.qy_full_screen_ad_button,
                        ConstraintSet.RIGHT);
            }
            // The interaction view gets the same outline as the creative and the title.
            ViewUtils.setRoundOutline(interactionView, edgeInset);
        }

        // 提交布局
        set.applyTo(mainLayout);
    }
}
