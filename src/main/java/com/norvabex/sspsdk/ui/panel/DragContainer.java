package com.norvabex.sspsdk.ui.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Takes vertical drags over its content and reports the movement (down is positive). With scroll
 * checking on, the ScrollChecker decides for each drag whether the container takes it; otherwise
 * every vertical drag is taken.
 */
public class DragContainer extends FrameLayout {

    public interface DragListener {
        void onDrag(float shiftX, float shiftY);

        void onDragEnd();
    }

    private final int touchSlop;
    private DragListener dragListener;
    private ScrollChecker scrollChecker;
    private boolean scrollCheckEnabled;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public DragContainer(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setScrollChecker(ScrollChecker scrollChecker) {
        this.scrollChecker = scrollChecker;
    }

    public void setScrollCheckEnabled(boolean enabled) {
        this.scrollCheckEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                downY = lastY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getRawX() - downX)) {
                    dragging = !scrollCheckEnabled || scrollChecker == null || scrollChecker.canScroll(dy > 0);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !onInterceptTouchEvent(event)) {
                    return true;
                }
                if (dragListener != null) {
                    dragListener.onDrag(event.getRawX() - lastX, event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (dragListener != null) {
                    dragListener.onDragEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
