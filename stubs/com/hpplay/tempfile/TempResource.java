// Stands in for the cast SDK's temp file interface (its path, its stream, delete it).
package com.hpplay.tempfile;

import java.io.OutputStream;

public interface TempResource {
    void discard() throws Exception;

    String getPath();

    OutputStream getStream();
}
