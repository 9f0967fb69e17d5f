/*
 * Appends an expiring signature to URLs. The signature is a hash of a stored salt, the domain, the
 * path and an expiry time in epoch seconds. The salt and lifetime come from PrefsStore, so it must
 * be initialized and hold a numeric lifetime; otherwise Integer.parseInt fails on the empty
 * default. signUrl signs a whole URL, and signUrlPath rebuilds a URL from a base and a separate
 * path.
 */
package com.belnofen.video.util;

import android.text.TextUtils;

import com.belnofen.video.Strings;

public class UrlSigner {
    private static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static String signUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            return null;
        }

        if(url.contains(Strings.decrypt(""))
        || url.contains(Strings.decrypt(""))) {
            // Skips three characters past the marker; if the marker is absent, indexOf gives -1
            // and the start becomes 2.
            int domainStart = url.indexOf(Strings.decrypt("")) + 3;
            String urlWithoutProtocol = url.substring(domainStart);

            // If no path marker follows, indexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException.
            int pathStart = urlWithoutProtocol.indexOf(Strings.decrypt(""));
            String domain = urlWithoutProtocol.substring(0, pathStart);

            String pathAfterDomain = urlWithoutProtocol.substring(pathStart, urlWithoutProtocol.length());

            String salt = PrefsStore.getString(Strings.decrypt(""));

            int ttl = Integer.parseInt(PrefsStore.getString(Strings.decrypt("")));

            // Expiry is now plus ttl seconds; for example, now 1,000,000 with ttl 3600 gives
            // 1003600, which is both hashed and appended.
            String time = String.valueOf(currentTimeSeconds() + ttl);
            String codeStr = salt + domain + pathAfterDomain + time;
            String code = Md5.md5Hex(codeStr);

            return url + Strings.decrypt("") + code + Strings.decrypt("") + time;
        }

        // A URL containing neither marker is not signed and gets null, just like empty input.
        return null;
    }

    /**
     * 将url拼接
     */
    public static String signUrlPath(String domain, String pathAfterDomain) {
        if(TextUtils.isEmpty(domain)) {
            return null;
        }

        if(domain.contains(Strings.decrypt(""))
        || domain.contains(Strings.decrypt(""))) {
            int domainStart = domain.indexOf(Strings.decrypt("")) + 3;
            String protocol = domain.substring(0, domainStart);

            String urlWithoutProtocol = domain.substring(domainStart);

            int pathStart = urlWithoutProtocol.indexOf(Strings.decrypt(""));
            String ip = urlWithoutProtocol.substring(0, pathStart);

            String salt = PrefsStore.getString(Strings.decrypt(""));

            int ttl = Integer.parseInt(PrefsStore.getString(Strings.decrypt("")));

            String time = String.valueOf(currentTimeSeconds() + ttl);
            String codeStr = salt + ip + pathAfterDomain + time;
            String code = Md5.md5Hex(codeStr);

            // Unlike signUrl, anything in domain after its first path marker is dropped; only
            // protocol, ip and the given pathAfterDomain are kept.
            return protocol + ip + pathAfterDomain + Strings.decrypt("") + code + Strings.decrypt("") + time;
        }

        return null;
    }
}
