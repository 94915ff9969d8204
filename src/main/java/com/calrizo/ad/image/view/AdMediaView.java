/*
 * Provides the common base for ad media views. create picks a subclass by style number, and that
 * subclass's initViews fills the view fields during construction. bindData then loads the image
 * through the SDK's ImageLoader once the image view is attached, and sets the target text. The
 * stored title and description feed getDisplayText, which falls back to a random built-in tip.
 * Most setters do nothing here and take effect only where a subclass overrides them.
 */
package com.calrizo.ad.image.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import com.calrizo.CalrizoSDK;
import com.calrizo.biz.widget.AdTargetView;
import com.calrizo.config.ImageLoader;
import com.calrizo.core.banner.view.express.style.CornerRadius;
import com.calrizo.core.banner.view.express.style.Insets;
import com.calrizo.listener.ImageLoadListener;

import java.util.Random;

public abstract class AdMediaView extends FrameLayout {

    public ImageView imageView;
    public AdTargetView targetView;
    public ImageView logoView;
    public ViewGroup container;
    private String title;
    private String description;
    // Fallback texts shown when neither a title nor a description is set
    private String[] tips = {"限时红包雨来了，立刻领!", "点击查看您可能感兴趣的特别内容", "真香警告！", "今日推荐→", "免费福利多多查看领取", "不试不知，一试上头", "建议看一眼，反正不花钱",
            "精彩多多点击立可看", "现在知道还不晚，原来这么多人早就偷偷用上了", "品质生活，轻松拥有！",};
    private ImageLoadListener listener;

    public AdMediaView(Context context) {
        super(context);
        // This runs before any subclass field initializer or constructor body, so an initViews
        // override must not depend on subclass fields that have initial values.
        initViews();
    }

    public abstract void initViews();

    /**
     * Style 1 maps to ImageAdView, 2 to AdMediaBase, 3 to AdMediaType3 and 4 to RoundCornerAdView;
     * any other value, such as 0 or -1, falls back to ImageAdView.
     */
    public static AdMediaView create(Context context, int style, ImageLoadListener listener) {
        AdMediaView mediaView;
        if (style == 1) {
            mediaView = new ImageAdView(context);
        } else if (style == 2) {
            mediaView = new AdMediaBase(context);
        } else if (style == 3) {
            mediaView = new AdMediaType3(context);
        } else if (style == 4) {
            mediaView = new RoundCornerAdView(context);
        } else {
            mediaView = new ImageAdView(context);
        }
        // The listener is set only after construction, so it is still null while initViews runs.
        mediaView.setListener(listener);
        return mediaView;
    }

    public void applyExtraParams(float videoRatio, String title, boolean logoVisible, boolean interactionClickable, Insets padding) {
    }

    public void setTitle(String title) {
    }

    public void applyPadding(Insets padding) {
    }

    public void applyBackground(CornerRadius cornerRadius) {
    }

    public void setPaddingDp(int paddingDp) {
    }

    public abstract void setImageSize(int width, int height);

    public abstract void setLogoSize(int width, int height, boolean hidden);

    public abstract void setTargetSize(int width, int height, boolean hidden);

    public void setAdClickable(boolean clickable) {
    }

    public void setMuted(boolean muted) {
    }

    /**
     * An empty or null imageUrl leaves the current image untouched, and the tips argument goes to
     * the target view, not to the fallback tip array.
     */
    public void bindData(String imageUrl, String title, String description, String tips, String feedbackUrl, String adIconUrl) {
        this.title = title;
        this.description = description;
        if (imageView != null) {
            if (!TextUtils.isEmpty(imageUrl)) {
                // When the view is already attached, the load is queued with post, so it runs
                // later on the view's message queue instead of inside this call.
                if (ViewCompat.isAttachedToWindow(imageView)) {
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader imageLoader = CalrizoSDK.getInstance().getImageLoader();
                            Context context = imageView.getContext();
                            imageLoader.loadImage(context, imageUrl, imageView, listener);
                        }
                    });
                } else {
                    // Otherwise the load waits for the first attach, where the listener removes
                    // itself, so a later detach and reattach does not load again.
                    imageView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            imageView.removeOnAttachStateChangeListener(this);
                            imageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    ImageLoader imageLoader = CalrizoSDK.getInstance().getImageLoader();
                                    Context context = imageView.getContext();
                                    imageLoader.loadImage(context, imageUrl, imageView, listener);
                                }
                            });
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {

                        }
                    });
                }
            }
        }
        if (targetView != null) {
            targetView.setTargetText(tips);
        }
    }

    /**
     * A null listener is ignored, so this cannot clear an existing long-click listener.
     */
    public void setLongClickListener(OnLongClickListener listener) {
        if (listener != null && targetView != null) {
            targetView.setOnLongClickListener(listener);
        }
    }

    public void setListener(ImageLoadListener listener) {
        this.listener = listener;
    }

    public abstract View getMediaView();

    public void release() {
    }

    public abstract View getContainer();

    public ImageView getLogoView() {
        return logoView;
    }

    public String getDisplayText() {
        // For example, an empty description with title Sale returns Sale.
        return !TextUtils.isEmpty(description) ? description : !TextUtils.isEmpty(title) ? title : randomTip();
    }

    private String randomTip() {
        // Each call makes a new Random and picks an index from 0 to tips.length - 1, so repeated
        // calls can return different texts.
        return tips[new Random().nextInt(tips.length)];
    }
}
