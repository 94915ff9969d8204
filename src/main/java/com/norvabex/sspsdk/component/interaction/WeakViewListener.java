/*
 * ActionListener base that holds its view only weakly, so getView returns null once the view is
 * collected.
 */
package com.norvabex.sspsdk.component.interaction;

import android.view.View;

import java.lang.ref.WeakReference;

public abstract class WeakViewListener implements ActionListener {

    private final WeakReference<View> viewRef;

    public WeakViewListener(View view) {
        viewRef = new WeakReference<>(view);
    }

    public View getView() {
        return viewRef.get();
    }
}
