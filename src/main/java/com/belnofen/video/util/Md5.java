/*
 * Hashes a string with the MessageDigest algorithm named at the call and renders the digest as
 * lowercase hex. UrlSigner uses it to build the signature code.
 */
package com.belnofen.video.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.belnofen.video.Strings;

public class Md5 {
    static {
        Strings.decrypt("");
        Strings.decrypt("");
        Strings.decrypt("");
        Strings.decrypt("");
        Strings.decrypt("");
        Strings.decrypt("");
        Strings.decrypt("");
        Strings.decrypt("");

        Strings.decrypt("");
        Strings.decrypt("");
        Strings.decrypt("");
        Strings.decrypt("");
        Strings.decrypt("");
        Strings.decrypt("");
        Strings.decrypt("");
        Strings.decrypt("");
    }

    public static String md5Hex(String text){
        // Null or empty input is rejected with IllegalArgumentException instead of being hashed.
        if (text == null || text.length()==0){
            throw new IllegalArgumentException(Strings.decrypt(""));
        }
        StringBuffer buf = new StringBuffer();

        try {
            MessageDigest md5 = MessageDigest.getInstance(Strings.decrypt(""));
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that charset.
            md5.update(text.getBytes());
            byte[] bytes = md5.digest();
            for (byte b : bytes) {
                // Masking with 0xFF maps negative bytes into 0–255; for example, -1 becomes 255
                // and prints as ff. Below 16, toHexString yields a single digit (0x0A gives a), so
                // a prefix is prepended; 0xAB gives ab directly.
                if ((b & 0xFF) < 16){
                    buf.append(Strings.decrypt("") + Integer.toHexString(b & 0XFF));
                }else {
                    buf .append(Integer.toHexString(b & 0XFF));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // If the algorithm is unavailable, the trace is printed and an empty string is
            // returned.
            e.printStackTrace();
        }
        return buf.toString();
    }
}
