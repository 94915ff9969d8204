/*
 * Reads orientation from the context's current resource configuration; a null context counts as
 * landscape, and any other orientation value gives false.
 */
package cn.zalretro.adsuyi.adapter.hwpps.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 方向判断工具类
 *
 */
public class OrientationUtil {

    /**
     * 当前方向是否为横向
     *
     * @return true：横向或 context 为空，false：竖向
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return true;
        }
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
