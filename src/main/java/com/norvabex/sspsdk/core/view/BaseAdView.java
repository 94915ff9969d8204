package com.norvabex.sspsdk.core.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base of the full-screen ad views. The hosting activity hands on its resume and pause
 * (onViewResume / onViewPause, with resumed telling which came last); onAdExposed runs once, when
 * the view is first attached to a window.
 */
public abstract class BaseAdView extends ConstraintLayout {
    protected boolean resumed;
    private boolean exposed;

    public BaseAdView(Context context) {
        super(context);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void resume() {
        resumed = true;
        onViewResume();
    }

    public void pause() {
        resumed = false;
        onViewPause();
    }

    public void onViewResume() {
    }

    public void onViewPause() {
    }

    /**
     * Puts the ad on screen once its layout is built.
     */
    public void show() {
    }

    public void pauseCountdown() {
    }

    /**
     * The host tells the view it came on screen or left it.
     */
    public void onShow() {
    }

    public void onHide() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!exposed) {
            exposed = true;
            onAdExposed();
        }
    }

    /**
     * Called once the view is on screen.
     */
    public void onAdExposed() {
    }
}
