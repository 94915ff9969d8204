// Written by hand in place of the registrant that Flutter's tooling generates (the Dart side and
// its tooling are not in this repository).
package io.flutter.plugins;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.Log;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's Flutter plugins with the engine. Each plugin of the project that is in the
 * build is added here.
 */
@Keep
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new app.ads.suyi.AdsuyiPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin ad_suyi_flutter_sdk, app.ads.suyi.AdsuyiPlugin", e);
        }
    }
}
