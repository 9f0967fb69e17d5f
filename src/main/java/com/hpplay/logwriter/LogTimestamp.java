/*
 * Builds a log timestamp for the current time, using a pattern from Strings.decrypt and the
 * default locale.
 */
package com.hpplay.logwriter;

import com.belnofen.video.Strings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志时间格式化工具。
 */
public class LogTimestamp {

    private static final String DATE_PATTERN = Strings.decrypt("");

    /**
     * 返回当前时间的标准日志字符串。
     */
    public static String formatCurrentTime() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe and
        // cannot be shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat(Strings.decrypt(""), Locale.getDefault());
        return sdf.format(new Date(System.currentTimeMillis()));
    }

}
