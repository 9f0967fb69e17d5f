/*
 * Wraps one uniquely named temporary file together with an output stream opened on it at
 * construction. discard closes the stream and deletes the file, and throws if the delete fails.
 * getPath and getStream expose the file location and the open stream.
 */
package com.hpplay.tempfile;

import com.hpplay.web.server.core.Server;
import com.belnofen.video.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TempFileStream implements TempResource {
    private final File file;
    private final OutputStream stream;

    public TempFileStream(File dir) throws IOException {
        // createTempFile picks a unique name in dir and creates the empty file before the stream
        // is opened.
        this.file = File.createTempFile(Strings.decrypt(""), "", dir);
        this.stream = new FileOutputStream(this.file);
    }

    @Override
    public void discard() throws Exception {
        Server.safeClose(this.stream);
        // The stream is closed first because an open handle can block deletion on some platforms.
        if (!this.file.delete()) {
            throw new Exception(Strings.decrypt("") + this.file.getAbsolutePath());
        }
    }

    @Override
    public String getPath() {
        return this.file.getAbsolutePath();
    }

    @Override
    public OutputStream getStream() {
        return this.stream;
    }
}
