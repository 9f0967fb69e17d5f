/*
 * Holds fixed settings shared by the source package: three key strings computed by Strings.decrypt
 * when the class loads, a debug flag, service port 40013 and a null value.
 */
package com.hpplay.sdk.source;

import com.belnofen.video.Strings;

public final class ConfigConstants {

    public static final String PRIMARY_KEY = Strings.decrypt("");

    public static final String SECONDARY_KEY = Strings.decrypt("");

    public static final String TERTIARY_KEY = Strings.decrypt("");

    public final static boolean DEBUG = false;

    public final static int SERVICE_PORT = 40013;

    public final static String NULL_VALUE = null;

}
