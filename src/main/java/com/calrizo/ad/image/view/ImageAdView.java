/*
 * Builds a picture ad from an inflated layout holding a content box, the image, a target view and
 * a logo view, and sizes these parts on request. setPaddingDp only stores a value that
 * setImageSize applies later, so it must be called first. Both getContainer and getMediaView
 * return the inflated container.
 */
package com.calrizo.ad.image.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.resource.SuspendPicIds;

public class ImageAdView extends AdMediaView {

    public int paddingDp;
    private RelativeLayout contentLayout;
    public ImageAdView(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        // The layout is inflated with attachToRoot false, so the container is not added as a child
        // of this view; this view only supplies its layout params.
        container = (ViewGroup) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(SuspendPicIds.layout, ImageAdView.this, false);
        contentLayout = container.findViewById(SuspendPicIds.containerLayout);
        imageView = container.findViewById(SuspendPicIds.picImage);
        targetView = container.findViewById(SuspendPicIds.adTarget);
        logoView = container.findViewById(SuspendPicIds.closeImage);
    }

    @Override
    public View getContainer() {
        return container;
    }

    @Override
    public void setPaddingDp(int paddingDp) {
        this.paddingDp = paddingDp;
    }

    @Override
    public void setImageSize(int width, int height) {
        ViewGroup.LayoutParams imageLayoutParams = imageView.getLayoutParams();
        // Width and height are pixels here, unlike the dp sizes of the logo and target, and when
        // both are zero or negative an 80dp square is used.
        if (width <= 0 && height <= 0) {
            width = DensityUtils.dp2px(80);
            height = DensityUtils.dp2px(80);
        }
        // One positive side with the other zero gives a square, so (200, 0) becomes 200x200; any
        // other pair is used as given.
        if (width > 0 && height == 0) {
            imageLayoutParams.width = width;
            imageLayoutParams.height = width;
        } else if (width == 0 && height > 0) {
            imageLayoutParams.width = height;
            imageLayoutParams.height = height;
        } else {
            imageLayoutParams.width = width;
            imageLayoutParams.height = height;
        }
        // The padding lies inside the image bounds, so it shrinks the drawn picture, not the box.
        int padding = DensityUtils.dp2px(paddingDp);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setLayoutParams(imageLayoutParams);
        // The content box takes the image's final size, so the surrounding layout follows it.
        ViewGroup.LayoutParams contentLayoutParams = contentLayout.getLayoutParams();
        contentLayoutParams.width = imageLayoutParams.width;
        contentLayoutParams.height = imageLayoutParams.height;
        contentLayout.setLayoutParams(contentLayoutParams);
    }

    @Override
    public void setLogoSize(int width, int height, boolean hidden) {
        // Hiding wins over sizing, and nothing here makes the logo visible again; non-positive
        // sizes leave the current size unchanged.
        if (hidden && logoView != null) {
            logoView.setVisibility(GONE);
        } else if (width > 0 && height > 0) {
            if (logoView != null) {
                ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
                // Logo sizes arrive in dp and are converted to pixels here.
                layoutParams.width = DensityUtils.dp2px(width);
                layoutParams.height = DensityUtils.dp2px(height);
                logoView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void setTargetSize(int width, int height, boolean hidden) {
        if (hidden && logoView != null) {
            targetView.setVisibility(GONE);
        } else if (width > 0 && height > 0) {
            if (targetView != null) {
                ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
                layoutParams.width = DensityUtils.dp2px(width);
                layoutParams.height = DensityUtils.dp2px(height);
                targetView.setLayoutParams(layoutParams);
                targetView.updateSize(layoutParams.width, layoutParams.height);
            }
        }
    }

    @Override
    public View getMediaView() {
        return container;
    }
}
