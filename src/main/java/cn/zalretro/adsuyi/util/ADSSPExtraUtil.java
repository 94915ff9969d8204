package cn.zalretro.adsuyi.util;

import cn.zalretro.adsuyi.ad.adapter.bean.ADExtraData;

import java.util.Map;

/**
 * Reads one of the app's extra settings passed to an adapter, with a default when it is missing or
 * of another type.
 */
public class ADSSPExtraUtil {
    @SuppressWarnings("unchecked")
    public static <V> V getExtraMapValue(ADExtraData extraData, String key, V defaultValue) {
        if (extraData == null || extraData.getExtraMap() == null) {
            return defaultValue;
        }
        Map<String, Object> extraMap = extraData.getExtraMap();
        Object value = extraMap.get(key);
        if (value == null || (defaultValue != null && !defaultValue.getClass().isInstance(value))) {
            return defaultValue;
        }
        return (V) value;
    }
}
