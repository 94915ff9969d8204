/*
 * Shows an ad image with rounded corners over a rounded background. It loads from the icon url,
 * then the image url, then a built-in drawable, and a failed load steps down to the next source.
 * setImageSize only records the size, which bindData and applyBackground read, so sizing must come
 * before them to get the square image and the derived radii.
 */
package com.calrizo.ad.image.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrizo.CalrizoSDK;
import com.calrizo.biz.utils.DrawableUtils;
import com.calrizo.core.banner.view.express.style.CornerRadius;
import com.calrizo.core.banner.view.express.style.Insets;
import com.calrizo.resource.AdImageIds;
import com.calrizo.resource.SwayDrawableIds;
import com.calrizo.listener.ImageLoadListener;

public class RoundCornerAdView extends AdMediaBase {

    private ImageView roundImage;
    private String primaryUrl;
    private String secondaryUrl;
    /**
     * This corner radius is handed to the image loader; it stays 15 unless bindData replaces it
     * with half the image height.
     */
    private int radius = 15;
    private int imageWidth;
    private int imageHeight;

    public RoundCornerAdView(Context context) {
        super(context);
    }

    private void loadPrimaryImage() {
        // Failure here ends at the placeholder, which is loaded with no listener, so the fallback
        // chain cannot loop.
        loadRoundImage2(primaryUrl, radius, new ImageLoadListener() {
            @Override
            public void onError() {
                loadPlaceholderImage();
            }
        });
    }

    private void loadSecondaryImage() {
        loadRoundImage2(secondaryUrl, radius, new ImageLoadListener() {
            @Override
            public void onError() {
                loadPrimaryImage();
            }
        });
    }

    /**
     * An empty url reports failure at once through the listener, so the chain moves on without
     * calling the loader.
     */
    private void loadRoundImage2(String url, int radius, ImageLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onError();
            }
        } else {
            CalrizoSDK.getInstance().getImageLoader().loadRoundImage(CalrizoSDK.getInstance().getContext(), radius, url, roundImage, listener);
        }
    }

    private void loadPlaceholderImage() {
        if (roundImage != null) {
            CalrizoSDK.getInstance().getImageLoader().loadRoundResImage(radius, SwayDrawableIds.avatarDefault, roundImage);
        }
    }

    @Override
    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        applyWidth(rootLayout, width);
    }

    @Override
    public void applyPadding(Insets padding) {
        if (rootLayout != null && padding != null) {
            rootLayout.setPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
        }
    }

    // Tries the icon url first, then the image url, then the built-in drawable
    @Override
    public void bindData(String imageUrl, String title, String description, String tips, String feedbackUrl, String adIconUrl) {
        super.bindData(imageUrl, title, description, tips, feedbackUrl, adIconUrl);
        primaryUrl = imageUrl;
        secondaryUrl = adIconUrl;
        if (imageHeight > 0 && roundImage != null) {
            ViewGroup.LayoutParams layoutParams = roundImage.getLayoutParams();
            // The image becomes a square of the recorded height with a radius of half that height,
            // so a height of 120 gives a 120x120 circle of radius 60.
            layoutParams.height = layoutParams.width = imageHeight;
            roundImage.setLayoutParams(layoutParams);
            radius = imageHeight / 2;
        }
        if (!TextUtils.isEmpty(secondaryUrl)) {
            loadSecondaryImage();
        } else if (!TextUtils.isEmpty(primaryUrl)) {
            loadPrimaryImage();
        } else {
            loadPlaceholderImage();
        }
    }

    @Override
    public void applyBackground(CornerRadius cornerRadius) {
        GradientDrawable background;
        if (cornerRadius == null) {
            if (imageHeight > 0) {
                // The integer division happens before the float conversion, so height 100 gives
                // 100 / 3 * 2 = 66 on the left and 50 on the right. A square size uses 66 for
                // both.
                float topL = imageHeight / 3 * 2;
                float topR = imageHeight / 2;
                if (imageWidth == imageHeight) {
                    topR = topL;
                }
                background = DrawableUtils.createRoundDrawable(getContext(), backgroundColor, topL, topR);
            } else {
                // Without a recorded height, fixed corner values of 15 and 10 are used.
                background = DrawableUtils.createRoundDrawable(getContext(), backgroundColor, 15, 10);
            }
        } else {
            // An explicit CornerRadius overrides the derived values, and its corners are passed in
            // top-left, top-right, bottom-right, bottom-left order.
            background = DrawableUtils.createCornerDrawable(getContext(), backgroundColor, cornerRadius.getTopLeft(), cornerRadius.getTopRight(), cornerRadius.getBottomRight(), cornerRadius.getBottomLeft());
        }
        if (background != null && rootLayout != null) {
            rootLayout.setBackground(background);
        }
    }

    @Override
    public void initViews() {
        container = (ViewGroup) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(AdImageIds.layout, RoundCornerAdView.this, false);
        rootLayout = container.findViewById(AdImageIds.contentId);
        roundImage = container.findViewById(AdImageIds.imageId);
        targetView = container.findViewById(AdImageIds.targetId);
        // The layout must contain the target view, since it is used here without a null check. The
        // picture view is kept in roundImage, and imageView is not assigned here.
        targetView.setTargetTextSize(10);
        logoView = container.findViewById(AdImageIds.logoId);
        textView = container.findViewById(AdImageIds.textId);
    }

    @Override
    public boolean isRoundStyle() {
        return true;
    }
}
