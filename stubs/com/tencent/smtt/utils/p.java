// Stands in for the X5 SDK's file lock (obfuscated utils.p): c() takes a lock on dir/name, f() releases it.
package com.tencent.smtt.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;

public class p {
    private final File a_4;
    private FileOutputStream b;
    private FileLock c;

    public p(File dir, String name) {
        dir.mkdirs();
        a_4 = new File(dir, name);
    }

    public void c() throws IOException {
        b = new FileOutputStream(a_4);
        c = b.getChannel().lock();
    }

    public void f() {
        try {
            if (c != null) {
                c.release();
            }
            if (b != null) {
                b.close();
            }
        } catch (IOException e) {
            d_2.g(e);
        }
    }
}
