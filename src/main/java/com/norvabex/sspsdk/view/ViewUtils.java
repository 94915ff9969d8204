package com.norvabex.sspsdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.tracking.AdSize2;

import java.util.ArrayList;
import java.util.List;

/**
 * Sizes and helpers of views.
 */
public class ViewUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The full height of the display, system bars included.
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return getScreenHeight(context);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * The top inset kept free of content: the status bar.
     */
    public static int getTopInset(Context context) {
        return getStatusBarHeight(context);
    }

    /**
     * A display at least 600dp wide on its short side.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Tablets and unfolded foldables: large or bigger screen layouts.
     */
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE || isTablet(context);
    }

    public static void setRoundOutline(View view, final float radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    public enum OutlineSide {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * Rounds only the two corners of the given side; the outline reaches past the opposite side so
     * its corners stay square.
     */
    public static void setOutlineForSide(View view, final float radius, final OutlineSide side) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                int r = (int) Math.ceil(radius);
                int w = v.getWidth();
                int h = v.getHeight();
                switch (side) {
                    case LEFT:
                        outline.setRoundRect(0, 0, w + r, h, radius);
                        break;
                    case TOP:
                        outline.setRoundRect(0, 0, w, h + r, radius);
                        break;
                    case RIGHT:
                        outline.setRoundRect(-r, 0, w, h, radius);
                        break;
                    default:
                        outline.setRoundRect(0, -r, w, h, radius);
                        break;
                }
            }
        });
        view.setClipToOutline(true);
    }

    public static void setCircleOutline(View view) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setOval(0, 0, v.getWidth(), v.getHeight());
            }
        });
        view.setClipToOutline(true);
    }

    /**
     * The view's hit rect grown by the given margins (px).
     */
    public static Rect expandHitRect(View view, int left, int top, int right, int bottom) {
        Rect rect = new Rect();
        view.getHitRect(rect);
        rect.left -= left;
        rect.top -= top;
        rect.right += right;
        rect.bottom += bottom;
        return rect;
    }

    public static void setTextColorRecursive(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextColorRecursive(group.getChildAt(i), color);
            }
        }
    }

    /**
     * Stops the animations of the views and, when asked, takes them off their parents.
     */
    public static void cleanupAnimations(List<View> views, boolean remove) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            view.clearAnimation();
            if (remove && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /**
     * Shows a blinking hand (handSize) over a ring (ringSize) centred on point in container;
     * returns the views added.
     */
    public static List<View> showClickGuide(FrameLayout container, Point point, AdSize2 handSize, AdSize2 ringSize,
                                            int delay, Animation.AnimationListener listener, int repeat) {
        List<View> views = new ArrayList<>();
        Context context = container.getContext();
        ImageView ring = new ImageView(context);
        ring.setImageResource(R.drawable.qy_lg_cycle);
        FrameLayout.LayoutParams ringParams = new FrameLayout.LayoutParams(ringSize.getWidth(), ringSize.getHeight());
        ringParams.leftMargin = point.x - ringSize.getWidth() / 2;
        ringParams.topMargin = point.y - ringSize.getHeight() / 2;
        container.addView(ring, ringParams);
        views.add(ring);
        ImageView hand = new ImageView(context);
        hand.setImageResource(R.drawable.qy_lg_slide);
        FrameLayout.LayoutParams handParams = new FrameLayout.LayoutParams(handSize.getWidth(), handSize.getHeight());
        handParams.leftMargin = point.x;
        handParams.topMargin = point.y;
        container.addView(hand, handParams);
        views.add(hand);
        AlphaAnimation blink = new AlphaAnimation(1f, 0.2f);
        blink.setDuration(500);
        blink.setStartOffset(delay);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(repeat < 0 ? Animation.INFINITE : repeat);
        blink.setAnimationListener(listener);
        ring.startAnimation(blink);
        return views;
    }
}
