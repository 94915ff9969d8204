package cn.zalretro.adsuyi.util;

import android.content.res.Resources;

/**
 * dp and px by the screen's density.
 */
public class ADSuyiDisplayUtil {
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
