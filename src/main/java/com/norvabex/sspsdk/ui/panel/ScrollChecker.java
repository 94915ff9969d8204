package com.norvabex.sspsdk.ui.panel;

/**
 * Asked by DragContainer whether a vertical drag (down or up) moves the panel.
 */
public interface ScrollChecker {
    boolean canScroll(boolean isDown);
}
