/*
 * Builds a fixed-size banner with a picture on the left and a text line beside it. The constructor
 * inflates the layout, sizes the container, picture and text to the given pixel width and height,
 * and records the clickable views. bindData then fills the picture through the SDK image loader
 * and sets the text. Callers read the click and close lists to wire up ad interaction.
 */
package cn.zalretro.adsuyi.adapter.jadyun.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.adapter.jadyun.R;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class LeftPicBannerView extends FrameLayout {
    
    public ViewGroup rootView;
    
    public RelativeLayout containerLayout;
    public ImageView picView;
    public TextView descView;
    public ImageView closeView;
    
    /**
     * Holds this view, the picture and the text, in that order. The close button is left out and
     * is returned separately by getCloseViewList.
     */
    public List<View> clickViews;

    public LeftPicBannerView(Context context, int ww, int hh) {
        super(context);
        initViews(ww, hh);
    }

    /**
     * Description wins over title, and if both are empty the text keeps whatever the layout set.
     * The picture loads only when an image loader is configured and the URL is non-empty.
     */
    public void bindData(String pic, String title, String desc) {
        if (ADSuyiSdk.getInstance().getImageLoader() != null
                && picView != null
                && !TextUtils.isEmpty(pic)) {
            ADSuyiSdk.getInstance().getImageLoader().loadImage(getContext(), pic, picView);
        }
        
        if (descView != null) {
            if (!TextUtils.isEmpty(desc)) {
                descView.setText(desc);
            } else if (!TextUtils.isEmpty(title)) {
                descView.setText(title);
            }
        }
    }

    public final void initViews(int ww, int hh) {
        // Inflated with attachToRoot false so the root takes layout params from this parent. It is
        // added only at the end, after its children are sized.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                R.layout.adsuyi_jadyun_banner_template_style_left_pic,
                this,
                false
        );
        containerLayout = rootView.findViewById(R.id.adsuyi_jadyun_banner_rl_container);
        picView = rootView.findViewById(R.id.adsuyi_jadyun_banner_iv_pic);
        descView = rootView.findViewById(R.id.adsuyi_jadyun_banner_tv_desc);
        closeView = rootView.findViewById(R.id.adsuyi_jadyun_banner_iv_close);

        applySize(ww, hh);

        clickViews = new ArrayList<>();
        clickViews.add(this);
        clickViews.add(picView);
        clickViews.add(descView);

        addView(rootView);
    }
    
    /**
     * Builds a new one-element list on each call.
     */
    public List<View> getCloseViewList() {
        List<View> list = new ArrayList<>();
        list.add(closeView);
        return list;
    }

    public void applySize(int ww, int hh) {
        if (containerLayout != null) {
            ViewGroup.LayoutParams lp = containerLayout.getLayoutParams();
            lp.width = ww;
            lp.height = hh;
            containerLayout.setLayoutParams(lp);
        }
        
        if (picView != null) {
            // The picture keeps a 16:9 width-to-height ratio but never takes more than half the
            // width. For example, ww 1080 and hh 300 give min(4800/9 = 533, 540) = 533 px, using
            // integer division.
            int picWw = Math.min(hh * 16 / 9, ww / 2);
            ViewGroup.LayoutParams lp = picView.getLayoutParams();
            lp.width = picWw;
            lp.height = hh;
            picView.setLayoutParams(lp);
        }
        
        if (descView != null) {
            // 16 dp are taken off the height before lines are counted. A result of 0 or 1 leaves
            // the layout's own line limit in place.
            int maxLines = calcMaxLines(descView, hh - ADSuyiDisplayUtil.dp2px(16));
            if (maxLines > 1) {
                descView.setMaxLines(maxLines);
            }
        }
    }
    
    public int calcMaxLines(TextView tv, int maxHeightPx) {
        maxHeightPx = maxHeightPx - tv.getPaddingTop() - tv.getPaddingBottom();
        float lineHeight = tv.getLineHeight();
        
        // Guards the division. A zero line height yields 0, which applySize ignores.
        if (lineHeight <= 0) {
            return 0;
        }
        
        // Rounds down so the text fits. For example, 240 px free with 50 px lines gives 4.8, so 4
        // lines.
        return (int) Math.floor(maxHeightPx / lineHeight);
    }

    public List<View> getClickViewList() {
        return clickViews;
    }

    public ViewGroup getViewGroup() {
        return this;
    }
}
