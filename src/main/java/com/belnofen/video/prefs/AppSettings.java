/*
 * Holds a shared token as a mutable static field, starting empty.
 */
package com.belnofen.video.prefs;

public class AppSettings {
    public static String token = "";
}
