package com.norvabex.sspsdk.ssp.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One TouchDelegate that hands a touch to each of several delegates until one takes it.
 */
public class TouchDelegateComposite extends TouchDelegate {
    private final List<TouchDelegate> delegates = new ArrayList<>();

    public TouchDelegateComposite(View view) {
        super(new Rect(), view);
    }

    public void addDelegate(TouchDelegate delegate) {
        if (delegate != null) {
            delegates.add(delegate);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (TouchDelegate delegate : delegates) {
            float x = event.getX();
            float y = event.getY();
            boolean handled = delegate.onTouchEvent(event);
            event.setLocation(x, y);
            if (handled) {
                return true;
            }
        }
        return false;
    }
}
