package cn.zalretro.adsuyi.core.tool;

import java.security.SecureRandom;

public class RandomUtil {
    public static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    public static String randomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
