/*
 * Lays out a full-screen ad in a detail style by cloning the host ConstraintLayout's constraints,
 * rewriting them, and applying them back, with one branch for each orientation. In landscape, a
 * fixed-size background card is centred on screen, the creative fills the card's left side at full
 * card height, and a right-hand column stacks the app icon, app name and title above the action
 * button. In portrait, the creative, button, title, close and volume placement follow the compact
 * layout's portrait sizing, and the interaction view's padding, text sizes and icon size are also
 * adjusted. The host's titleAlwaysVisible flag ends up true only in landscape.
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
import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.component.interaction.InteractionView;
import com.norvabex.sspsdk.tracking.AdConfig;
import com.norvabex.sspsdk.view.ViewUtils;

class FullScreenDetailLayout implements FullScreenLayoutStrategy {

    /**
     * The view whose fields this strategy reads and writes; edgeInset is the value passed to every
     * outline call here.
     */
    private final FullScreenAdView host;
    private final int edgeInset;

    public FullScreenDetailLayout(FullScreenAdView host, int edgeInset) {
        this.host = host;
        this.edgeInset = edgeInset;
    }

    @Override
    public void applyLayout(final ConstraintSet set, Configuration configuration, final View parentCl) {

        boolean isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;

        // The portrait branch sets this back to false, so the flag stays true only in landscape.
        host.titleAlwaysVisible = true;

        if (isLandscape) {
            // 横屏界面
            Context context = host.getContext();

            // 维持 ConstraintSet 和页面样式
            ConstraintLayout mainLayout = (ConstraintLayout) parentCl;
            // Cloning must come before the edits, since it replaces the set's contents with the
            // layout's current constraints.
            set.clone(mainLayout);

            // Landscape is the only case that shows the app icon, app name and background card.
            set.setVisibility(R.id.qy_full_screen_app_icon, ConstraintSet.VISIBLE);
            set.setVisibility(R.id.qy_full_screen_app_name, ConstraintSet.VISIBLE);
            set.setVisibility(R.id.qy_full_screen_background, ConstraintSet.VISIBLE);

            // The card size is fixed in dp and converted to pixels. At a density of 3, 285dp is
            // 855px, so the card is about 1006px wide and 855px high.
            int maxW = ViewUtils.dpToPx(context, 335.5f);
            int maxH = ViewUtils.dpToPx(context, 285);
            // 素材尺寸（w, h）
            float videoHighAspectRatio = host.aspectRatio;

            // 背景区
            set.clear(R.id.qy_full_screen_background);
            // Linking both pairs of opposite sides to the parent centres the card on screen.
            set.constrainWidth(R.id.qy_full_screen_background, maxW);
            set.constrainHeight(R.id.qy_full_screen_background, maxH);
            set.connect(R.id.qy_full_screen_background,
                    ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            set.connect(R.id.qy_full_screen_background,
                    ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            set.connect(R.id.qy_full_screen_background,
                    ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(R.id.qy_full_screen_background,
                    ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            ViewUtils.setRoundOutline(host.backgroundLayout, edgeInset);

            // 素材区
            set.clear(R.id.qy_full_screen_main_creative);

            // The creative fills the card's height, and its width is maxH times the aspect ratio,
            // truncated. Example: 855 * 0.5625 = 480.9, which gives 480px.
            set.constrainWidth(
                    R.id.qy_full_screen_main_creative,
                    (int) (maxH * videoHighAspectRatio));
            set.constrainHeight(R.id.qy_full_screen_main_creative, maxH);
            // The creative is pinned to the card's left edge and to its top and bottom, so it
            // fills the card's left side.
            set.connect(R.id.qy_full_screen_main_creative, ConstraintSet.LEFT,
                    R.id.qy_full_screen_background, ConstraintSet.LEFT);
            set.connect(R.id.qy_full_screen_main_creative,
                    ConstraintSet.BOTTOM,
                    R.id.qy_full_screen_background,
                    ConstraintSet.BOTTOM);

            set.connect(R.id.qy_full_screen_main_creative,
                    ConstraintSet.TOP, R.id.qy_full_screen_background, ConstraintSet.TOP);
            // Only the left side gets the outline, matching the creative's position against the
            // card's left edge.
            ViewUtils.setOutlineForSide(
                    host.mainCreativeView, edgeInset, ViewUtils.OutlineSide.LEFT);

            // app icon
            set.clear(R.id.qy_full_screen_app_icon);

            // The icon is a 50dp square centred over the button's horizontal span.
            set.constrainWidth(R.id.qy_full_screen_app_icon,
                    ViewUtils.dpToPx(context, 50));
            set.constrainHeight(R.id.qy_full_screen_app_icon,
                    ViewUtils.dpToPx(context, 50));
            // The icon's top is tied to the creative's top and its bottom to the app name. With
            // the name and title linked below it, this forms a vertical chain from the card's top
            // down to the button's top.
            set.connect(R.id.qy_full_screen_app_icon,
                    ConstraintSet.LEFT, R.id.qy_full_screen_ad_button, ConstraintSet.LEFT);
            set.connect(R.id.qy_full_screen_app_icon,
                    ConstraintSet.RIGHT, R.id.qy_full_screen_ad_button, ConstraintSet.RIGHT);
            set.connect(R.id.qy_full_screen_app_icon,
                    ConstraintSet.TOP, R.id.qy_full_screen_main_creative, ConstraintSet.TOP);
            set.connect(R.id.qy_full_screen_app_icon,
                    ConstraintSet.BOTTOM, R.id.qy_full_screen_app_name, ConstraintSet.TOP);
            // The icon heads that chain, so the packed style groups the icon, name and title and
            // centres them in the space above the button.
            set.setVerticalChainStyle(R.id.qy_full_screen_app_icon, ConstraintSet.CHAIN_PACKED);

            // app name
            set.clear(R.id.qy_full_screen_app_name);
            // A width of 0 means match constraint, so the name spans exactly between the button's
            // left and right edges.
            set.constrainWidth(R.id.qy_full_screen_app_name, 0);
            set.constrainHeight(R.id.qy_full_screen_app_name, ConstraintSet.WRAP_CONTENT);
            set.connect(R.id.qy_full_screen_app_name,
                    ConstraintSet.LEFT, R.id.qy_full_screen_ad_button, ConstraintSet.LEFT);
            set.connect(R.id.qy_full_screen_app_name,
                    ConstraintSet.RIGHT, R.id.qy_full_screen_ad_button, ConstraintSet.RIGHT);
            // The name keeps a 7dp gap from the icon above and from the title below.
            set.connect(R.id.qy_full_screen_app_name,
                    ConstraintSet.TOP, R.id.qy_full_screen_app_icon, ConstraintSet.BOTTOM,
                    ViewUtils.dpToPx(context, 7));
            set.connect(R.id.qy_full_screen_app_name,
                    ConstraintSet.BOTTOM, R.id.qy_full_screen_ad_title, ConstraintSet.TOP,
                    ViewUtils.dpToPx(context, 7));

            set.setVerticalChainStyle(R.id.qy_full_screen_app_name, ConstraintSet.CHAIN_PACKED);

            // title
            // 标题
            TextView titleTv = host.titleView;

            set.clear(R.id.qy_full_screen_ad_title);
            // The title also spans the button's width and wraps its height. Its bottom rests
            // directly on the button's top, which ends the chain.
            set.constrainWidth(R.id.qy_full_screen_ad_title, 0);
            set.constrainHeight(R.id.qy_full_screen_ad_title, ConstraintSet.WRAP_CONTENT);
            set.connect(R.id.qy_full_screen_ad_title,
                    ConstraintSet.LEFT, R.id.qy_full_screen_ad_button, ConstraintSet.LEFT);
            set.connect(R.id.qy_full_screen_ad_title,
                    ConstraintSet.RIGHT, R.id.qy_full_screen_ad_button, ConstraintSet.RIGHT);
            set.connect(R.id.qy_full_screen_ad_title,
                    ConstraintSet.BOTTOM, R.id.qy_full_screen_ad_button, ConstraintSet.TOP);
            set.connect(R.id.qy_full_screen_ad_title, ConstraintSet.TOP,
                    R.id.qy_full_screen_app_name, ConstraintSet.BOTTOM);
            set.setVerticalChainStyle(R.id.qy_full_screen_ad_title, ConstraintSet.CHAIN_PACKED);

            // The title is restyled for the card: transparent background, up to two centred lines,
            // no padding, 12dp text, visible, and the colour resource.
            titleTv.setBackgroundColor(0);
            titleTv.setMaxLines(2);
            titleTv.setGravity(Gravity.CENTER);
            titleTv.setPadding(0, 0, 0, 0);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setTextColor(ContextCompat.getColor(context,  R.color.qy_text_color_black_65alpha));

            // button
            // 跳转按钮
            set.clear(R.id.qy_full_screen_ad_button);

            // The button fills the column between the creative's right edge and the card's right
            // edge, with 20dp on each side. Its bottom sits 18% of the card height above the
            // card's bottom: 855 * 0.18 = 153.9, which gives 153px.
            set.constrainWidth(R.id.qy_full_screen_ad_button, 0);
            set.constrainHeight(R.id.qy_full_screen_ad_button,
                    ViewUtils.dpToPx(context, 36));
            set.connect(R.id.qy_full_screen_ad_button,
                    ConstraintSet.LEFT, R.id.qy_full_screen_main_creative, ConstraintSet.RIGHT,
                    ViewUtils.dpToPx(context, 20));
            set.connect(R.id.qy_full_screen_ad_button,
                    ConstraintSet.RIGHT, R.id.qy_full_screen_background, ConstraintSet.RIGHT,
                    ViewUtils.dpToPx(context, 20));
            set.connect(R.id.qy_full_screen_ad_button,
                    ConstraintSet.BOTTOM, R.id.qy_full_screen_background, ConstraintSet.BOTTOM,
                    (int) (maxH * 0.18));
            // ad content 按钮区
            AdConfig ad = host.getCreative();
            final int adMargin = ViewUtils.dpToPx(context, 12);
            // With no ad config, clickCount defaults to 1 and clickPolicy to 2, so the close icon
            // goes to the top-right.
            int clickCount = ad == null ? 1 : ad.clickCount;
            int clickPolicy = ad == null ? 2 : ad.clickPolicy;
            boolean closeOnTouch = (clickPolicy == 2);
            // With clickCount 2 the close icon is anchored to the creative's corner; otherwise it
            // is anchored to the card's corner.
            int bottomViewId = clickCount == 2 ? R.id.qy_full_screen_main_creative
                    : R.id.qy_full_screen_background;
            set.connect(R.id.qy_full_screen_ad_close_icon,
                    ConstraintSet.TOP, bottomViewId, ConstraintSet.TOP, adMargin);
            // When clickPolicy is 2 the close icon goes to the right corner; otherwise it goes to
            // the left corner.
            if (closeOnTouch) {
                set.connect(R.id.qy_full_screen_ad_close_icon,
                        ConstraintSet.RIGHT, bottomViewId, ConstraintSet.RIGHT, adMargin);
            } else {
                set.connect(R.id.qy_full_screen_ad_close_icon,
                        ConstraintSet.LEFT, bottomViewId, ConstraintSet.LEFT, adMargin);
            }
            // The volume control shares the close icon's row. In both cases its side is taken from
            // the card rather than from bottomViewId.
            set.connect(R.id.qy_full_screen_ad_video_volume,
                    ConstraintSet.TOP,
                    R.id.qy_full_screen_ad_close_icon,
                    ConstraintSet.TOP,
                    0);
            if (closeOnTouch) {
                set.connect(R.id.qy_full_screen_ad_video_volume,
                        ConstraintSet.LEFT,
                        R.id.qy_full_screen_background,
                        ConstraintSet.LEFT,
                        adMargin);
            } else {
                set.connect(R.id.qy_full_screen_ad_video_volume,
                        ConstraintSet.RIGHT,
                        R.id.qy_full_screen_background,
                        ConstraintSet.RIGHT,
                        adMargin);
            }

            // developer info
            set.connect(R.id.qy_card_app_developer_info,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT,
                    ViewUtils.dpToPx(context, 4));

            // Developer info spans the parent with 4dp side margins and sits 20dp above the
            // bottom.
            set.connect(R.id.qy_card_app_developer_info,
                    ConstraintSet.RIGHT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT,
                    ViewUtils.dpToPx(context, 4));
            set.connect(R.id.qy_card_app_developer_info,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    ViewUtils.dpToPx(context, 20));


            // ad badge
            set.connect(R.id.qy_full_screen_ad_badge,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM, ViewUtils.dpToPx(context, 4));
            // The badge sits 4dp from the parent's bottom-left corner.
            set.connect(R.id.qy_full_screen_ad_badge,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT, ViewUtils.dpToPx(context, 4));

            InteractionView interactionView = host.interactionView;
            // The action area overlays the lower half of the creative, with width 0 (match
            // constraint) between the creative's edges. At 855px it is 427px high.
            if (interactionView != null) {
                set.clear(R.id.qy_full_screen_action);
                set.constrainHeight(R.id.qy_full_screen_action, maxH / 2);
                set.constrainWidth(R.id.qy_full_screen_action, 0);
                set.connect(R.id.qy_full_screen_action,
                        ConstraintSet.LEFT, R.id.qy_full_screen_main_creative, ConstraintSet.LEFT,
                        0);
                set.connect(R.id.qy_full_screen_action,
                        ConstraintSet.RIGHT, R.id.qy_full_screen_main_creative, ConstraintSet.RIGHT,
                        0);
                set.connect(R.id.qy_full_screen_action,
                        ConstraintSet.BOTTOM, R.id.qy_full_screen_main_creative, ConstraintSet.BOTTOM,
                        0);

                // 设置圆角、文字大小、padding
                ViewUtils.setOutlineForSide(
                        interactionView, edgeInset, ViewUtils.OutlineSide.LEFT);
                // The top padding is an eighth of the card height (106px at 855). Smaller title,
                // subtitle and icon sizes suit the narrower landscape creative.
                interactionView.setPadding(0, maxH / 8, 0, 0);
                interactionView.setTitleSize(10);
                interactionView.setSubtitleSize(12);
                interactionView.setIconSize(
                        ViewUtils.dpToPx(context, 39), ViewUtils.dpToPx(context, 39));
            }

            // 提交布局
            set.applyTo(mainLayout);

        } else { // 竖屏界面

            // The portrait branch repeats the compact layout's portrait arithmetic and adds
            // interaction-view styling.
            Context context = host.getContext();

            // This overrides the true set at the start of the method.
            host.titleAlwaysVisible = false;

            // 维持 ConstraintSet 和页面样式
            ConstraintLayout mainLayout = (ConstraintLayout) parentCl;
            // Clone before editing, as in landscape; the hidden icon, name and card belong only to
            // the landscape layout.
            set.clone(mainLayout);

            set.setVisibility(R.id.qy_full_screen_app_icon, ConstraintSet.GONE);
            set.setVisibility(R.id.qy_full_screen_app_name, ConstraintSet.GONE);
            set.setVisibility(R.id.qy_full_screen_background, ConstraintSet.GONE);

            // Here the height bound is always 70% of the real screen height, whatever the
            // orientation.
            float maxW = ViewUtils.getScreenWidth(context) * 0.872f;
            float realH = ViewUtils.getRealScreenHeight(context) * 0.7f;
            // 素材尺寸（w, h）
            float videoHighAspectRatio = host.aspectRatio;

            // Example, 1080x2340 with ratio 0.5625: min(1674.24, 1638) is 1638, so the creative is
            // 921px by 1638px.
            float restrainHeight = Math.min(maxW / videoHighAspectRatio, realH);
            int creativeWidth = Math.round(videoHighAspectRatio * restrainHeight);
            int creativeHeight = Math.round(restrainHeight);

            // 素材区
            set.clear(R.id.qy_full_screen_main_creative);
            set.constrainWidth(R.id.qy_full_screen_main_creative, creativeWidth);
            set.constrainHeight(R.id.qy_full_screen_main_creative, creativeHeight);
            set.connect(R.id.qy_full_screen_main_creative, ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
            set.connect(R.id.qy_full_screen_main_creative,
                    ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
            set.connect(R.id.qy_full_screen_main_creative,
                    ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            // The creative links 12dp above the button. The button's top links back to the
            // creative, forming a packed vertical chain centred in the parent.
            set.connect(R.id.qy_full_screen_main_creative,
                    ConstraintSet.BOTTOM,
                    R.id.qy_full_screen_ad_button,
                    ConstraintSet.TOP,
                    ViewUtils.dpToPx(context, 12));
            set.setVerticalChainStyle(R.id.qy_full_screen_main_creative, ConstraintSet.CHAIN_PACKED);
            ViewUtils.setRoundOutline(host.mainCreativeView, edgeInset);

            // title
            TextView titleTv = host.titleView;
            // Before playback the title overlays the creative's bottom strip; after playback it is
            // made invisible and keeps its cloned constraints.
            if (!host.videoStarted) {
                set.clear(R.id.qy_full_screen_ad_title);
                // Without an interaction view the title is 60dp high over the gradient; with one,
                // it wraps its content on a transparent background.
                if (host.interactionView == null) {
                    titleTv.setBackgroundResource(R.drawable.qy_gradient_black_100_to_0_bg);
                    set.constrainHeight(R.id.qy_full_screen_ad_title, ViewUtils.dpToPx(context, 60));
                } else {
                    set.constrainHeight(R.id.qy_full_screen_ad_title, ConstraintSet.WRAP_CONTENT);
                    titleTv.setBackgroundColor(0);
                }
                // MATCH_CONSTRAINT stretches the title between the creative's left and right
                // edges.
                set.constrainWidth(R.id.qy_full_screen_ad_title, ConstraintSet.MATCH_CONSTRAINT);
                set.connect(R.id.qy_full_screen_ad_title, ConstraintSet.LEFT, R.id.qy_full_screen_main_creative, ConstraintSet.LEFT);
                set.connect(R.id.qy_full_screen_ad_title, ConstraintSet.RIGHT, R.id.qy_full_screen_main_creative, ConstraintSet.RIGHT);
                set.connect(R.id.qy_full_screen_ad_title, ConstraintSet.BOTTOM, R.id.qy_full_screen_main_creative, ConstraintSet.BOTTOM);
                titleTv.setPadding(
                        ViewUtils.dpToPx(context, 7),
                        ViewUtils.dpToPx(context, 12),
                        ViewUtils.dpToPx(context, 40),
                        ViewUtils.dpToPx(context, 7));
                titleTv.setMaxLines(1);
                titleTv.setGravity(Gravity.BOTTOM);
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
                titleTv.setTextColor(Color.WHITE);
                ViewUtils.setRoundOutline(titleTv, edgeInset);
            } else {
                set.setVisibility(R.id.qy_full_screen_ad_title, ConstraintSet.INVISIBLE);
            }

            // button
            set.clear(R.id.qy_full_screen_ad_button, ConstraintSet.LEFT);

            // The button matches the creative's width and is 36dp high. Its bottom, tied to the
            // parent, closes the chain.
            set.constrainWidth(R.id.qy_full_screen_ad_button, creativeWidth);
            set.constrainHeight(R.id.qy_full_screen_ad_button, ViewUtils.dpToPx(context, 36));
            set.connect(R.id.qy_full_screen_ad_button,
                    ConstraintSet.TOP,
                    R.id.qy_full_screen_main_creative,
                    ConstraintSet.BOTTOM, 0);
            set.connect(R.id.qy_full_screen_ad_button,
                    ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0);
            set.connect(R.id.qy_full_screen_ad_button,
                    ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0);
            set.connect(R.id.qy_full_screen_ad_button, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
            set.setVerticalChainStyle(R.id.qy_full_screen_ad_button, ConstraintSet.CHAIN_PACKED);

            // content 按钮区
            AdConfig ad = host.getCreative();
            int adMargin = ViewUtils.dpToPx(host.getContext(), 12);
            // A missing config counts as clickPolicy 2: close icon top-right, volume top-left.
            // Here both are anchored to the creative, never to the card.
            boolean closeOnTouch = (ad == null || ad.clickPolicy == 2);

            set.connect(
                    R.id.qy_full_screen_ad_close_icon,
                    ConstraintSet.TOP,
                    R.id.qy_full_screen_main_creative,
                    ConstraintSet.TOP,
                    adMargin);
            if (closeOnTouch) {
                set.connect(
                        R.id.qy_full_screen_ad_close_icon,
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
            // A zero margin to the close icon's top keeps the volume control on the same row.
            set.connect(
                    R.id.qy_full_screen_ad_video_volume,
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
            // ad badge
            set.connect(R.id.qy_full_screen_ad_badge,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM, ViewUtils.dpToPx(context, 4));
            // The badge sits 4dp from the parent's bottom-left corner.
            set.connect(R.id.qy_full_screen_ad_badge,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT, ViewUtils.dpToPx(context, 4));

            // developer info
            set.connect(R.id.qy_card_app_developer_info,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT, 0);
            set.connect(R.id.qy_card_app_developer_info,
                    ConstraintSet.RIGHT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT, 0);
            // Developer info spans the parent's width and sits 20dp above its bottom.
            set.connect(
                    R.id.qy_card_app_developer_info,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    ViewUtils.dpToPx(context, 20));

            InteractionView interactionView = host.interactionView;
            // Unlike the compact layout, there is no aspect-ratio check here: the action area
            // overlays the lower half of the creative (819px for a 1638px creative).
            if (interactionView != null) {
                set.clear(R.id.qy_full_screen_action);
                set.constrainHeight(R.id.qy_full_screen_action, creativeHeight / 2);
                set.connect(R.id.qy_full_screen_action,
                        ConstraintSet.LEFT, R.id.qy_full_screen_main_creative, ConstraintSet.LEFT,
                        0);
                set.connect(R.id.qy_full_screen_action,
                        ConstraintSet.RIGHT, R.id.qy_full_screen_main_creative, ConstraintSet.RIGHT,
                        0);
                set.connect(R.id.qy_full_screen_action,
                        ConstraintSet.BOTTOM, R.id.qy_full_screen_main_creative, ConstraintSet.BOTTOM,
                        0);

                // 设置圆角、文字大小、padding
                ViewUtils.setRoundOutline(interactionView, edgeInset);
                // The top padding is a seventh of the creative height (1638/7 = 234px). The title,
                // subtitle and 80dp icon are larger than in landscape.
                interactionView.setPadding(0, creativeHeight / 7, 0, 0);
                interactionView.setTitleSize(12);
                interactionView.setSubtitleSize(16);
                interactionView.setIconSize(
                        ViewUtils.dpToPx(context, 80), ViewUtils.dpToPx(context, 80));
            }

            // 提交布局
            set.applyTo(mainLayout);
        }
    }
}
