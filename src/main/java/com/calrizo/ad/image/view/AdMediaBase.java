package com.calrizo.ad.image.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.biz.utils.DrawableUtils;
import com.calrizo.core.banner.view.express.style.CornerRadius;
import com.calrizo.resource.SuspendTextIds;

/**
 * Text suspend template: a line of text (the ad's description, else its title, else a tip) with
 * the ad mark and a close button.
 */
public class AdMediaBase extends AdMediaView {

    public ViewGroup rootLayout;
    public TextView textView;
    public int backgroundColor = Color.WHITE;

    public AdMediaBase(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        container = (ViewGroup) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(SuspendTextIds.layout, this, false);
        rootLayout = container.findViewById(SuspendTextIds.containerLayout);
        textView = container.findViewById(SuspendTextIds.contentText);
        targetView = container.findViewById(SuspendTextIds.adTarget);
        logoView = container.findViewById(SuspendTextIds.closeImage);
    }

    public void applyWidth(View view, int width) {
        if (view != null && width > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        }
    }

    public boolean isRoundStyle() {
        return false;
    }

    @Override
    public void bindData(String imageUrl, String title, String description, String tips, String feedbackUrl, String adIconUrl) {
        super.bindData(imageUrl, title, description, tips, feedbackUrl, adIconUrl);
        if (textView != null) {
            textView.setText(getDisplayText());
        }
    }

    @Override
    public void applyBackground(CornerRadius cornerRadius) {
        if (rootLayout == null) {
            return;
        }
        if (cornerRadius == null) {
            rootLayout.setBackground(DrawableUtils.createRoundDrawable(getContext(), backgroundColor, DensityUtils.dp2px(8), DensityUtils.dp2px(8)));
        } else {
            rootLayout.setBackground(DrawableUtils.createCornerDrawable(getContext(), backgroundColor, cornerRadius.getTopLeft(), cornerRadius.getTopRight(), cornerRadius.getBottomRight(), cornerRadius.getBottomLeft()));
        }
    }

    @Override
    public void setImageSize(int width, int height) {
        applyWidth(rootLayout, width);
    }

    @Override
    public void setLogoSize(int width, int height, boolean hidden) {
        if (hidden && logoView != null) {
            logoView.setVisibility(GONE);
        } else if (width > 0 && height > 0 && logoView != null) {
            ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(width);
            layoutParams.height = DensityUtils.dp2px(height);
            logoView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setTargetSize(int width, int height, boolean hidden) {
        if (hidden && targetView != null) {
            targetView.setVisibility(GONE);
        } else if (width > 0 && height > 0 && targetView != null) {
            targetView.updateSize(DensityUtils.dp2px(width), DensityUtils.dp2px(height));
        }
    }

    @Override
    public View getMediaView() {
        return container;
    }

    @Override
    public View getContainer() {
        return container;
    }
}
