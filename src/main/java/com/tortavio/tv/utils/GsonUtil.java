package com.tortavio.tv.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * JSON helpers on Gson.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Parses a JSON array into a list of the given type. Text that is no JSON array throws.
     */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(GSON.fromJson(element, type));
        }
        return list;
    }
}
