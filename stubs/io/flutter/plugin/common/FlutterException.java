// Stand-in for the Flutter engine (io.flutter), a host program that can't be had here: an error
// reply (code, message, details) read back from an envelope.
package io.flutter.plugin.common;

public class FlutterException extends RuntimeException {
    public final String code;
    public final Object details;

    FlutterException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
