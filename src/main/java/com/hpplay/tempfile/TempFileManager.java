/*
 * Hands out temporary files in a directory taken from a system property, and discards all of them
 * in one call. Each createFile adds a new TempFileStream to a list. closeAll discards each one,
 * logs a warning for any that fails, and then clears the list regardless.
 */
package com.hpplay.tempfile;

import com.hpplay.web.server.core.Server;
import com.belnofen.video.Strings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class TempFileManager implements TempStorage {
    private final File directory;
    private final List<TempResource> files;

    public TempFileManager() {
        this.directory = new File(System.getProperty(Strings.decrypt("")));
        if (!this.directory.exists()) {
            this.directory.mkdirs();
        }

        this.files = new ArrayList<>();
    }

    @Override
    public void closeAll() {
        // The list is a plain ArrayList, so files must not be created from another thread while
        // this loop runs.
        Iterator<TempResource> iterator = this.files.iterator();

        while (iterator.hasNext()) {
            TempResource resource = iterator.next();

            try {
                resource.discard();
            } catch (Exception e) {
                Server.LOG.log(Level.WARNING, Strings.decrypt(""), e);
            }
        }

        this.files.clear();
    }

    @Override
    public TempResource createFile(String fileName) throws IOException {
        // The name comes from File.createTempFile in the managed directory.
        TempFileStream stream = new TempFileStream(this.directory);
        this.files.add(stream);
        return stream;
    }
}
