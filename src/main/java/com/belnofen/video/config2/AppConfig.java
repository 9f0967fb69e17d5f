/*
 * Holds app-wide settings as mutable static fields, plus helpers that read or write keyed values
 * through Prefs and build a URL around baseUrl. Fields with an initial value act as defaults until
 * other code assigns them. cookie, userId, blockedKeywords and downloadUrl start as null.
 */
package com.belnofen.video.config2;

import com.alibaba.fastjson.JSONArray;
import com.belnofen.video.Strings;
import com.belnofen.video.util2.Prefs;

public class AppConfig {

    public static String contactMessage = "";
    /**
     * Decrypted once, when the class loads; buildUrl reads whatever value this field holds at call
     * time.
     */
    public static String baseUrl = Strings.decrypt("");
    public static boolean openContactUrl = false;
    public static String cookie;
    public static String wechatAccount = "";
    public static String qrCodeImageUrl = "";
    public static String userId;
    public static String shareText = "";
    public static JSONArray blockedKeywords;
    public static String lelinkAppId = Strings.decrypt("");
    public static String lelinkAppSecret = Strings.decrypt("");
    public static String feedbackContact = "";
    public static String downloadUrl;
    public static int latestVersionCode = 1;
    public static boolean cacheEnabled = true;
    public static boolean forceUpdate;
    public static boolean exitAppOnBack = true;
    public static String contactUrl = "";

    /**
     * Stores value under a fixed decrypted key and returns the boolean that Prefs.put reports.
     */
    public static boolean saveRecord(String value) {
        return Prefs.put(Strings.decrypt(""), value);
    }

    public static boolean saveHistory(String value) {
        return Prefs.put(Strings.decrypt(""), value);
    }

    /**
     * Concatenates a decrypted prefix, the current baseUrl and a decrypted suffix, so a later
     * change to baseUrl shows up on the next call.
     */
    public static String buildUrl() {
        return Strings.decrypt("") + baseUrl + Strings.decrypt("");
    }

    /**
     * Passes the empty string as the default; the cast throws ClassCastException if the stored
     * value is not a String.
     */
    public static String getSiteConfig(){
        return (String) Prefs.get(Strings.decrypt(""), "");
    }

    public static String getCategoryConfig(){
        return (String) Prefs.get(Strings.decrypt(""), "");
    }

}
