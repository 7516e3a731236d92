package com.zalleza.utils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * JSON conversion through one shared Gson.
 */
public class JsonUtils {
    /**
     * One instance is reused by every call.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /**
     * Use this overload for generic targets such as a list type, because a Class cannot carry the
     * element type.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /** True when the type, or its raw type when generic, is the class or a subtype of it. */
    public static boolean isTypeOf(Type type, Class<?> cls) {
        if (type instanceof ParameterizedType) {
            type = ((ParameterizedType) type).getRawType();
        }
        // Types that are neither classes nor parameterized, such as wildcards or type variables,
        // give false.
        return type instanceof Class && cls.isAssignableFrom((Class<?>) type);
    }
}
