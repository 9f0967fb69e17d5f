/*
 * Extracts domain, path and expiry attributes from a cookie-style text using three
 * case-insensitive regular expressions. The constructor runs the domain and path patterns first.
 * Expiry is searched for only when the domain result equals one fixed string; otherwise it stays
 * null. A missing path is stored as null and reported as a default by getPath. withDefaultPath
 * builds a new parser over the same text with a fixed suffix appended.
 */
package com.hpplay.cookie;

import com.belnofen.video.Strings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CookieParser {
    private static final String DEFAULT_PATH;
    private static final String DOMAIN_KEY;
    private static final Pattern DOMAIN_PATTERN;
    private static final String EXPIRES_KEY;
    private static final Pattern EXPIRES_PATTERN;
    private static final String PATH_KEY;
    private static final Pattern PATH_PATTERN;
    private static final String SECURE_FLAG;
    private final String domain;
    private final String expires;
    private final String path;
    private final String source;

    static {
        DEFAULT_PATH = Strings.decrypt("");
        SECURE_FLAG = Strings.decrypt("");
        EXPIRES_KEY = Strings.decrypt("");
        PATH_KEY = Strings.decrypt("");
        DOMAIN_KEY = Strings.decrypt("");
        DOMAIN_PATTERN = Pattern.compile(Strings.decrypt(""), Pattern.CASE_INSENSITIVE);
        PATH_PATTERN = Pattern.compile(Strings.decrypt(""), Pattern.CASE_INSENSITIVE);
        EXPIRES_PATTERN = Pattern.compile(Strings.decrypt(""), Pattern.CASE_INSENSITIVE);
    }

    public CookieParser(String text) {
        this.source = text;
        if (text != null) {
            // If there is no match, or the pattern has no group 1, the domain falls back to the
            // empty string. The path reads group 2 and falls back to null.
            this.domain = matchGroup(text, DOMAIN_PATTERN, "", 1);
            this.path = matchGroup(text, PATH_PATTERN, null, 2);
        } else {
            // Null text gives an empty domain and a fixed path string, not a null path.
            this.domain = "";
            this.path = Strings.decrypt("");
        }

        // Expiry parsing depends only on the domain result, compared ignoring case against this
        // fixed string.
        if (Strings.decrypt("").equalsIgnoreCase(this.domain)) {
            this.expires = matchGroup(text, EXPIRES_PATTERN, null, 2);
        } else {
            this.expires = null;
        }
    }

    private String matchGroup(String text, Pattern pattern, String fallback, int groupIndex) {
        Matcher matcher = pattern.matcher(text);
        // Only the first match is used. The group-count check returns the fallback instead of
        // throwing when the pattern has fewer groups than requested. A group that exists but took
        // no part in the match still returns null.
        if (matcher.find() && matcher.groupCount() >= groupIndex) {
            return matcher.group(groupIndex);
        }
        return fallback;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getPath() {
        if (this.path == null) {
            return DEFAULT_PATH;
        }
        return this.path;
    }

    public String getExpires() {
        return this.expires;
    }

    /**
     * Compares the domain result, not a separate attribute, against a fixed flag string.
     */
    public boolean isSecure() {
        return SECURE_FLAG.equalsIgnoreCase(this.domain);
    }

    /**
     * Returns this when a path was matched. Otherwise it reparses the original text plus a fixed
     * suffix, so the new instance also recomputes its domain and expiry.
     */
    public CookieParser withDefaultPath() {
        if (this.path == null) {
            return new CookieParser(this.source + Strings.decrypt(""));
        }

        return this;
    }

    public String getSource() {
        return this.source;
    }
}
