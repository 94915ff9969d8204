/*
 * Builds the Android views that Flutter embeds for ads. Each view request carries an ad id, which
 * is looked up in the shared AdManager, and the registered ad object itself is returned as the
 * platform view. An id with no registered ad gets an empty placeholder view instead. A small text
 * view type with red background and yellow text is also declared for showing a message in place of
 * an ad.
 */
package app.ads.suyi;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import io.flutter.Log;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Locale;

public class AdViewFactory extends PlatformViewFactory {
    @NonNull
    public final AdManager manager;
    public AdViewFactory(@NonNull AdManager adManager) {
        // StandardMessageCodec decodes the creation arguments sent from Dart, which create expects
        // to be the integer ad id.
        super(StandardMessageCodec.INSTANCE);
        this.manager = adManager;
    }

    // Logs the missing ad and returns an empty placeholder view.
    @NonNull
    public static PlatformView createErrorView(@NonNull Context context, int id) {
        String message = String.format(Locale.getDefault(), "This ad may have not been loaded or has been disposed. Ad with the following id could not be found: %d.", id);
        Log.e(AdViewFactory.class.getSimpleName(), message);
        return new PlatformView() {
            @Override
            public void dispose() {}

            @Override
            public View getView() {
                return new View(context);
            }
        };
    }
    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        Integer adId = (Integer) args;
        // The stored ad must itself implement PlatformView, otherwise this cast throws
        // ClassCastException; viewId is not used, so the ad id alone picks the view.
        PlatformView ad = (PlatformView) manager.getAd(adId);
        if (ad == null) {
            return createErrorView(context, adId);
        }

        return ad;
    }
    public static class AdTextView implements PlatformView {
        public final TextView textView;
        public AdTextView(Context context, String message) {
            textView = new TextView(context);
            textView.setText(message);
            textView.setBackgroundColor(Color.RED);
            textView.setTextColor(Color.YELLOW);
        }

        @Override
        public View getView() {
            return textView;
        }

        @Override
        public void dispose() {}
    }
}
