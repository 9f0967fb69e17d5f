/*
 * Process-wide static fields holding an ad on/off flag, several image URL strings and copy text.
 */
package com.belnofen.video.app;

public class AdConfig {
    public static boolean adEnabled;
    public static String imageUrl;
    public static String copyText;
    public static String imageUrl1;
    public static String imageUrl2;
    public static String imageUrl3;
}
