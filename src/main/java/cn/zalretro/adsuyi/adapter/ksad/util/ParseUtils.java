package cn.zalretro.adsuyi.adapter.ksad.util;

/**
 * 数字转换工具类
 */
public class ParseUtils {

    /**
     * String 转 long 类型值
     * 若转换失败，返回0
     *
     * @param value  目标值
     * @return 转换后的值
     */
    public static long parseLongOrZero(String value) {
        // Null, empty, non-numeric or out-of-range input all yield 0 instead of an exception.
        long result = 0;
        try {
            result = Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
