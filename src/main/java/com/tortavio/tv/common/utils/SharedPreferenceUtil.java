/*
 * Stores and reads values in the app's named, private preference files, each call looking the file
 * up again through the application context. The typed save methods write with apply(), and the
 * matching get methods return the caller's default when a key is missing. save turns a
 * Serializable object into Java serialization bytes, then Base64 text. get reverses those steps,
 * and a null value passed to save removes the key.
 */
package com.tortavio.tv.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.tortavio.tv.app.TvApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Reads and writes values in the named preference files of the app. save and get keep a
 * Serializable object as Base64 text.
 */
public class SharedPreferenceUtil {

    /**
     * Uses the application context, so callers need no Context of their own; Android hands back
     * the same SharedPreferences instance for a name within a process.
     */
    private static SharedPreferences prefs(String name) {
        return TvApplication.getTVApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void saveString(String name, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a failed disk
        // write is never reported here.
        prefs(name).edit().putString(key, value).apply();
    }

    /**
     * The default is returned only when the key is absent; Android throws ClassCastException if
     * the key holds a value of another type.
     */
    public static String getString(String name, String key, String defValue) {
        return prefs(name).getString(key, defValue);
    }

    public static void saveInt(String name, String key, int value) {
        prefs(name).edit().putInt(key, value).apply();
    }

    public static int getInt(String name, String key, int defValue) {
        return prefs(name).getInt(key, defValue);
    }

    public static void saveLong(String name, String key, long value) {
        prefs(name).edit().putLong(key, value).apply();
    }

    public static long getLong(String name, String key, long defValue) {
        return prefs(name).getLong(key, defValue);
    }

    public static void saveBoolean(String name, String key, boolean value) {
        prefs(name).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String name, String key, boolean defValue) {
        return prefs(name).getBoolean(key, defValue);
    }

    public static void save(String name, String key, Object value) {
        // Removing the key makes a later get return null instead of an old object.
        if (value == null) {
            prefs(name).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // A value that is not Serializable throws ClassCastException, which is caught below,
            // so nothing is stored and any previous value stays.
            out.writeObject((Serializable) value);
            // Closing flushes the object stream's buffer, so toByteArray sees every byte.
            out.close();
            // NO_WRAP keeps the text on one line and must match the flag used when get decodes it.
            prefs(name).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The object saved under the key, or null when there is none or it can't be read back.
     */
    public static Object get(String name, String key) {
        String text = prefs(name).getString(key, null);
        if (text == null) {
            return null;
        }
        // Malformed Base64 throws IllegalArgumentException inside this try, so it also ends in
        // null.
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            // A missing class or corrupt data returns null, just like an absent key, so callers
            // cannot tell the two apart.
            return null;
        }
    }
}
