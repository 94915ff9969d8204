// Stand-in for the Flutter engine (io.flutter), a host program that can't be had here: makes the
// platform views of one view type; it is made with the codec of Dart's creation parameters.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

public abstract class PlatformViewFactory {
    public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
