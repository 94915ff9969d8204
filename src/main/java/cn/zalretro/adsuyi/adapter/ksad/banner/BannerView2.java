/*
 * Builds a left-picture banner view. The constructor inflates the layout and stores its child
 * views in public fields, then sizes them to the given pixel width and height, collects the click
 * views and attaches the inflated tree. Callers then fill it with bindContent, attach a close
 * handler and read the click list and the view group.
 */
package cn.zalretro.adsuyi.adapter.ksad.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.listener.ADSuyiSingleClickListener;
import cn.zalretro.adsuyi.adapter.ksad.R;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 横幅视图
 */
public class BannerView2 extends FrameLayout {

    public ViewGroup rootView;
    public RelativeLayout containerLayout;
    public ImageView picView;
    public TextView descView;
    public ImageView closeView;

    /**
     * This view plus the picture and description views; the close icon is not in it.
     */
    public List<View> clickViews;

    public BannerView2(@NonNull Context context, int width, int height) {
        super(context);
        initViews(width, height);
    }

    // 绑定内容
    public void bindContent(String picUrl, String appName, String desc) {
        // The image loads only when the SDK has an image loader, the picture view exists and the
        // URL is non-empty.
        if (ADSuyiSdk.getInstance().getImageLoader() != null && picView != null) {
            if (!TextUtils.isEmpty(picUrl)) {
                ADSuyiSdk.getInstance().getImageLoader().loadImage(getContext(), picUrl, picView);
            }
        }
        // The description wins over the app name; when both are empty the text is left as the
        // layout set it.
        if (descView != null) {
            if (!TextUtils.isEmpty(desc)) {
                descView.setText(desc);
            } else if (!TextUtils.isEmpty(appName)) {
                descView.setText(appName);
            }
        }
    }

    /**
     * The children are looked up before applySize, which reads them. rootView is inflated without
     * attaching and added last. Being final, this method cannot be overridden while the
     * constructor calls it.
     */
    public final void initViews(int width, int height) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = R.layout.adsuyi_kuaishou_banner_template_style_left_pic;
        rootView = (ViewGroup) inflater.inflate(layoutId, this, false);
        containerLayout = rootView.findViewById(R.id.adsuyi_kuaishou_banner_rl_container);
        picView = rootView.findViewById(R.id.adsuyi_kuaishou_banner_iv_pic);
        descView = rootView.findViewById(R.id.adsuyi_kuaishou_banner_tv_desc);
        closeView = rootView.findViewById(R.id.adsuyi_kuaishou_banner_iv_close);

        applySize(width, height);

        // 构建点击视图合集
        clickViews = new ArrayList<>();
        clickViews.add(this);
        clickViews.add(picView);
        clickViews.add(descView);
        addView(rootView);
    }

    // 设置关闭按钮监听
    public void setCloseListener(ADSuyiSingleClickListener listener) {
        if (closeView != null) {
            // A null listener is ignored, so any earlier close listener stays.
            if (listener != null) {
                closeView.setOnClickListener(listener);
            }
        }
    }

    /**
     * 应用尺寸
     *
     * @param width  广告宽，像素
     * @param height 广告高，像素
     */
    public void applySize(int width, int height) {
        if (containerLayout != null) {
            ViewGroup.LayoutParams layoutParams = containerLayout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            containerLayout.setLayoutParams(layoutParams);
        }
        if (picView != null) {
            // Picture width is the 16:9 width at full height, capped at half the banner: for 600
            // by 150, 150*16/9 = 266 in integer math, under 300, so the picture is 266 by 150.
            int picWidth = Math.min(height*16/9, width / 2);
            ViewGroup.LayoutParams layoutParams = picView.getLayoutParams();
            layoutParams.width = picWidth;
            layoutParams.height = height;
            picView.setLayoutParams(layoutParams);
        }

        // 计算文字行数量
        if (descView != null) {
            int descHeight = height - ADSuyiDisplayUtil.dp2px(16);
            // The line limit is set only when more than one line fits, so a short banner keeps the
            // layout's own limit.
            int count = countMaxLines(descView, descHeight);
            if (count > 1) {
                descView.setMaxLines(count);
            }
        }
    }

    /**
     * 根据可用高度计算视图的最大文字行数
     *
     * @param textView      目标视图
     * @param contentHeight 正文高度，像素
     * @return 最大行数
     */
    public int countMaxLines(TextView textView, int contentHeight) {
        // Padding comes off first, and int divided by float floors a float. For example, 118 px,
        // no padding and 40 px lines give floor(2.95) = 2. A line height of zero or less returns
        // 0.
        int desc = contentHeight - textView.getPaddingTop() - textView.getPaddingBottom();
        float rowHeight = textView.getLineHeight();// 每行高度
        if (rowHeight <= 0) {
            return 0;
        }
        return (int) Math.floor(desc / rowHeight);
    }

    /**
     * 返回 可点击的视图 合集
     *
     * @return 返回 可点击的视图 合集
     */
    public List<View> getClickViewList() {
        return clickViews;
    }

    /**
     * 获取视图组
     *
     * @return 返回 自身视图组
     */
    public ViewGroup getViewGroup() {
        // Returns this FrameLayout, not rootView.
        return this;
    }
}
