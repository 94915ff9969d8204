/*
 * Shows a floating picture with a close image, sized by the constructor's width and height.
 * Non-positive sizes fall back to 80dp. The constructor stores the size before initViews, because
 * initViews reads width and height when it sizes the picture. loadImage later fills the picture
 * through the SDK's image loader.
 */
package cn.zalretro.adsuyi.adapter.calrizo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.adapter.calrizo.R;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：浮层视图
 */
public class SuspendView extends FrameLayout {

    public ViewGroup rootView;
    public LinearLayout containerLayout;
    public ImageView picView;
    public ImageView closeImage;
    public List<View> clickableViews;

    /**
     * Default of 80dp per side, applied to width and height. It is kept only when the constructor
     * receives a value of zero or less.
     */
    public int width = ADSuyiDisplayUtil.dp2px(80);

    public int height = ADSuyiDisplayUtil.dp2px(80);

    /**
     * Each dimension is replaced only when positive, so (0, 200) gives an 80dp width and a 200px
     * height. initViews must run after these assignments.
     */
    public SuspendView(Context context, int width, int height) {
        super(context);
        if (width > 0) {
            this.width = width;
        }
        if (height > 0) {
            this.height = height;
        }
        initViews();
    }

    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false, so the root is not attached here; addView at the end
        // of initViews attaches it.
        rootView = (ViewGroup) inflater.inflate(R.layout.adsuyi_calrizo_suspend_view, this, false);

        containerLayout = rootView.findViewById(R.id.adsuyi_calrizo_suspend_ll_container);
        picView = rootView.findViewById(R.id.adsuyi_calrizo_suspend_iv_pic);
        //按传入的宽高进行展示
        ViewGroup.LayoutParams layoutParams = picView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        picView.setLayoutParams(layoutParams);

        closeImage = rootView.findViewById(R.id.adsuyi_calrizo_suspend_iv_close);

        // The list holds this frame and the picture; the close image is left out of it.
        clickableViews = new ArrayList<>();
        clickableViews.add(this);
        clickableViews.add(picView);

        addView(rootView);
    }

    /**
     * 加载图片
     * @param picSrc
     */
    public void loadImage(String picSrc){
        // Does nothing when no image loader is set on the SDK, when picView is null, or when
        // picSrc is null or empty.
        if(ADSuyiSdk.getInstance().getImageLoader() != null && null != picView){
            if (!TextUtils.isEmpty(picSrc)){
                ADSuyiSdk.getInstance().getImageLoader().loadImage(getContext(),picSrc,picView);
            }
        }
    }


    public View getCloseView(){
        return closeImage;
    }

}
