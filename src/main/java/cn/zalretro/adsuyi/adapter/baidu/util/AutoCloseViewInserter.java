/*
 * Adds a countdown ADSSPAutoCloseView to the first RelativeLayout directly under the activity's
 * content frame, anchors it bottom-centre with an 80 dp bottom margin, attaches the caller's
 * listener and starts it. A null activity, a missing or empty content frame, or no RelativeLayout
 * child leaves the screen unchanged. Any exception along the way is swallowed.
 */
package cn.zalretro.adsuyi.adapter.baidu.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.zalretro.adsuyi.ad.widget.ADSSPAutoCloseView;
import cn.zalretro.adsuyi.util.ADSuyiDisplayUtil;

public class AutoCloseViewInserter {
    public static void showAutoCloseView(Activity activity, int autoCloseTime, ADSSPAutoCloseView.AutoCloseListener autoCloseListener) {
        if (activity == null) return;
        try {
            ViewGroup decorView = activity.findViewById(android.R.id.content);
            if (decorView != null) {

                if (decorView.getChildCount() <= 0) return;

                for (int i = 0; i < decorView.getChildCount(); i++) {
                    View childView = decorView.getChildAt(i);
                    // Only direct children of the content frame are checked, so a RelativeLayout
                    // nested deeper is not found.
                    if (childView != null && childView instanceof RelativeLayout) {
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.bottomMargin = ADSuyiDisplayUtil.dp2px(80);

                        ADSSPAutoCloseView autoCloseView = new ADSSPAutoCloseView(childView.getContext(), autoCloseTime);
                        autoCloseView.setAutoCloseListener(autoCloseListener);
                        ((ViewGroup) childView).addView(autoCloseView, layoutParams);
                        autoCloseView.start();
                        // Stops after the first match, so only one view is added even when several
                        // children are RelativeLayouts.
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
            // do nothing
        }
    }
}
