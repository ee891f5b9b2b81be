package com.tortavio.http.okhttp.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import okhttp3.Response;

/**
 * Parses the JSON body, or the value under one top-level key of it, with Gson.
 */
public abstract class ObjectCallback<T> extends Callback<T> {
    private static final Gson GSON = new Gson();

    private final String key;
    private final Class<T> clazz;

    public ObjectCallback(Class<T> clazz) {
        this(null, clazz);
    }

    /**
     * Parses only the value under key, e.g. "result"; a missing or null value gives null.
     */
    public ObjectCallback(String key, Class<T> clazz) {
        this.key = key;
        this.clazz = clazz;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String text = response.body().string();
        if (key == null) {
            return GSON.fromJson(text, clazz);
        }
        JsonElement value = JsonParser.parseString(text).getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : GSON.fromJson(value, clazz);
    }
}
