package com.garlelin.puremic.aidl.client.util;

import java.lang.reflect.Method;

/**
 * Reads a system property through the hidden android.os.SystemProperties; def when unset or
 * unreadable.
 */
public class SystemPropertyUtil {
    public static String get(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Throwable e) {
            return def;
        }
    }
}
