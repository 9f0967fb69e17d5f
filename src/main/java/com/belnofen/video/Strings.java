/*
 * Sends every string, together with one fixed second argument, through a single shared helper
 * instance; decode just delegates to decrypt.
 */
package com.belnofen.video;

public final class Strings {
    private static final e.a.a.a.b.a cipher = new e.a.a.a.b.a();

    public static String decrypt(String encrypted) {
        return cipher.a(encrypted, "oneone");
    }

    public static String decode(String encrypted) { return decrypt(encrypted); }
}
