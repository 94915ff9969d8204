package cn.zalretro.adsuyi.adapter.iqy.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSingleClickListener;
import cn.zalretro.adsuyi.adapter.iqy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner built from a native ad: its cover picture (or, for video templates, the SDK's ad view in
 * the video container), its title along the bottom and a close button in the corner.
 */
public class BannerAdView extends FrameLayout {
    public ImageView picView;
    public FrameLayout videoContainer;
    public TextView titleView;
    public ImageView closeView;
    public List<View> clickViews = new ArrayList<>();

    /**
     * Width and height are in pixels.
     */
    public BannerAdView(Context context, int width, int height) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        picView = new ImageView(context);
        picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(picView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoContainer = new FrameLayout(context);
        addView(videoContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(0x80000000);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.qy_ic_close);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(closeView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        clickViews.add(picView);
        clickViews.add(titleView);
    }

    public void bindData(String picUrl, String title) {
        if (ADSuyiSdk.getInstance().getImageLoader() != null && !TextUtils.isEmpty(picUrl)) {
            ADSuyiSdk.getInstance().getImageLoader().loadImage(getContext(), picUrl, picView);
        }
        titleView.setText(title);
    }

    public void setCloseListener(ADSuyiSingleClickListener listener) {
        if (listener != null) {
            closeView.setOnClickListener(listener);
        }
    }

    public ViewGroup getVideoContainer() {
        return videoContainer;
    }

    public List<View> getClickViewList() {
        return clickViews;
    }

    public ViewGroup getViewGroup() {
        return this;
    }
}
