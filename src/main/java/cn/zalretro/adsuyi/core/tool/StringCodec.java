package cn.zalretro.adsuyi.core.tool;

import java.security.MessageDigest;

/**
 * MD5 hex of a string (used for the machine id).
 */
public class StringCodec {
    public static String encode(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(value).getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }
}
