/*
 * Watches the activity's decor view for global layout changes and turns large changes in the
 * visible window height into keyboard callbacks on the registered listener. The first layout pass
 * only records a baseline height, and later passes compare against it.
 */
package app.support;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听键盘状态，在UI线程更新
 */
public class KeyboardWatcher {
    public KeyboardListener listener;
    public int lastVisibleHeight;
    public View rootView;

    public KeyboardWatcher(Activity activity, KeyboardListener listener) {
        if (activity == null) {
            return;
        }

        this.listener = listener;
        rootView = activity.getWindow().getDecorView();

        if (rootView == null) {
            return;
        }

        // layoutListener is a field initializer, so it is already set when the constructor
        // registers it here.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (rootView == null){
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                return;
            }

            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);

            int visibleHeight = rect.height();

            if (lastVisibleHeight == 0) {
                lastVisibleHeight = visibleHeight;
                return;
            }

            // Changes of 200 or less are ignored and do not move the baseline: from 1800, a frame
            // of 1700 is skipped, while 1550, a drop of 250, fires a callback with 250 and becomes
            // the new baseline.
            if (lastVisibleHeight == visibleHeight) {
                return;
            }

            if (lastVisibleHeight - visibleHeight > 200) {
                if (listener != null) {
                    listener.onKeyboardClosed(lastVisibleHeight - visibleHeight);
                }

                lastVisibleHeight = visibleHeight;
                return;
            }

            if (visibleHeight - lastVisibleHeight > 200) {
                if (listener != null) {
                    listener.onKeyboardOpened(visibleHeight - lastVisibleHeight);
                }

                lastVisibleHeight = visibleHeight;
            }

        }
    };

    public void setListener(KeyboardListener listener) {
        this.listener = listener;

        if (listener == null) {
            // Clearing the listener unregisters the layout listener and drops the view, so setting
            // a new listener later does not resume watching.
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);

            rootView = null;
        }
    }

    public static interface KeyboardListener {
        public void onKeyboardOpened(int height);

        public void onKeyboardClosed(int height);
    }

}
