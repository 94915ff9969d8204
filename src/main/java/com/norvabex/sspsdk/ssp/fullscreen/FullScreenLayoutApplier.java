/*
 * Rebuilds the constraints of a full-screen ad's root ConstraintLayout each time it is called,
 * choosing a landscape or a portrait arrangement from the Configuration. Each branch first clones
 * the root's current constraints into the caller's ConstraintSet, then clears and reconnects the
 * background card, creative, gradient, app icon and name, title, ad button, close and volume
 * icons, developer info, badge and the optional action overlay, and ends with applyTo. Sizes come
 * from fixed dp values, plus the holder's aspectRatio for the creative height. It reads views, the
 * creative config and the aspect ratio from the shared FullScreenAdView holder, and writes back to
 * it: the titleAlwaysVisible flag, title text styling, view outlines and the download button's
 * interactive state.
 */
package com.norvabex.sspsdk.ssp.fullscreen;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.tracking.AdConfig;
import com.norvabex.sspsdk.view.ViewUtils;

/**
 * 封装 FullScreen 的 ConstraintLayout 布局逻辑：横屏与竖屏两种布局。
 */
class FullScreenLayoutApplier implements FullScreenLayoutStrategy {
    /**
     * Ad view whose child views, aspectRatio and creative config are read, and whose flag, title
     * styling and outlines are changed; applyLayout dereferences it, so it must not be null.
     */
    private final FullScreenAdView viewHolder;
    /**
     * Value handed to the ViewUtils outline helpers for the background card in both orientations,
     * and for the creative's top side in landscape.
     */
    private final int offset;

    /**
     * Stores both values without checking them; nothing is laid out until applyLayout runs.
     */
    public FullScreenLayoutApplier(FullScreenAdView holder, int offset) {
        this.viewHolder = holder;
        this.offset = offset;
    }

