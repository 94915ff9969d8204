/*
 * Shows a landscape 16:9 card with an icon, title, description and action button, sized directly
 * from the screen height rather than from a measured layout. setupLayoutListener computes the card
 * size and stores it in width and height. Only then does it add the interaction and target views
 * and move the card to the horizontal centre. onResume fills the action text and icon, and
 * deliveryContent adds video or image media.
 */
package com.calrizo.interstitial.template;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.biz.bean.InterstitialStyleBean;
import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.biz.utils.ViewUtils;
import com.calrizo.ad.interstitial.InterstitialAdContainer;
import com.calrizo.resource.InterstitialTopPicIds;

public class InterstitialSquareView extends BaseInterstitialView {

    public ImageView iconView;
    public FrameLayout mediaContainer;
    public TextView titleView;

    public InterstitialSquareView(InterstitialAdContainer adContainer, InterstitialAdInfo adInfo) {
        super(adContainer, adInfo);
    }

    private void showSquareStyle() {
        // The interaction view takes a third of width, which setupLayoutListener assigns before
        // calling this; a 1034px card gives 344.
        addInteractionView(width / 3, "", new InterstitialStyleBean(), 30, true, true);
    }

    @Override
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = (ViewGroup) inflater.inflate(InterstitialTopPicIds.iconLayout, parent, false);
        topParent = rootView.findViewById(InterstitialTopPicIds.topParent);
        contentParent = rootView.findViewById(InterstitialTopPicIds.contentParent);
        contentLayout = rootView.findViewById(InterstitialTopPicIds.contentLayout);
        mediaContainer = rootView.findViewById(InterstitialTopPicIds.mediaContainer);
        descText = rootView.findViewById(InterstitialTopPicIds.desc);
        titleText = rootView.findViewById(InterstitialTopPicIds.title);
        adTargetView = rootView.findViewById(InterstitialTopPicIds.adTarget);
        titleView = rootView.findViewById(InterstitialTopPicIds.actionButton);
        iconView = rootView.findViewById(InterstitialTopPicIds.icon);
        setActionView(titleView);
        interactLayout = rootView.findViewById(InterstitialTopPicIds.interactLayout);
    }

    @Override
    public void setupLayoutListener() {
        // Without a content layout, nothing is sized or added.
        if (contentLayout == null) {
            return;
        }

        // Height is 194dp unless the screen height minus 104dp is smaller. At 3x density on a
        // 1080px tall screen that is min(768, 582) = 582, and the width is 582 * 16 / 9 = 1034.
        int contentHeight = Math.min(DensityUtils.getScreenHeight() - DensityUtils.dp2px(64) - DensityUtils.dp2px(40), DensityUtils.dp2px(194));
        int contentWidth = contentHeight * 16 / 9;
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        params.width = contentWidth;
        params.height = contentHeight;
        contentLayout.setLayoutParams(params);

        width = contentWidth;
        height = contentHeight;

        showSquareStyle();

        if (topParent != null && !isLandscape()) {
            topParent.setBackgroundColor(Color.WHITE);
        }

        addTargetView(contentParent, contentParent, 5, 5, isCloseEnabled());
        layoutAdTarget(contentLayout, 40, 30);

        // The x position centres the card: (2340 - 1034) / 2 = 653 on a 2340px wide screen. The
        // top position comes from getTopMargin.
        moveTo((DensityUtils.getScreenWidth() - width) / 2, getTopMargin(), DensityUtils.dp2px(10), isCloseEnabled());
    }

    @Override
    public void bindClickViews() {
        setClickListeners(titleText, descText);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (titleView != null) {
            titleView.setText(actionText);
        }
        if (iconView != null) {
            // An empty or null icon URL hides the icon with GONE, which frees its space instead of
            // leaving a blank slot.
            if (!TextUtils.isEmpty(iconUrl)) {
                CalrizoSDK.getInstance().getImageLoader().loadRoundImage(context, 8, iconUrl, iconView);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void deliveryContent() {
        // Media is added only when ad data exists. mediaContainer itself is not null-checked, so
        // initViews must have bound it.
        if (adInfo != null && adInfo.getAdData() != null) {
            if (adInfo.isVideo()) {
                View mediaView = adInfo.getMediaView(mediaContainer);
                ViewUtils.addMediaView(mediaContainer, mediaView);
            } else {
                ImageView imageView = new ImageView(mediaContainer.getContext());
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                CalrizoSDK.getInstance().getImageLoader().loadImage(context, adInfo.getAdData().getImageUrl(), imageView, placeholder);
                mediaContainer.addView(imageView);
            }
        }
    }

    @Override
    public ViewGroup getContentParent() {
        return contentParent;
    }

    @Override
    public ViewGroup getTopParent() {
        return topParent;
    }

    @Override
    public View getRootView() {
        return rootView;
    }
}
