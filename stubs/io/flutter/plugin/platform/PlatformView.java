// Stand-in for the Flutter engine (io.flutter), a host program that can't be had here: a native view
// shown inside the Flutter UI.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
