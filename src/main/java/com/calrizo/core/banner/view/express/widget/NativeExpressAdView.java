/*
 * Builds a native ad view by inflating a layout and styling its container, media area, ad marker,
 * title, action text, description and close button from config. It then fills the media area with
 * either a video view or an image loaded through the SDK. buildLayout assigns mediaContainer,
 * which loadMedia and postLayoutSize both rely on, so it has to run first. It also stores the
 * content size that postLayoutSize re-applies after layout. When no width is configured, the sizes
 * fall back to MATCH_PARENT/WRAP_CONTENT, and onLayout derives a 16:9 media height from the
 * measured width.
 */
package com.calrizo.core.banner.view.express.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrizo.CalrizoSDK;
import com.calrizo.ad.bean.NativeExpressAdInfo;
import com.calrizo.biz.utils.DensityUtils;
import com.calrizo.biz.utils.ViewUtils;
import com.calrizo.core.banner.view.express.presenter.ExpressAdPresenter;
import com.calrizo.resource.NativeTopPicFlowIds;
import com.calrizo.core.resource.ResourceIds;

public class NativeExpressAdView extends ExpressAdBaseView {

    /**
     * Media area size set in buildLayout: the config width minus the left and right padding, and
     * 9/16 of that. When no width is configured, they are MATCH_PARENT/WRAP_CONTENT.
     * postLayoutSize hands them to setContentSize.
     */
    private int contentWidth;
    private int contentHeight;

    public NativeExpressAdView(Context context, ExpressAdPresenter presenter, NativeExpressAdInfo info) {
        super(context, presenter, info);
    }

    /**
     * Runs the base handling first, then sets an empty or null title to GONE so it takes no space
     * below the media. A null titleTV is skipped.
     */
    @Override
    public void updateTitleVisibility(TextView titleTV, String title, TextView actionTV, String action) {
        super.updateTitleVisibility(titleTV, title, actionTV, action);
        if (TextUtils.isEmpty(title) && titleTV != null) {
            titleTV.setVisibility(GONE);
        }
    }

