/*
 * Runnable posted by FloatAnimationListener that removes the finished heart view from the
 * container it was added to.
 */
package com.syritor.commonmy;

public class RemoveViewTask implements Runnable {
    public final FloatAnimationListener listener;

    public RemoveViewTask(FloatAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.parent.removeView(listener.view);
    }
}
