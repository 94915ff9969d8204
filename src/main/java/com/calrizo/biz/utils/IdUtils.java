package com.calrizo.biz.utils;

import java.util.UUID;

public class IdUtils {
    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
