package com.norvabex.sspsdk.component.interaction;

/**
 * Told when the user completes a sensor gesture (a shake or a twist).
 */
public interface ActionListener {
    void onAction();
}
