/*
 * Stateless byte checks on an image header: a GIF signature test, an animated-WebP test that walks
 * RIFF chunks, and a clamp for blur radii. Both tests take a length that may be shorter than the
 * array. They return false when too few bytes are present.
 */
package com.norvabex.sspsdk.component.imageview2;

import androidx.annotation.Nullable;

final class ImageSniffer {

    public static boolean isGif(@Nullable byte[] data, int len) {
        // Needs the full 6-byte signature, GIF87a or GIF89a.
        if (len < 6) {
            return false;
        }
        return data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8' &&
                (data[4] == '7' || data[4] == '9') && data[5] == 'a';
    }

    public static boolean isAnimatedWebp(@Nullable byte[] data, int len) {
        // 21 bytes is the minimum: the 12-byte RIFF/WEBP header, one 8-byte chunk header and one
        // payload byte.
        if (len < 21) {
            return false;
        }
        if (data[0] != 'R' || data[1] != 'I' || data[2] != 'F' || data[3] != 'F'
                || data[8] != 'W' || data[9] != 'E' || data[10] != 'B' || data[11] != 'P') {
            return false;
        }
        // Chunks start after the header. Each has a 4-byte id and a little-endian 32-bit size.
        // Scanning stops at len or 512 bytes, whichever is smaller.
        int offset = 12;
        final int maxScan = Math.min(len, 512);
        while (offset + 8 <= maxScan) {
            int c0 = data[offset] & 0xFF;
            int c1 = data[offset + 1] & 0xFF;
            int c2 = data[offset + 2] & 0xFF;
            int c3 = data[offset + 3] & 0xFF;
            // An ANIM chunk anywhere in the scanned range counts as animated.
            if (c0 == 'A' && c1 == 'N' && c2 == 'I' && c3 == 'M') {
                return true;
            }
            if (c0 == 'V' && c1 == 'P' && c2 == '8' && c3 == 'X') {
                int chunkSizeVPx = (data[offset + 4] & 0xFF)
                        | ((data[offset + 5] & 0xFF) << 8)
                        | ((data[offset + 6] & 0xFF) << 16)
                        | ((data[offset + 7] & 0xFF) << 24);
                // Only read the flags byte when it lies within the scanned header
                if (chunkSizeVPx >= 1 && offset + 8 + chunkSizeVPx <= maxScan) {
                    int flags = data[offset + 8] & 0xFF;
                    // The answer is bit 0x02 of the first VP8X payload byte.
                    return (flags & 0x02) != 0;
                }
            }
            // For example, size bytes 09 00 00 00 give 9. An odd size gets one pad byte, so the
            // step is 9 + 8 + 1 = 18.
            int chunkSize = (data[offset + 4] & 0xFF)
                    | ((data[offset + 5] & 0xFF) << 8)
                    | ((data[offset + 6] & 0xFF) << 16)
                    | ((data[offset + 7] & 0xFF) << 24);
            // A set top bit makes the size negative, which ends the scan with false.
            if (chunkSize < 0) {
                return false;
            }
            int padding = chunkSize & 1;
            int step = chunkSize + 8 + padding;
            // Guards against int overflow when the step is computed or added to the offset.
            if (step <= 0 || step > maxScan - offset) {
                return false;
            }
            offset += step;
        }
        return false;
    }

    /**
     * Clamps to 0..25, the radius range that ScriptIntrinsicBlur accepts in blurBitmap. For
     * example, 40 becomes 25 and -3 becomes 0.
     */
    public static float clampBlurRadius(float radius) {
        if (radius < 0) {
            return 0f;
        }
        if (radius > 25f) {
            return 25f;
        }
        return radius;
    }
}
