/*
 * Converts objects to and from JSON through one shared Gson instance; fromJson returns Object, so
 * callers cast to the class they passed.
 */
package com.bw.gamecomb.lite.util;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static Object fromJson(String json, Class clazz) {
        return gson.fromJson(json, clazz);
    }
}
