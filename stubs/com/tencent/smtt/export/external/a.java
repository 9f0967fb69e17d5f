// Stands in for the X5 SDK's dex class loader provider: a plain DexClassLoader.
package com.tencent.smtt.export.external;

import android.content.Context;

import dalvik.system.DexClassLoader;

public class a {
    public static DexClassLoader c(String dexPath, String optimizedDir, String libraryPath, ClassLoader parent, Context context) {
        return new DexClassLoader(dexPath, optimizedDir, libraryPath, parent);
    }
}
