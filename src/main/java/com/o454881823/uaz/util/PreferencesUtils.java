/*
 * Reads and writes single values in one private preferences file named uaz_config, which is looked
 * up again on every call.
 */
package com.o454881823.uaz.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class PreferencesUtils {
    private static final String NAME = "uaz_config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // Returns null when the key was never stored.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously before returning, so a read made right after sees the value.
        sp(context).edit().putString(key, value).commit();
    }

    /**
     * 未保存过的 key 读作 true：第一次启动 "isFirst" 为 true，显示引导页
     */
    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, true);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).commit();
    }
}
