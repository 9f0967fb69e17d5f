// Stands in for the X5 SDK's report cipher (obfuscated utils.l). Its keys are the SDK's and can't be had:
// like the app's hidden-string stand-ins, it returns its input unchanged and its key id d() is empty.
package com.tencent.smtt.utils;

public class l {
    private static final l instance = new l();

    public static l a() {
        return instance;
    }

    public byte[] b(byte[] data) {
        return data;
    }

    public byte[] g(byte[] data) {
        return data;
    }

    public String d() {
        return "";
    }

    public static byte[] c(byte[] data, String iv) {
        return data;
    }

    public static byte[] f(byte[] data, String iv) {
        return data;
    }
}