    /**
     * Appends a small text view to adContainer only when getDescriptionText returns non-null.
     * LinkMovementMethod lets click spans in that text respond to taps. Any exception is
     * swallowed, so the ad still builds without this view.
     */
    private void addDescriptionView() {
        try {
            SpannableStringBuilder descSB = getDescriptionText();
            if (descSB != null) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                TextView descTV = new TextView(getContext());
                descTV.setTextSize(8);
                descTV.setTextColor(0xCCFFFFFF);
                // Padding values are given in dp and converted to pixels with DensityUtils.dp2px.
                descTV.setPadding(DensityUtils.dp2px(3), DensityUtils.dp2px(1), DensityUtils.dp2px(23), DensityUtils.dp2px(5));
                descTV.setLayoutParams(lp);
                descTV.setBackgroundResource(ResourceIds.backgroundRes);
                descTV.setMovementMethod(LinkMovementMethod.getInstance());
                descTV.setText(descSB);
                adContainer.addView(descTV);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Posting to mediaContainer defers setContentSize until after the current layout pass, and it
     * uses the sizes that buildLayout stored. Nothing is posted while mediaContainer is still
     * null.
     */
    @Override
    public void postLayoutSize() {
        super.postLayoutSize();
        if (mediaContainer != null) {
            mediaContainer.post(new Runnable() {
                @Override
                public void run() {
                    setContentSize(contentWidth, contentHeight);
                }
            });
        }
    }

    /**
     * Video ads take their view from adInfo. Other ads get a full-size ImageView that is handed to
     * the SDK image loader with the base class's listener. mediaContainer must already be set by
     * buildLayout.
     */
    @Override
    public void loadMedia() {
        if (adInfo.isVideo()) {
            View mediaView = adInfo.getMediaView(mediaContainer);
            ViewUtils.addView(mediaContainer, mediaView);
        } else {
            imageView = new ImageView(mediaContainer.getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            // FIT_CENTER keeps the image's aspect ratio, so any uncovered area shows the black
            // background set below.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackground(new ColorDrawable(0xFF000000));
            CalrizoSDK.getInstance().getImageLoader().loadImage(context, adInfo.getImageUrl(), imageView, getImageLoadListener());
            ViewUtils.addView(mediaContainer, imageView);
        }
    }

    /**
     * This view is the ad itself, because buildLayout adds the inflated root as its child.
     */
    @Override
    public View getNativeView() {
        return this;
    }

    @Override
    public void buildLayout() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the root's XML layout params, which is why the
        // addView call at the end supplies explicit ones.
        rootView = inflater.inflate(NativeTopPicFlowIds.layout, null);
        // 没有传入的时候设置
        if (config.getWidth() <= 0) {
            layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutWidth = config.getWidth();
            // 按 16:9 比例计算高度
            layoutHeight = layoutWidth * 9 / 16;
        }

        if (config.getWidth() <= 0) {
            contentWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Example: a width of 1080 with left and right padding of 20 gives a contentWidth of
            // 1040 and a contentHeight of 1040 * 9 / 16 = 585.
            contentWidth = config.getWidth() - config.getPadding().getLeft() - config.getPadding().getRight();
            contentHeight = contentWidth * 9 / 16;
        }

        // 广告根容器
        adContainer = rootView.findViewById(NativeTopPicFlowIds.adContainer);

        // 设置内边距及背景
        adContainer.setPadding(config.getPadding().getLeft(), config.getPadding().getTop(), config.getPadding().getRight(), config.getPadding().getBottom());
        // createBackground comes from the base class and turns a stroke width and a color string
        // into a GradientDrawable.
        GradientDrawable gd = createBackground(config.getStrokeWidth(), config.getBackgroundColor());
        adContainer.setBackground(gd);

        // 媒体内容视图
        mediaContainer = rootView.findViewById(NativeTopPicFlowIds.fragmentContainer);
        // 设置背景
        GradientDrawable gif = createBackground(config.getStrokeWidth(), config.getBackgroundColor());
        mediaContainer.setBackground(gif);
        // 设置margin属性
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(contentWidth, contentHeight);
        rlp.setMargins(config.getMediaMargin().getLeft(), config.getMediaMargin().getTop(), config.getMediaMargin().getRight(), config.getMediaMargin().getBottom());
        mediaContainer.setLayoutParams(rlp);

        // 交互容器
        interactionLayout = rootView.findViewById(NativeTopPicFlowIds.interactionLayout);
        // 广告标记View
        adTargetView = rootView.findViewById(NativeTopPicFlowIds.adTarget);
        // 广告来源文字
        adSourceText = rootView.findViewById(NativeTopPicFlowIds.adSourceText);
        // 静音图标
        muteImage = rootView.findViewById(NativeTopPicFlowIds.videoMuteImage);

        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(config.getAdTargetSize().getWidth(), config.getAdTargetSize().getHeight());
        // 设置margin
        tlp.setMargins(config.getAdTargetMargin().getLeft(), config.getAdTargetMargin().getTop(), config.getAdTargetMargin().getRight(), config.getAdTargetMargin().getBottom());
        // Positions 0 to 3 pin the marker to the media container's top-left, top-right,
        // bottom-left or bottom-right corner. Any other value adds no alignment rule.
        int targetPosition = config.getAdTargetPosition();
        switch (targetPosition) {
            case 0:
                tlp.addRule(RelativeLayout.ALIGN_TOP, mediaContainer.getId());
                tlp.addRule(RelativeLayout.ALIGN_LEFT, mediaContainer.getId());
                break;
            case 1:
                tlp.addRule(RelativeLayout.ALIGN_TOP, mediaContainer.getId());
                tlp.addRule(RelativeLayout.ALIGN_RIGHT, mediaContainer.getId());
                break;
            case 2:
                tlp.addRule(RelativeLayout.ALIGN_BOTTOM, mediaContainer.getId());
                tlp.addRule(RelativeLayout.ALIGN_LEFT, mediaContainer.getId());
                break;
            case 3:
                tlp.addRule(RelativeLayout.ALIGN_BOTTOM, mediaContainer.getId());
                tlp.addRule(RelativeLayout.ALIGN_RIGHT, mediaContainer.getId());
                break;
        }
        adTargetView.setLayoutParams(tlp);

        // 标题内容
        titleText = rootView.findViewById(NativeTopPicFlowIds.titleText);
        // getLayoutParams returns ViewGroup.LayoutParams, so this constructor copies only the
        // width and height. Any XML rules or margins are dropped, and only the ones added here
        // apply.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(titleText.getLayoutParams());
        lp.setMargins(config.getTitleMargin().getLeft(), config.getTitleMargin().getTop(), config.getTitleMargin().getRight(), config.getTitleMargin().getBottom());
        lp.addRule(RelativeLayout.BELOW, mediaContainer.getId());
        titleText.setLayoutParams(lp);
        titleText.setTextSize(config.getTitleStyle().getTextSize());
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse, and
        // nothing here catches it.
        titleText.setTextColor(Color.parseColor(config.getTitleStyle().getTextColor()));
        GradientDrawable gdt = createBackground(config.getTitleStyle().getStrokeWidth(), config.getTitleStyle().getBackgroundColor());
        titleText.setBackground(gdt);
        titleText.setMaxLines(config.getTitleStyle().getMaxLines());
        titleText.setPadding(config.getTitlePadding().getLeft(), config.getTitlePadding().getTop(), config.getTitlePadding().getRight(), config.getTitlePadding().getBottom());

        // 交互文案
        actionText = rootView.findViewById(NativeTopPicFlowIds.actionText);
        // The action text only gets its size and color; its placement stays as the layout defines
        // it.
        actionText.setTextSize(config.getActionStyle().getTextSize());
        actionText.setTextColor(Color.parseColor(config.getActionStyle().getTextColor()));

        // 描述内容
        descText = rootView.findViewById(NativeTopPicFlowIds.descText);
        RelativeLayout.LayoutParams dlp = new RelativeLayout.LayoutParams(descText.getLayoutParams());
        dlp.setMargins(config.getDescMargin().getLeft(), config.getDescMargin().getTop(), config.getDescMargin().getRight(), config.getDescMargin().getBottom());
        // The description sits below the title and to the left of the action text, so the two
        // share a row.
        dlp.addRule(RelativeLayout.BELOW, titleText.getId());
        dlp.addRule(RelativeLayout.LEFT_OF, actionText.getId());
        descText.setLayoutParams(dlp);
        descText.setTextSize(config.getDescStyle().getTextSize());
        descText.setTextColor(Color.parseColor(config.getDescStyle().getTextColor()));

        GradientDrawable gdot = createBackground(config.getDescStyle().getStrokeWidth(), config.getDescStyle().getBackgroundColor());
        descText.setBackground(gdot);
        descText.setMaxLines(config.getDescStyle().getMaxLines());
        descText.setPadding(config.getDescPadding().getLeft(), config.getDescPadding().getTop(), config.getDescPadding().getRight(), config.getDescPadding().getBottom());

        // 关闭按钮布局
        closeImage = rootView.findViewById(NativeTopPicFlowIds.closeImage);

        RelativeLayout.LayoutParams klp = new RelativeLayout.LayoutParams(closeImage.getLayoutParams());
        klp.setMargins(config.getCloseMargin().getLeft(), config.getCloseMargin().getTop(), config.getCloseMargin().getRight(), config.getCloseMargin().getBottom());
        // Positions 0 and 1 align the close button with the media container's top, at the parent's
        // left or right edge. Positions 2 and 3 align it with the description's bottom instead.
        // Other values add no rule.
        int closePosition = config.getClosePosition();
        switch (closePosition) {
            case 0:
                klp.addRule(RelativeLayout.ALIGN_TOP, mediaContainer.getId());
                klp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case 1:
                klp.addRule(RelativeLayout.ALIGN_TOP, mediaContainer.getId());
                klp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case 2:
                klp.addRule(RelativeLayout.ALIGN_BOTTOM, descText.getId());
                klp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case 3:
                klp.addRule(RelativeLayout.ALIGN_BOTTOM, descText.getId());
                klp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }
        closeImage.setLayoutParams(klp);

        // 描述文案添加
        addDescriptionView();

        // The root always gets WRAP_CONTENT height, so its height follows its children rather than
        // layoutHeight.
        ViewUtils.addView(this, rootView, new ViewGroup.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * With no configured width, the media size is only known after measuring, so the container is
     * resized here. Example: a measured width of 1080 with padding of 20 on each side gives a
     * width of 1080 and a height of (1080 - 40) * 9 / 16 = 585.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 没有传入的时候设置
        if (config.getWidth() <= 0) {
            // 高度动态设置需要在测量好宽度之后再处理
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
            int width = getMeasuredWidth();
            // 修改媒体容器宽高，按 16:9 比例
            rlp.width = width;
            // This local variable shadows the layoutHeight field, which stays WRAP_CONTENT.
            int layoutHeight = (rlp.width - config.getPadding().getLeft() - config.getPadding().getRight()) * 9 / 16;
            rlp.height = layoutHeight;
            mediaContainer.setLayoutParams(rlp);
        }
    }
}
