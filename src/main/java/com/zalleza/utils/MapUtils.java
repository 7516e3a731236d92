package com.zalleza.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Map helpers.
 */
public class MapUtils {

    /** A shallow copy, so the copy can be changed without touching the source. */
    public static <K, V> HashMap<K, V> copy(Map<K, V> source) {
        // A null source gives an empty map, never null.
        return source == null ? new HashMap<K, V>() : new HashMap<K, V>(source);
    }
}
