/*
 * The three methods share one Gson instance: beanToString and toJsonString produce the same JSON,
 * and stringToBean reads it back into cls.
 */
package com.quarotix.app.util;

import com.google.gson.Gson;

/**
 * The app's JSON conversions of cached beans.
 */
public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static String beanToString(Object bean) {
        return GSON.toJson(bean);
    }

    public static String toJsonString(Object bean) {
        return GSON.toJson(bean);
    }

    public static <T> T stringToBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
