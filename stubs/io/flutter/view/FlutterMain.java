// Stand-in for the Flutter engine (io.flutter), a host program that can't be had here: the old
// (v1) start-up entry. There is no native engine to load, so starting does nothing.
package io.flutter.view;

import android.content.Context;

public class FlutterMain {
    public static void startInitialization(Context applicationContext) {
    }
}
