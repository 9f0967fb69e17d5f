/*
 * Formats a millisecond timestamp as locale-default text that combines the raw number with a date
 * string built by SimpleDateFormat.
 */
package com.tencent.smtt.sdk.u;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.belnofen.video.Strings;

public class a {

    /**
     * @param timeInMs 需要format的时间
     * @return 格式化后的时间文本
     */
    public static String a(long timeInMs) {
        return String.format(Locale.getDefault(),
                Strings.decrypt(""), timeInMs,
                new SimpleDateFormat(Strings.decrypt(""), Locale.getDefault()).format(new Date(timeInMs)));
    }
}
