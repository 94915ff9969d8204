// Stand-in for the Flutter engine (io.flutter), a host program that can't be had here: the type of a
// message codec, as platform-view factories name it (StandardMessageCodec does the coding).
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
