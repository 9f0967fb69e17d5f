/*
 * Wraps one SharedPreferences file, chosen by the first init call, behind static put and get
 * methods that pick the typed accessor from the runtime class name of the value or the default.
 * Types other than the five basic ones are stored and read back as JSON through Gson. init must
 * run before put or get, because both read the static preferences field that only the constructor
 * sets.
 */
package com.belnofen.video.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.belnofen.video.Strings;

public class Prefs {
    private static Prefs instance = null;
    static private SharedPreferences preferences;

    public static void init(Context ctx, String name) {
        // Later calls are ignored even when they pass a different name, so the first file name
        // stays in use.
        if (instance == null) {
            instance = new Prefs(ctx, name);
        }
    }

    private Prefs(Context ctx, String name) {
        // The constructor sets the static field, so the instance serves only as a marker that init
        // has already run.
        preferences = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // Stores the value by its type name; other types are saved as JSON.
    public static boolean put(String key, Object value) {
        boolean success = false;
        SharedPreferences.Editor editor = preferences.edit();
        String simpleName = value.getClass().getSimpleName();
        try {
            if (simpleName.equals(Strings.decrypt(""))) { editor.putString(key, (String)value); }
            else if (simpleName.equals(Strings.decrypt(""))) { editor.putLong(key, (Long)value); }
            else if (simpleName.equals(Strings.decrypt(""))) { editor.putFloat(key, (Float)value); }
            else if (simpleName.equals(Strings.decrypt(""))) { editor.putInt(key, (Integer) value); }
            else if (simpleName.equals(Strings.decrypt(""))) { editor.putBoolean(key, (Boolean) value); }
            else { Gson gson = new Gson(); editor.putString(key, gson.toJson(value)); }
            // success becomes true only when the matching editor call did not throw; apply runs
            // either way and saves asynchronously.
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
        return success;
    }

    public static Object get(String key, Object defaultValue) {
        // The default's class decides both the accessor and, for JSON values, the type Gson
        // builds. If the stored value has a different type, the typed getter throws and the method
        // returns null rather than the default.
        Object value = defaultValue;
        String simpleName = defaultValue.getClass().getSimpleName();
        try {
            if (simpleName.equals(Strings.decrypt(""))) { value = preferences.getString(key, (String)defaultValue); }
            else if (simpleName.equals(Strings.decrypt(""))) { value = preferences.getLong(key, (Long)defaultValue); }
            else if (simpleName.equals(Strings.decrypt(""))) { value = preferences.getFloat(key, (Float)defaultValue); }
            else if (simpleName.equals(Strings.decrypt(""))) { value = preferences.getInt(key, (Integer) defaultValue); }
            else if (simpleName.equals(Strings.decrypt(""))) { value = preferences.getBoolean(key, (Boolean) defaultValue); }
            else {
                    String valueStr = "";
                    Gson gson = new Gson();
                    valueStr = preferences.getString(key, "");
                    // A missing or empty entry leaves the default object as the result.
                    if (!valueStr.equals("") && valueStr.length() > 0) {
                        value = gson.fromJson(valueStr, defaultValue.getClass());
                    }
             }

        } catch (Exception e) {
            value = null;
            e.printStackTrace();
        }
        return value;
    }

}
