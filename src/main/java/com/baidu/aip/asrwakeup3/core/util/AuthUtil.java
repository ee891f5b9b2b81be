/*
 * Holds an app id, key and secret in public static fields that callers set directly, and packs
 * them into an insertion-ordered map under the keys appid, key and secret.
 */
package com.baidu.aip.asrwakeup3.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class AuthUtil {
    public static String ak;
    public static String apid;
    public static String sk;

    public static String getAk() {
        return ak;
    }

    public static String getSk() {
        return sk;
    }

    public static String getAppId() {
        return apid;
    }

    public static Map<String, Object> getParam() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("appid", getAppId());
        map.put("key", getAk());
        map.put("secret", getSk());
        return map;
    }
}
