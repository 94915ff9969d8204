package cn.zalretro.adsuyi.ad.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A container in which only the registered views take touches; touches anywhere else are swallowed.
 */
public class ADSuyiInterceptContainer extends FrameLayout {
    public final List<View> responseClickViews = new ArrayList<>();

    public ADSuyiInterceptContainer(Context context) {
        super(context);
    }

    public void addResponseClickView(View view) {
        if (view != null && !responseClickViews.contains(view)) {
            responseClickViews.add(view);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !isOnResponseView(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public final boolean isOnResponseView(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        Rect rect = new Rect();
        for (View view : responseClickViews) {
            if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }
}
