package com.bradetro.sdk.core.utils;

import java.util.Map;

public final class MapUtils {
    /** The number under the key; 0 where there is none. */
    public static int getInt(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value instanceof Number) return ((Number) value).intValue();
        return value == null ? 0 : Integer.parseInt(value.toString());
    }
}
