/*
 * Decrypts a string through the native call, returning the input unchanged if that call throws.
 */
package com.belnofen.video.crypto;

import com.xieqing.yfoo.nativesecurity.SecurityJNI;

public class StringDecryptor {
    public static String decrypt(String encryptedData) {
        try {
            return SecurityJNI.nativeDecrypt(encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptedData;
    }
}
