/*
 * Extends Flutter's StandardMessageCodec and declares eight signed byte tags as public constants,
 * covering null, true, false, int, long, double, string and byte-array values; reading is
 * inherited unchanged from the parent codec.
 */
package app.ads.suyi;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.ByteArrayOutputStream;

public class AdMessageCodec extends StandardMessageCodec {
    public static final byte TYPE_NULL = (byte) -128;
    public static final byte TYPE_TRUE = (byte) -127;
    public static final byte TYPE_FALSE = (byte) -124;
    public static final byte TYPE_INT = (byte) -123;
    public static final byte TYPE_LONG = (byte) -122;
    public static final byte TYPE_DOUBLE = (byte) -121;
    public static final byte TYPE_STRING = (byte) -120;
    public static final byte TYPE_BYTES = (byte) -119;

    // Values are not written to the stream.
    @Override
    public void writeValue(ByteArrayOutputStream stream, Object value) {
    }
}
