/*
 * Process-wide string store backed by one private SharedPreferences file. getInstance must run
 * once with a Context before the static methods do anything. Until then prefs is null, reads
 * return the caller's default and writes are dropped without notice.
 */
package com.belnofen.video.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnofen.video.Strings;

public class PrefsStore {
    private static SharedPreferences prefs;
    private static PrefsStore instance;
    static {
        Strings.decrypt("");
    }

    /**
     * The constructor assigns the static prefs field, so creating the single instance is what
     * enables the static getters and setters.
     */
    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences(Strings.decrypt(""), Context.MODE_PRIVATE);
    }

    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsStore(context);
        }
        return instance;
    }

    /**
     * 获取SharedPreferences中的String类型数据
     *
     * @param key 键名
     * @return 对应的值，如果没有找到则返回默认值
     */
    public static String getString(String key) {
        // A missing key, or a call made before initialization, yields an empty string.
        return getStringOrDefault(key, "");
    }

    /**
     * 获取SharedPreferences中的String类型数据
     *
     * @param key           键名
     * @param defaultValue  默认值
     * @return 对应的值，如果没有找到则返回默认值
     */
    public static String getStringOrDefault(String key, String defaultValue) {
        if (prefs == null) {
            return defaultValue;
        }
        return prefs.getString(key, defaultValue);
    }

    /**
     * 保存String类型数据到SharedPreferences中
     *
     * @param key   键名
     * @param value 要保存的值
     */
    public static void putString(String key, String value) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply makes the value visible to later reads at once but writes it to disk
        // asynchronously.
        editor.apply();
    }
}
