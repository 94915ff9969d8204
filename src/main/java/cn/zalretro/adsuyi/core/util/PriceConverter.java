package cn.zalretro.adsuyi.core.util;

import java.util.ArrayList;

/**
 * Prices between cents (int) and yuan (double).
 */
public class PriceConverter {
    public static double toYuan(int cents) {
        return cents / 100.0;
    }

    public static int toCent(double yuan) {
        return (int) Math.round(yuan * 100);
    }

    public static ArrayList<Integer> toCentList(ArrayList<Double> yuanList) {
        ArrayList<Integer> cents = new ArrayList<>();
        if (yuanList != null) {
            for (Double yuan : yuanList) {
                cents.add(yuan == null ? 0 : toCent(yuan));
            }
        }
        return cents;
    }
}
