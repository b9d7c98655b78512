/*
 * Parses JSON through one shared Gson instance, either into a single object or into a list of
 * array elements.
 */
package com.example.x.haier.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GsonUtil {

    private static Gson gson = new Gson();

    /**
     * JSON数组转List，如 getListFromJSON(json, Bean[].class)
     */
    public static <T> List<T> getListFromJSON(String json, Class<T[]> clazz) {
        // Copying into an ArrayList makes the list resizable, unlike the fixed-size view that
        // Arrays.asList returns.
        return new ArrayList<>(Arrays.asList(gson.fromJson(json, clazz)));
    }

    public static <T> T parseJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
