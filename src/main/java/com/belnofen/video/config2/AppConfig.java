package com.belnofen.video.config2;

import com.alibaba.fastjson.JSONArray;
import com.belnofen.video.Strings;
import com.belnofen.video.util2.Prefs;

public class AppConfig {

    public static String lastError = "";
    public static String baseUrl = Strings.decrypt("");
    public static boolean offlineMode = false;
    public static String cookie;
    public static String region = "";
    public static String language = "";
    public static String userId;
    public static String appVersion = "";
    public static JSONArray historyList;
    public static String accessToken = Strings.decrypt("");
    public static String refreshToken = Strings.decrypt("");
    public static String deviceId = "";
    public static String apiKey;
    public static int retryCount = 1;
    public static boolean cacheEnabled = true;
    public static boolean forceUpdate;
    public static boolean debugEnabled = true;
    public static String channel = "";

    public static boolean containsRecord(String order) {
        return Prefs.put(Strings.decrypt(""), order);
    }

    public static boolean containsHistory(String order) {
        return Prefs.put(Strings.decrypt(""), order);
    }

    public static String buildUrl() {
        return Strings.decrypt("") + baseUrl + Strings.decrypt("");
    }

    public static String getToken(){
        return (String) Prefs.get(Strings.decrypt(""), "");
    }

    public static String getUserName(){
        return (String) Prefs.get(Strings.decrypt(""), "");
    }

}
