/*
 * Sizes a full-height interstitial to a 9:16 box derived from the screen height and applies that
 * size to both the content parent and the content layout. It then calls inherited helpers to add
 * the interaction and target views, place the target, set a top offset and start a move animation.
 */
package com.calrizo.interstitial.template;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.calrizo.ad.bean.InterstitialAdInfo;
import com.calrizo.biz.bean.InterstitialStyleBean;
import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.ad.interstitial.InterstitialAdContainer;

public class InterstitialFullScreenView extends ImageInterstitialView {
    public InterstitialFullScreenView(InterstitialAdContainer adContainer, InterstitialAdInfo adInfo) {
        super(adContainer, adInfo);
    }

    @Override
    public void setupBottomStyle() {
        addInteractionView((int) (width * 0.6), "", new InterstitialStyleBean(), 80, false, false);

    }

    @Override
    public void setupLayoutListener() {
        // Height leaves 52dp of the screen free, and width follows at 9:16 with integer division.
        // For a 2000px screen at 3x density, 2000 - 156 = 1844 tall and 1844 * 9 / 16 = 1037 wide.
        height = DensityUtils.getScreenHeight() - DensityUtils.dp(52);
        width = (height * 9 / 16);
        ViewGroup.LayoutParams layoutParams_parent = contentParent.getLayoutParams();
        layoutParams_parent.width = width;
        layoutParams_parent.height = height;
        contentParent.setLayoutParams(layoutParams_parent);

        ViewGroup.LayoutParams layoutParams_child = contentLayout.getLayoutParams();
        layoutParams_child.width = width;
        layoutParams_child.height = height;
        contentLayout.setVisibility(View.VISIBLE);
        contentLayout.setLayoutParams(layoutParams_child);

        if (topParent != null && !isLandscape()) {
            topParent.setBackgroundColor(Color.BLACK);
        }

        // Runs only after width is assigned above, because setupBottomStyle sizes its interaction
        // view to 60% of that width (1037 gives 622).
        setupBottomStyle();

        addTargetView(contentLayout, contentLayout, 5, 5, isCloseEnabled());
        layoutAdTarget(contentLayout, 40, 30);
        setAdTargetSize(40, 30);
        setTopOffset(DensityUtils.dp(160));

        animateMoveTo(DensityUtils.dp(10), DensityUtils.dp(20), DensityUtils.dp(326));
    }
}
