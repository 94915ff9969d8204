package cn.zalretro.adsuyi.adapter.calrizo.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

/**
 * Puts an auto-close countdown at the bottom of the ad activity's first FrameLayout; nothing
 * happens without an activity or such a layout.
 */
public class AutoCloseHelper {
    public static void schedule(Activity activity, int seconds, ADSSPAutoCloseView.AutoCloseListener listener) {
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                layoutParams.bottomMargin = ADSuyiDisplayUtil.dp2px(30);
                ADSSPAutoCloseView closeView = new ADSSPAutoCloseView(child.getContext(), seconds);
                closeView.setAutoCloseListener(listener);
                ((ViewGroup) child).addView(closeView, layoutParams);
                closeView.start();
                return;
            }
        }
    }
}
