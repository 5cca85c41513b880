/*
 * Builds the base parameter map for server requests from the saved login. Each missing value
 * becomes an empty string, so no key ever maps to null. Callers add their own keys to the returned
 * map, as VersionUpdateUtil.checkVersion does with deviceType and versionCode.
 */
package com.dalretix.repair.util.net;

import android.content.Context;

import com.dalretix.repair.util.SharedUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Common request fields.
 */
public class HttpUtil {

    /**
     * A new mutable map with the saved user's userId, tel, userType and customcode ("" when unset).
     */
    public static Map<String, Object> getEncryMap(Context context) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", orEmpty(SharedUtil.getUserId(context)));
        map.put("tel", orEmpty(SharedUtil.getTel(context)));
        map.put("userType", orEmpty(SharedUtil.getUserType(context)));
        map.put("customcode", orEmpty(SharedUtil.getCustomcode(context)));
        return map;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