    /**
     * Only ORIENTATION_LANDSCAPE takes the first branch; portrait and undefined orientations use
     * the second. Root is cast to ConstraintLayout, so any other view type throws
     * ClassCastException. Whatever the passed set held before is replaced by the clone.
     */
    @Override
    public void applyLayout(ConstraintSet set, Configuration cfg, View root) {
        boolean isLandscape = (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE);
        FullScreenAdView holder = viewHolder;
        // Set on both branches, before the orientation check.
        holder.titleAlwaysVisible = true;

        if (isLandscape) {
            Context ctx = holder.getContext();
            ConstraintLayout main = (ConstraintLayout) root;

            // Cloning first keeps the constraints of views this method never touches; each touched
            // view is then cleared before its new constraints are added, so constraints from the
            // other orientation do not carry over.
            set.clone(main);
            // Forces icon, name and background visible; the gradient's visibility is set in its
            // own step below, undoing the GONE the portrait branch gives it.
            set.setVisibility(R.id.qy_full_screen_app_icon, View.VISIBLE);
            set.setVisibility(R.id.qy_full_screen_app_name, View.VISIBLE);
            set.setVisibility(R.id.qy_full_screen_background, View.VISIBLE);

            // Background (center square)
            int size8 = ViewUtils.dpToPx(ctx, 285f);
            // Fixed 285dp square, centred in the parent because all four sides are tied to the
            // parent.
            set.clear(R.id.qy_full_screen_background);
            set.constrainWidth(R.id.qy_full_screen_background, size8);
            set.constrainHeight(R.id.qy_full_screen_background, size8);
            set.connect(R.id.qy_full_screen_background, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            set.connect(R.id.qy_full_screen_background, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            set.connect(R.id.qy_full_screen_background, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(R.id.qy_full_screen_background, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            // Rounds the whole card outline.
            ViewUtils.setRoundOutline(holder.backgroundLayout, offset);

            // Main creative top inside background
            set.clear(R.id.qy_full_screen_main_creative);
            set.constrainWidth(R.id.qy_full_screen_main_creative, size8);
            // Creative height is the square's width divided by aspectRatio: at ratio 1.5, a 570px
            // square gives (int)(570 / 1.5) = 380px. A ratio of 0 makes the float quotient
            // infinite, and the int cast turns that into Integer.MAX_VALUE.
            float ratio8 = holder.aspectRatio;
            int h8 = (int) (size8 / ratio8);
            set.constrainHeight(R.id.qy_full_screen_main_creative, h8);
            set.connect(R.id.qy_full_screen_main_creative, ConstraintSet.LEFT, R.id.qy_full_screen_background, ConstraintSet.LEFT);
            set.connect(R.id.qy_full_screen_main_creative, ConstraintSet.RIGHT, R.id.qy_full_screen_background, ConstraintSet.RIGHT);
            set.connect(R.id.qy_full_screen_main_creative, ConstraintSet.TOP, R.id.qy_full_screen_background, ConstraintSet.TOP);
            // Only the top side is outlined, because the creative is pinned to the card's top
            // edge.
            ViewUtils.setOutlineForSide(holder.mainCreativeView, offset, ViewUtils.OutlineSide.TOP);

            // Gradient overlay at bottom edge of creative
            set.clear(R.id.qy_full_screen_gradient);
            set.setVisibility(R.id.qy_full_screen_gradient, View.VISIBLE);
            // Width 0 means match-constraint, so the 60dp strip spans exactly between the
            // creative's left and right edges and sits on its bottom edge.
            set.constrainWidth(R.id.qy_full_screen_gradient, 0);
            set.constrainHeight(R.id.qy_full_screen_gradient, ViewUtils.dpToPx(ctx, 60f));
            set.connect(R.id.qy_full_screen_gradient, ConstraintSet.LEFT, R.id.qy_full_screen_main_creative, ConstraintSet.LEFT);
            set.connect(R.id.qy_full_screen_gradient, ConstraintSet.RIGHT, R.id.qy_full_screen_main_creative, ConstraintSet.RIGHT);
            set.connect(R.id.qy_full_screen_gradient, ConstraintSet.BOTTOM, R.id.qy_full_screen_main_creative, ConstraintSet.BOTTOM);

            // App icon 与名称
            set.clear(R.id.qy_full_screen_app_icon);
            // Icon is 20 percent of the square: a 570px square gives 114px. Tying its top and
            // bottom to the parent centres it vertically, at the same height as the square's
            // centre.
            int icon8 = (int) (size8 * 0.2f);
            set.constrainWidth(R.id.qy_full_screen_app_icon, icon8);
            set.constrainHeight(R.id.qy_full_screen_app_icon, icon8);
            set.connect(R.id.qy_full_screen_app_icon, ConstraintSet.LEFT, R.id.qy_full_screen_background, ConstraintSet.LEFT);
            set.connect(R.id.qy_full_screen_app_icon, ConstraintSet.RIGHT, R.id.qy_full_screen_background, ConstraintSet.RIGHT);
            set.connect(R.id.qy_full_screen_app_icon, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            set.connect(R.id.qy_full_screen_app_icon, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);

            set.clear(R.id.qy_full_screen_app_name);
            set.constrainWidth(R.id.qy_full_screen_app_name, 0);
            set.constrainHeight(R.id.qy_full_screen_app_name, ConstraintSet.WRAP_CONTENT);
            // Name and title take their width from the ad button's left and right edges. The ad
            // button is only cleared later, but that clear removes the button's own constraints,
            // not these references to it.
            set.connect(R.id.qy_full_screen_app_name, ConstraintSet.LEFT, R.id.qy_full_screen_ad_button, ConstraintSet.LEFT);
            set.connect(R.id.qy_full_screen_app_name, ConstraintSet.RIGHT, R.id.qy_full_screen_ad_button, ConstraintSet.RIGHT);
            set.connect(R.id.qy_full_screen_app_name, ConstraintSet.TOP, R.id.qy_full_screen_app_icon, ConstraintSet.BOTTOM, ViewUtils.dpToPx(ctx, 4f));

            TextView titleView = holder.titleView;
            set.clear(R.id.qy_full_screen_ad_title);
            set.constrainWidth(R.id.qy_full_screen_ad_title, 0);
            set.constrainHeight(R.id.qy_full_screen_ad_title, ConstraintSet.WRAP_CONTENT);
            set.connect(R.id.qy_full_screen_ad_title, ConstraintSet.LEFT, R.id.qy_full_screen_ad_button, ConstraintSet.LEFT);
            set.connect(R.id.qy_full_screen_ad_title, ConstraintSet.RIGHT, R.id.qy_full_screen_ad_button, ConstraintSet.RIGHT);
            set.connect(R.id.qy_full_screen_ad_title, ConstraintSet.TOP, R.id.qy_full_screen_app_name, ConstraintSet.BOTTOM, ViewUtils.dpToPx(ctx, 6f));
            // Background and padding of the title are set only in this branch; the portrait branch
            // changes just its max lines, gravity, text size and visibility.
            titleView.setBackgroundColor(Color.TRANSPARENT);
            titleView.setMaxLines(1);
            titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            titleView.setPadding(0, 0, 0, 0);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            titleView.setVisibility(View.VISIBLE);

            // Interaction button
            set.clear(R.id.qy_full_screen_ad_button);
            set.constrainWidth(R.id.qy_full_screen_ad_button, 0);
            set.constrainHeight(R.id.qy_full_screen_ad_button, ViewUtils.dpToPx(ctx, 36f));
            // Width 0 with 20dp margins on each side makes the button 285 - 40 = 245dp wide,
            // placed 17dp above the card's bottom.
            set.connect(R.id.qy_full_screen_ad_button, ConstraintSet.LEFT, R.id.qy_full_screen_background, ConstraintSet.LEFT, ViewUtils.dpToPx(ctx, 20f));
            set.connect(R.id.qy_full_screen_ad_button, ConstraintSet.RIGHT, R.id.qy_full_screen_background, ConstraintSet.RIGHT, ViewUtils.dpToPx(ctx, 20f));
            set.connect(R.id.qy_full_screen_ad_button, ConstraintSet.BOTTOM, R.id.qy_full_screen_background, ConstraintSet.BOTTOM, ViewUtils.dpToPx(ctx, 17f));

            // Close / volume positions
            AdConfig creative = holder.getCreative();
            int margin = ViewUtils.dpToPx(holder.getContext(), 12f);
            // A missing config or clickPolicy 2 puts close on the right and volume on the left;
            // any other policy, such as 1, swaps them.
            boolean closeOnRight = (creative == null || creative.clickPolicy == 2);
            // Only the horizontal anchors are cleared, so the size and any other anchors from the
            // clone remain; TOP is reconnected just below.
            set.clear(R.id.qy_full_screen_ad_close_icon, ConstraintSet.RIGHT);
            set.clear(R.id.qy_full_screen_ad_close_icon, ConstraintSet.LEFT);
            set.connect(R.id.qy_full_screen_ad_close_icon, ConstraintSet.TOP, R.id.qy_full_screen_main_creative, ConstraintSet.TOP, margin);
            if (closeOnRight) {
                set.connect(R.id.qy_full_screen_ad_close_icon, ConstraintSet.RIGHT, R.id.qy_full_screen_main_creative, ConstraintSet.RIGHT, margin);
            } else {
                set.connect(R.id.qy_full_screen_ad_close_icon, ConstraintSet.LEFT, R.id.qy_full_screen_main_creative, ConstraintSet.LEFT, margin);
            }
            set.clear(R.id.qy_full_screen_ad_video_volume, ConstraintSet.RIGHT);
            set.clear(R.id.qy_full_screen_ad_video_volume, ConstraintSet.LEFT);
            // Volume shares the close icon's top edge with no margin, so both sit on one row.
            set.connect(R.id.qy_full_screen_ad_video_volume, ConstraintSet.TOP, R.id.qy_full_screen_ad_close_icon, ConstraintSet.TOP, 0);
            if (closeOnRight) {
                set.connect(R.id.qy_full_screen_ad_video_volume, ConstraintSet.LEFT, R.id.qy_full_screen_main_creative, ConstraintSet.LEFT, margin);
            } else {
                set.connect(R.id.qy_full_screen_ad_video_volume, ConstraintSet.RIGHT, R.id.qy_full_screen_main_creative, ConstraintSet.RIGHT, margin);
            }

            // Developer info 和角标
            set.connect(R.id.qy_card_app_developer_info, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            // Developer info is centred horizontally and kept 20dp above the parent's bottom; its
            // other cloned constraints are left as they were.
            set.connect(R.id.qy_card_app_developer_info, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            set.connect(R.id.qy_card_app_developer_info, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, ViewUtils.dpToPx(ctx, 20f));

            // Badge sits 4dp in from the parent's bottom-left corner.
            set.connect(R.id.qy_full_screen_ad_badge, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, ViewUtils.dpToPx(ctx, 4f));
            set.connect(R.id.qy_full_screen_ad_badge, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ViewUtils.dpToPx(ctx, 4f));
            // The overlay exists only when interactionView is non-null. At 0x0 match-constraint,
            // tied to all four button edges, it covers exactly the ad button's bounds.
            if (holder.interactionView != null) {
                holder.downloadButton.setInteractive(true);
                set.clear(R.id.qy_full_screen_action);
                set.constrainWidth(R.id.qy_full_screen_action, 0);
                set.constrainHeight(R.id.qy_full_screen_action, 0);
                set.connect(R.id.qy_full_screen_action, ConstraintSet.BOTTOM, R.id.qy_full_screen_ad_button, ConstraintSet.BOTTOM);
                set.connect(R.id.qy_full_screen_action, ConstraintSet.TOP, R.id.qy_full_screen_ad_button, ConstraintSet.TOP);
                set.connect(R.id.qy_full_screen_action, ConstraintSet.LEFT, R.id.qy_full_screen_ad_button, ConstraintSet.LEFT);
                set.connect(R.id.qy_full_screen_action, ConstraintSet.RIGHT, R.id.qy_full_screen_ad_button, ConstraintSet.RIGHT);
            }
            // Nothing changes on screen until this call; every set call above only edits the
            // ConstraintSet.
            set.applyTo(main);

        } else {
            Context ctx = holder.getContext();
            ConstraintLayout main = (ConstraintLayout) root;

            set.clone(main);
            // Portrait hides the gradient strip that landscape shows.
            set.setVisibility(R.id.qy_full_screen_gradient, View.GONE);

            // Background (center)
            int bgW = ViewUtils.dpToPx(ctx, 304f);
            int bgH = ViewUtils.dpToPx(ctx, 478f);
            set.clear(R.id.qy_full_screen_background);
            set.constrainWidth(R.id.qy_full_screen_background, bgW);
            set.constrainHeight(R.id.qy_full_screen_background, bgH);
            set.connect(R.id.qy_full_screen_background, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            set.connect(R.id.qy_full_screen_background, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            set.connect(R.id.qy_full_screen_background, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(R.id.qy_full_screen_background, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            ViewUtils.setRoundOutline(holder.backgroundLayout, offset);

            set.clear(R.id.qy_full_screen_app_icon);
            set.constrainWidth(R.id.qy_full_screen_app_icon, ViewUtils.dpToPx(ctx, 58f));
            set.constrainHeight(R.id.qy_full_screen_app_icon, ViewUtils.dpToPx(ctx, 58f));
            set.connect(R.id.qy_full_screen_app_icon, ConstraintSet.LEFT, R.id.qy_full_screen_background, ConstraintSet.LEFT, 0);
            set.connect(R.id.qy_full_screen_app_icon, ConstraintSet.RIGHT, R.id.qy_full_screen_background, ConstraintSet.RIGHT, 0);
            // Icon top margin is 15 percent of the card height, truncated: a 956px card gives
            // (int)(956 * 0.15) = 143px.
            set.connect(R.id.qy_full_screen_app_icon, ConstraintSet.TOP, R.id.qy_full_screen_background, ConstraintSet.TOP, (int) (bgH * 0.15));

            set.clear(R.id.qy_full_screen_app_name);
            set.constrainWidth(R.id.qy_full_screen_app_name, 0);
            set.constrainHeight(R.id.qy_full_screen_app_name, ConstraintSet.WRAP_CONTENT);
            set.connect(R.id.qy_full_screen_app_name, ConstraintSet.LEFT, R.id.qy_full_screen_ad_button, ConstraintSet.LEFT, 0);
            set.connect(R.id.qy_full_screen_app_name, ConstraintSet.RIGHT, R.id.qy_full_screen_ad_button, ConstraintSet.RIGHT, 0);
            // Name sits 12dp below the icon, versus 4dp in landscape.
            set.connect(R.id.qy_full_screen_app_name, ConstraintSet.TOP, R.id.qy_full_screen_app_icon, ConstraintSet.BOTTOM, ViewUtils.dpToPx(ctx, 12f));

            TextView titleView = holder.titleView;
            titleView.setVisibility(View.VISIBLE);
            set.clear(R.id.qy_full_screen_ad_title);
            set.constrainHeight(R.id.qy_full_screen_ad_title, ConstraintSet.WRAP_CONTENT);
            set.constrainWidth(R.id.qy_full_screen_ad_title, 0);
            set.connect(R.id.qy_full_screen_ad_title, ConstraintSet.LEFT, R.id.qy_full_screen_ad_button, ConstraintSet.LEFT);
            set.connect(R.id.qy_full_screen_ad_title, ConstraintSet.RIGHT, R.id.qy_full_screen_ad_button, ConstraintSet.RIGHT);
            set.connect(R.id.qy_full_screen_ad_title, ConstraintSet.TOP, R.id.qy_full_screen_app_name, ConstraintSet.BOTTOM, ViewUtils.dpToPx(ctx, 6f));
            // Up to two lines here, versus one in landscape.
            titleView.setMaxLines(2);
            titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);

            // Main creative
            int mainW = bgW;
            set.clear(R.id.qy_full_screen_main_creative);
            set.constrainWidth(R.id.qy_full_screen_main_creative, mainW);
            float ratio = holder.aspectRatio;
            set.constrainHeight(R.id.qy_full_screen_main_creative, (int) (mainW / ratio));
            set.connect(R.id.qy_full_screen_main_creative, ConstraintSet.LEFT, R.id.qy_full_screen_background, ConstraintSet.LEFT);
            set.connect(R.id.qy_full_screen_main_creative, ConstraintSet.RIGHT, R.id.qy_full_screen_background, ConstraintSet.RIGHT);
            set.connect(R.id.qy_full_screen_main_creative, ConstraintSet.TOP, R.id.qy_full_screen_ad_title, ConstraintSet.BOTTOM, ViewUtils.dpToPx(ctx, 23f));
            // A value of 0f is passed for the creative here, while landscape outlines its top side
            // with offset.
            ViewUtils.setRoundOutline(holder.mainCreativeView, 0f);

            // Buttons & badges
            set.clear(R.id.qy_full_screen_ad_button);
            set.constrainWidth(R.id.qy_full_screen_ad_button, 0);
            set.constrainHeight(R.id.qy_full_screen_ad_button, ViewUtils.dpToPx(ctx, 36f));
            // Tied to both the creative's bottom and the card's bottom with no margins, the 36dp
            // button sits between those two edges; 24dp side insets make it 256dp wide.
            set.connect(R.id.qy_full_screen_ad_button, ConstraintSet.TOP, R.id.qy_full_screen_main_creative, ConstraintSet.BOTTOM, 0);
            set.connect(R.id.qy_full_screen_ad_button, ConstraintSet.LEFT, R.id.qy_full_screen_background, ConstraintSet.LEFT, ViewUtils.dpToPx(ctx, 24f));
            set.connect(R.id.qy_full_screen_ad_button, ConstraintSet.RIGHT, R.id.qy_full_screen_background, ConstraintSet.RIGHT, ViewUtils.dpToPx(ctx, 24f));
            set.connect(R.id.qy_full_screen_ad_button, ConstraintSet.BOTTOM, R.id.qy_full_screen_background, ConstraintSet.BOTTOM, 0);

            set.connect(R.id.qy_full_screen_ad_badge, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, ViewUtils.dpToPx(ctx, 4f));
            set.connect(R.id.qy_full_screen_ad_badge, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ViewUtils.dpToPx(ctx, 4f));

            AdConfig creative = holder.getCreative();
            int margin = ViewUtils.dpToPx(ctx, 12f);
            // A missing config counts as clickCount 1 with clickPolicy 2, which puts close on the
            // card's top-right corner.
            int clickCount = creative == null ? 1 : creative.clickCount;
            int clickPolicy = creative == null ? 2 : creative.clickPolicy;
            // With one click, close and volume anchor to the card's top corners. Only policy 2
            // puts close on the right; any other policy puts it on the left, with volume on the
            // opposite side.
            if (clickCount == 1) {
                boolean closeOnRight = (clickPolicy == 2);
                set.clear(R.id.qy_full_screen_ad_close_icon, ConstraintSet.RIGHT);
                set.clear(R.id.qy_full_screen_ad_close_icon, ConstraintSet.LEFT);
                set.connect(R.id.qy_full_screen_ad_close_icon, ConstraintSet.TOP, R.id.qy_full_screen_background, ConstraintSet.TOP, margin);
                if (closeOnRight) {
                    set.connect(R.id.qy_full_screen_ad_close_icon, ConstraintSet.RIGHT, R.id.qy_full_screen_background, ConstraintSet.RIGHT, margin);
                } else {
                    set.connect(R.id.qy_full_screen_ad_close_icon, ConstraintSet.LEFT, R.id.qy_full_screen_background, ConstraintSet.LEFT, margin);
                }
                set.clear(R.id.qy_full_screen_ad_video_volume, ConstraintSet.RIGHT);
                set.clear(R.id.qy_full_screen_ad_video_volume, ConstraintSet.LEFT);
                set.connect(R.id.qy_full_screen_ad_video_volume, ConstraintSet.TOP, R.id.qy_full_screen_ad_close_icon, ConstraintSet.TOP, 0);
                if (closeOnRight) {
                    set.connect(R.id.qy_full_screen_ad_video_volume, ConstraintSet.LEFT, R.id.qy_full_screen_background, ConstraintSet.LEFT, margin);
                } else {
                    set.connect(R.id.qy_full_screen_ad_video_volume, ConstraintSet.RIGHT, R.id.qy_full_screen_background, ConstraintSet.RIGHT, margin);
                }
            } else {
                // With any other click count, close anchors to the creative's top edge and goes
                // left only for policy 1. So policy 3 gives left when the count is 1 but right
                // otherwise.
                set.clear(R.id.qy_full_screen_ad_close_icon, ConstraintSet.RIGHT);
                set.clear(R.id.qy_full_screen_ad_close_icon, ConstraintSet.LEFT);
                set.connect(R.id.qy_full_screen_ad_close_icon, ConstraintSet.TOP, R.id.qy_full_screen_main_creative, ConstraintSet.TOP, margin);
                if (clickPolicy == 1) {
                    set.connect(R.id.qy_full_screen_ad_close_icon, ConstraintSet.LEFT, R.id.qy_full_screen_main_creative, ConstraintSet.LEFT, margin);
                } else {
                    set.connect(R.id.qy_full_screen_ad_close_icon, ConstraintSet.RIGHT, R.id.qy_full_screen_main_creative, ConstraintSet.RIGHT, margin);
                }
                // Volume is pinned to the card's top-left corner whatever the policy. With policy
                // 1 it shares the left side with the close icon, which is anchored to the creative
                // instead.
                set.clear(R.id.qy_full_screen_ad_video_volume, ConstraintSet.RIGHT);
                set.connect(R.id.qy_full_screen_ad_video_volume, ConstraintSet.TOP, R.id.qy_full_screen_background, ConstraintSet.TOP, margin);
                set.connect(R.id.qy_full_screen_ad_video_volume, ConstraintSet.LEFT, R.id.qy_full_screen_background, ConstraintSet.LEFT, margin);
            }
            // Developer info uses the same placement as in landscape.
            set.connect(R.id.qy_card_app_developer_info, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            set.connect(R.id.qy_card_app_developer_info, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            set.connect(R.id.qy_card_app_developer_info, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, ViewUtils.dpToPx(ctx, 20f));
            // Same full-button overlay as in landscape, added only when interactionView is
            // non-null.
            if (holder.interactionView != null) {
                holder.downloadButton.setInteractive(true);
                set.clear(R.id.qy_full_screen_action);
                set.constrainWidth(R.id.qy_full_screen_action, 0);
                set.constrainHeight(R.id.qy_full_screen_action, 0);
                set.connect(R.id.qy_full_screen_action, ConstraintSet.BOTTOM, R.id.qy_full_screen_ad_button, ConstraintSet.BOTTOM);
                set.connect(R.id.qy_full_screen_action, ConstraintSet.TOP, R.id.qy_full_screen_ad_button, ConstraintSet.TOP);
                set.connect(R.id.qy_full_screen_action, ConstraintSet.LEFT, R.id.qy_full_screen_ad_button, ConstraintSet.LEFT);
                set.connect(R.id.qy_full_screen_action, ConstraintSet.RIGHT, R.id.qy_full_screen_ad_button, ConstraintSet.RIGHT);
            }
            // Commits the portrait constraints to the root in a single call.
            set.applyTo(main);
        }
    }
}
