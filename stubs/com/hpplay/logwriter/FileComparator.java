// Stands in for the cast SDK's log file order: oldest (last modified) first.
package com.hpplay.logwriter;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        return Long.compare(a.lastModified(), b.lastModified());
    }
}
