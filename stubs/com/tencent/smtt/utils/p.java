// Stands in for the X5 SDK's file lock (obfuscated utils.p): c() takes a lock on dir/name, f() releases it.
package com.tencent.smtt.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;

public class p {
    private final File file;
    private FileOutputStream stream;
    private FileLock lock;

    public p(File dir, String name) {
        dir.mkdirs();
        file = new File(dir, name);
    }

    public void c() throws IOException {
        stream = new FileOutputStream(file);
        lock = stream.getChannel().lock();
    }

    public void f() {
        try {
            if (lock != null) {
                lock.release();
            }
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            d_2.g(e);
        }
    }
}
