// Stands in for the X5 SDK's file helper (obfuscated utils.a): v(File) deletes a file or folder tree.
package com.tencent.smtt.utils;

import java.io.File;

public class a {
    public static void v(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                v(child);
            }
        }
        file.delete();
    }
}
