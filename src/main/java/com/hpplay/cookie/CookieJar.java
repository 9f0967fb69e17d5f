/*
 * Reads cookies from an incoming header map and queues cookies to send back. The constructor
 * splits the cookie header into name/value pairs and keeps them in a map, which get and iteration
 * read. add, addWithAge and delete only append to a separate outgoing list. writeTo then turns
 * that list into one header per entry, in insertion order.
 */
package com.hpplay.cookie;

import com.hpplay.web.server.core.header.CookieWriter;
import com.belnofen.video.Strings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CookieJar implements Iterable<String> {
    private final HashMap<String, String> cookies;
    private final ArrayList<CookieEntry> entries;

    public CookieJar(Map<String, String> headers) {
        this.cookies = new HashMap<>();
        this.entries = new ArrayList<>();
        String cookieHeader = headers.get(Strings.decrypt(""));
        if (cookieHeader != null) {
            String[] parts = cookieHeader.split(Strings.decrypt(""));
            int length = parts.length;

            for (int i = 0; i < length; ++i) {
                // Each part is trimmed and split, and a part is kept only if it yields exactly two
                // pieces. A part with no separator or with extra separators is dropped, and a
                // repeated name keeps its last value.
                String[] pair = parts[i].trim().split(Strings.decrypt(""));
                if (pair.length == 2) {
                    cookies.put(pair[0], pair[1]);
                }
            }

        }
    }

    public void delete(String key) {
        // Deletion is sent as a new entry whose expiry is 30 days in the past. The parsed map is
        // left unchanged, so get still returns the old value.
        addWithAge(key, Strings.decrypt(""), -30);
    }

    public String get(String key) {
        return cookies.get(key);
    }

    @Override
    public Iterator<String> iterator() {
        return cookies.keySet().iterator();
    }

    public void add(CookieEntry entry) {
        entries.add(entry);
    }

    public void addWithAge(String name, String value, int days) {
        entries.add(new CookieEntry(name, value, CookieEntry.formatExpires(days)));
    }

    public void writeTo(CookieWriter writer) {
        for (CookieEntry entry : entries) {
            writer.addCookieHeader(entry.toHeader());
        }
    }
}
