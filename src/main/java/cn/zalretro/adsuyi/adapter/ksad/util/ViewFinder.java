/*
 * Finds a Kuaishou FrameLayout inside an SDK object by reflection. findFrameLayout starts a
 * depth-first walk in which searchFields recurses into each non-null field value.
 * isExcludedPackage halts the walk at platform and Kuaishou API classes, and isKuaishouFrameLayout
 * picks the value that ends it. Any thrown error yields null.
 */
package cn.zalretro.adsuyi.adapter.ksad.util;

import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 视图获取工具类
 */
public class ViewFinder {
    /**
     * Objects whose class name starts with one of these prefixes are not searched, so strings,
     * collections and stock Android views are not walked into.
     */
    public static final List<String> excludedPrefixes = new ArrayList<>();

    static {
        excludedPrefixes.add("java.");
        excludedPrefixes.add("javax.");
        excludedPrefixes.add("android.");
        excludedPrefixes.add("androidx.");
        excludedPrefixes.add("com.kwad.sdk.api.");
        excludedPrefixes.add("kotlin.");
    }

    public static FrameLayout findFrameLayout(Object target) {
        if (target == null) {
            return null;
        }
        try {
            // The cast holds because searchFields returns only values that passed
            // isKuaishouFrameLayout.
            return (FrameLayout) searchFields(target, 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    public static Object searchFields(Object obj, int depth) {
        // With no visited set, this depth cap is also what stops reference cycles.
        if (obj == null || depth > 10) {
            return null;
        }

        Class<?> clazz = obj.getClass();
        String className = clazz.getName();

        // 检查是否是排除的包名
        if (isExcludedPackage(className)) {
            return null;
        }

        // 获取所有字段
        Field[] fields = clazz.getDeclaredFields();
        // Only fields declared by the runtime class itself are read, not inherited ones, and the
        // first match in reflection order wins.
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                Object value = field.get(obj);

                if (value != null) {
                    // 检查是否是目标 FrameLayout
                    if (isKuaishouFrameLayout(value)) {
                        return value;
                    }

                    // 递归搜索字段值
                    Object result = searchFields(value, depth + 1);

                    if (result != null) {
                        return result;
                    }
                }
            } catch (Throwable ignored) {
                // 忽略字段访问异常
            }
        }

        return null;
    }

    public static boolean isExcludedPackage(String className) {
        for (String prefix : excludedPrefixes) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The top-level target is never tested itself, only values found in its fields; a FrameLayout
     * from com.kwad. outside the public API package matches.
     */
    public static boolean isKuaishouFrameLayout(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof FrameLayout)) {
            return false;
        }

        String className = obj.getClass().getName();
        // 排除 com.kwad.sdk.api. 包名
        return className.startsWith("com.kwad.")
                && !className.startsWith("com.kwad.sdk.api.")
                && !className.contains("android.widget.");
    }
}
