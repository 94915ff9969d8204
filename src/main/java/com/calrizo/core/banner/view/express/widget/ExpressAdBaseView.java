package com.calrizo.core.banner.view.express.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrizo.ad.bean.NativeExpressAdInfo;
import com.calrizo.ad.config.AdActionTracker;
import com.calrizo.biz.listener.SingleClickListener;
import com.calrizo.biz.widget.AdTargetView;
import com.calrizo.core.banner.view.express.presenter.ExpressAdPresenter;
import com.calrizo.core.banner.view.express.style.ExpressStyle;
import com.calrizo.listener.ImageLoadListener;

/**
 * Base of the express templates. The subclass inflates its layout into the fields below
 * (buildLayout) and fills the media area (loadMedia); this class then binds the ad's texts and
 * wires clicks and the close button to the presenter.
 */
public abstract class ExpressAdBaseView extends RelativeLayout {
    public final Context context;
    public final ExpressAdPresenter presenter;
    public final NativeExpressAdInfo adInfo;
    public final ExpressStyle config;

    public View rootView;
    public ViewGroup adContainer;
    public ViewGroup mediaContainer;
    public ViewGroup interactionLayout;
    public AdTargetView adTargetView;
    public TextView adSourceText;
    public ImageView muteImage;
    public TextView titleText;
    public TextView actionText;
    public TextView descText;
    public ImageView closeImage;
    public ImageView imageView;
    public int layoutWidth;
    public int layoutHeight;

    public ExpressAdBaseView(Context context, ExpressAdPresenter presenter, NativeExpressAdInfo adInfo) {
        super(context);
        this.context = context;
        this.presenter = presenter;
        this.adInfo = adInfo;
        this.config = new ExpressStyle(adInfo.getAd().getAdSize());
        buildLayout();
        bindData();
        loadMedia();
        postLayoutSize();
    }

    public abstract void buildLayout();

    public abstract void loadMedia();

    public abstract View getNativeView();

    private void bindData() {
        AdActionTracker data = adInfo.getAdData();
        updateTitleVisibility(titleText, data.getTitle(), actionText, data.getActionText());
        if (descText != null) {
            descText.setText(data.getDesc());
        }
        if (adTargetView != null && !TextUtils.isEmpty(data.getAdMark())) {
            adTargetView.setTargetText(data.getAdMark());
        }
        if (muteImage != null) {
            muteImage.setVisibility(adInfo.isVideo() ? VISIBLE : GONE);
        }
        adContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                presenter.onAdClick(view);
            }
        });
        if (closeImage != null) {
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onAdClose(getNativeView());
                }
            });
        }
    }

    public void updateTitleVisibility(TextView titleTV, String title, TextView actionTV, String action) {
        if (titleTV != null) {
            titleTV.setText(title);
        }
        if (actionTV != null) {
            actionTV.setText(action);
            actionTV.setVisibility(TextUtils.isEmpty(action) ? GONE : VISIBLE);
        }
    }

    /**
     * The app's name with a link to its privacy page, shown over the media; null when the ad
     * names no app.
     */
    public SpannableStringBuilder getDescriptionText() {
        AdActionTracker data = adInfo.getAdData();
        if (TextUtils.isEmpty(data.getAppName())) {
            return null;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(data.getAppName());
        if (!TextUtils.isEmpty(data.getPrivacyUrl())) {
            sb.append(" | ");
            int start = sb.length();
            sb.append("隐私协议");
            sb.setSpan(new URLSpan(data.getPrivacyUrl()), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    public void postLayoutSize() {
    }

    public void setContentSize(int width, int height) {
        ViewGroup.LayoutParams lp = mediaContainer.getLayoutParams();
        lp.width = width;
        lp.height = height;
        mediaContainer.setLayoutParams(lp);
    }

    public GradientDrawable createBackground(int strokeWidth, String color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor(color));
        if (strokeWidth > 0) {
            gd.setStroke(strokeWidth, Color.LTGRAY);
        }
        return gd;
    }

    public ImageLoadListener getImageLoadListener() {
        return new ImageLoadListener() {
            @Override
            public void onError() {
                presenter.onRenderFailed();
            }
        };
    }
}
