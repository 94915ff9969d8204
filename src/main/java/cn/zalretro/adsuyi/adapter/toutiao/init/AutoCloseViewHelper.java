/*
 * Overlays an auto-closing countdown view on the activity's screen. It searches the children of
 * the content view for the first FrameLayout. It adds the view there, anchored bottom-center and
 * 30 dp above the bottom edge, then attaches the listener and starts the view. A null activity, an
 * empty content view or any exception makes the call do nothing.
 */
package cn.zalretro.adsuyi.adapter.toutiao.init;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

public class AutoCloseViewHelper {
    public static void showAutoCloseView(Activity activity, int hideTime, ADSSPAutoCloseView.AutoCloseListener autoCloseListener) {
        if (activity == null) {
            return;
        }
        try {
            ViewGroup decorView = activity.findViewById(android.R.id.content);
            if (decorView == null || decorView.getChildCount() <= 0) {
                return;
            }
            // Attach the close view to the first FrameLayout child of the content view
            for (int i = 0; i < decorView.getChildCount(); i++) {
                View child = decorView.getChildAt(i);
                // Only a FrameLayout honours the gravity set below. The return after the first
                // match means later FrameLayout children are never used, so at most one close view
                // is added per call.
                if (child != null && child instanceof FrameLayout) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    // The margin is converted from dp, so the gap stays the same physical size
                    // across screen densities.
                    layoutParams.bottomMargin = ADSuyiDisplayUtil.dp2px(30);
                    ADSSPAutoCloseView autoCloseSplashView = new ADSSPAutoCloseView(child.getContext(), hideTime);
                    autoCloseSplashView.setAutoCloseListener(autoCloseListener);
                    ((ViewGroup) child).addView(autoCloseSplashView, layoutParams);
                    autoCloseSplashView.start();
                    return;
                }
            }
        } catch (Exception e) {
            // Exceptions are swallowed so a layout problem never reaches the caller, but the
            // listener is then never attached or called.
            return;
        }
    }
}
