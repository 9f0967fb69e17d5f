/*
 * Holds one outgoing cookie as a name, value and expiry string, and renders it as a header value.
 * The expiry is either given as text or computed as a number of days from now, and it defaults to
 * 30 days when only a name and value are supplied.
 */
package com.hpplay.cookie;

import com.belnofen.video.Strings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class CookieEntry {
    private final String expires;
    private final String name;
    private final String value;

    public CookieEntry(String key, String value) {
        this(key, value, 30);
    }

    /**
     * Adds the day offset to the current local time, then formats the result with a US-locale
     * formatter set to a fixed time zone. A negative count gives a past date: -30 yields a moment
     * thirty days ago.
     */
    public static String formatExpires(int days) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(Strings.decrypt(""), Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone(Strings.decrypt("")));
        calendar.add(Calendar.DATE, days);
        return formatter.format(calendar.getTime());
    }

    public CookieEntry(String key, String value, int days) {
        this.name = key;
        this.value = value;
        this.expires = formatExpires(days);
    }

    /**
     * Stores the expiry text as given, without checking its format.
     */
    public CookieEntry(String key, String value, String expires) {
        this.name = key;
        this.value = value;
        this.expires = expires;
    }

    public String toHeader() {
        return String.format(Strings.decrypt(""), this.name, this.value, this.expires);
    }
}
