// Stands in for the cast SDK's temp file storage interface (create temp files, delete them all).
package com.hpplay.tempfile;

import java.io.IOException;

public interface TempStorage {
    void closeAll();

    TempResource createFile(String fileName) throws IOException;
}
