/*
 * Groups fixed logging constants: directory and file names resolved at class load, debug off,
 * level -1, and a null prefix and tag.
 */
package com.hpplay.logwriter;

import com.belnofen.video.Strings;

public final class LogConfig {
    public static final String DIR_NAME = Strings.decrypt("");
    public static final boolean DEBUG = false;
    public static final String FILE_NAME = Strings.decrypt("");
    public static final String NAME_PREFIX = null;
    public static final int LEVEL = -1;
    public static final String TAG = null;

}
