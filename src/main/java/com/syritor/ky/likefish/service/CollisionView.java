package com.syritor.ky.likefish.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * The tile layer of FloatingVideowuzhangaiThemeService: the tiles (children, centred at first) roll with
 * the phone's tilt, bounce off the edges and push each other apart when they meet. Each updateTilt call
 * (one accelerometer reading) is one step.
 */
public class CollisionView extends FrameLayout {
    /** Share of the speed kept after hitting an edge or another tile. */
    public static final float BOUNCE = 0.6f;
    /** Share of the speed kept each step. */
    public static final float DAMPING = 0.98f;

    private final Map<View, float[]> velocities = new HashMap<>();

    public CollisionView(Context context) {
        super(context);
    }

    public CollisionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        velocities.remove(child);
    }

    /** Accelerates every tile by (ax, ay) px per step and moves it. */
    public void updateTilt(float ax, float ay) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            float[] v = velocity(child);
            v[0] = (v[0] + ax) * DAMPING;
            v[1] = (v[1] + ay) * DAMPING;
            child.setTranslationX(child.getTranslationX() + v[0]);
            child.setTranslationY(child.getTranslationY() + v[1]);
            keepInside(child, v);
        }
        for (int i = 0; i < count; i++) {
            for (int j = i + 1; j < count; j++) {
                collide(getChildAt(i), getChildAt(j));
            }
        }
    }

    private float[] velocity(View child) {
        float[] v = velocities.get(child);
        if (v == null) {
            v = new float[2];
            velocities.put(child, v);
        }
        return v;
    }

    private void keepInside(View child, float[] v) {
        float left = child.getLeft() + child.getTranslationX();
        float top = child.getTop() + child.getTranslationY();
        if (left < 0) {
            child.setTranslationX(-child.getLeft());
            v[0] = -v[0] * BOUNCE;
        } else if (left + child.getWidth() > getWidth()) {
            child.setTranslationX(getWidth() - child.getWidth() - child.getLeft());
            v[0] = -v[0] * BOUNCE;
        }
        if (top < 0) {
            child.setTranslationY(-child.getTop());
            v[1] = -v[1] * BOUNCE;
        } else if (top + child.getHeight() > getHeight()) {
            child.setTranslationY(getHeight() - child.getHeight() - child.getTop());
            v[1] = -v[1] * BOUNCE;
        }
    }

    /** Overlapping tiles are pushed apart along the axis of least overlap and swap their speeds on it. */
    private void collide(View a, View b) {
        float ax = a.getLeft() + a.getTranslationX(), ay = a.getTop() + a.getTranslationY();
        float bx = b.getLeft() + b.getTranslationX(), by = b.getTop() + b.getTranslationY();
        float overlapX = Math.min(ax + a.getWidth(), bx + b.getWidth()) - Math.max(ax, bx);
        float overlapY = Math.min(ay + a.getHeight(), by + b.getHeight()) - Math.max(ay, by);
        if (overlapX <= 0 || overlapY <= 0) {
            return;
        }
        float[] va = velocity(a), vb = velocity(b);
        int axis = overlapX < overlapY ? 0 : 1;
        float push = (axis == 0 ? overlapX : overlapY) / 2;
        float sign = (axis == 0 ? ax < bx : ay < by) ? -1 : 1;
        if (axis == 0) {
            a.setTranslationX(a.getTranslationX() + sign * push);
            b.setTranslationX(b.getTranslationX() - sign * push);
        } else {
            a.setTranslationY(a.getTranslationY() + sign * push);
            b.setTranslationY(b.getTranslationY() - sign * push);
        }
        float t = va[axis];
        va[axis] = vb[axis] * BOUNCE;
        vb[axis] = t * BOUNCE;
    }
}
