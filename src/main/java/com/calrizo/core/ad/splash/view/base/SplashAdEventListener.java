package com.calrizo.core.ad.splash.view.base;

/**
 * Window events of a shown splash view that its presenter acts on.
 */
public interface SplashAdEventListener {
    /**
     * The window has focus again after a click took the user away.
     */
    void onWindowFocusRegained();

    void onWindowVisibilityChanged(int visibility);
}
