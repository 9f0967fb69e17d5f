/*
 * Builds zip archives from a file or a directory tree, and also offers recursive size and delete
 * helpers. zip opens the archive stream, then addToZip walks the source, writing one entry per
 * file plus an explicit entry for each empty directory. zipLogs replaces a fixed archive in the
 * given directory with a zip of a fixed log directory. Errors while zipping or measuring are
 * swallowed, which can leave a partial archive or a partial total.
 */
package com.hpplay.logwriter;

import com.belnofen.video.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {
    private static final String ARCHIVE_NAME;
    private static final String LOG_DIR;
    private static final String TAG;

    static {
        TAG = Strings.decrypt("");
        ARCHIVE_NAME = Strings.decrypt("");
        LOG_DIR = Strings.decrypt("");
    }

    public static void zipFile(String sourcePath, String zipPath) {
        zip(false, sourcePath, zipPath);
    }

    public static void zipDirectory(String sourcePath, String zipPath) {
        zip(true, sourcePath, zipPath);
    }

    public static void zipLogs(String dir) {
        // Any earlier archive with the same name is removed before the new zip is written.
        File zipFile = new File(dir, ARCHIVE_NAME);
        if (zipFile.exists()) {
            zipFile.delete();
            zipFile = new File(dir, ARCHIVE_NAME);
        }

        zipDirectory(LOG_DIR, zipFile.getAbsolutePath());
    }

    private static void zip(boolean recursive, String sourcePath, String zipPath) {
        try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipPath))) {
            File source = new File(sourcePath);
            // The source is passed as its parent path plus its name, so addToZip can rebuild child
            // paths. For a file source without the recursive flag, the entry name is just the file
            // name.
            addToZip(recursive, source.getParent() + File.separator, source.getName(), zipOut);
            // flush and finish complete the archive. try-with-resources then closes the file
            // stream, even when adding an entry fails.
            zipOut.flush();
            zipOut.finish();
        } catch (Exception e) {
        }

    }

    /**
     * Sums file lengths, descending into subdirectories. If listFiles returns null, the resulting
     * exception is swallowed and the running total is returned, so a plain file path gives 0.
     */
    public static long directorySize(String path) {
        long total = 0L;
        File dir = new File(path);

        try {
            File[] files = dir.listFiles();

            for (int i = 0; i < files.length; ++i) {
                if (files[i].isDirectory()) {
                    total += directorySize(files[i].getAbsolutePath());
                } else {
                    total += files[i].length();
                }
            }
        } catch (Exception e) {
        }

        return total;
    }

    /**
     * Writes a file as one entry, or recurses into a directory's children. Child paths are built
     * by appending entryName and a fixed joiner to rootPath.
     */
    private static void addToZip(boolean includeParent, String rootPath, String entryName, ZipOutputStream zipOut) throws IOException {
        if (zipOut == null) {
            return;
        }

        File file = new File(rootPath + entryName);
        String outputPath;
        if (file.isFile()) {
            // With includeParent, the entry name is the last piece of rootPath after splitting,
            // plus the platform separator, plus entryName. Without it, only entryName is used, so
            // a nested file is named by its own name alone.
            if (includeParent) {
                String[] pathParts = rootPath.split(Strings.decrypt(""));
                String prefix = pathParts[pathParts.length - 1];
                outputPath = prefix + File.separator + entryName;
            } else {
                outputPath = entryName;
            }

            FileInputStream fis = new FileInputStream(file);
            zipOut.putNextEntry(new ZipEntry(outputPath));
            // Copies in 4 KiB chunks until read returns -1.
            byte[] buffer = new byte[4096];

            int bytesRead;
            while ((bytesRead = fis.read(buffer)) != -1) {
                zipOut.write(buffer, 0, bytesRead);
            }
            fis.close();

            zipOut.closeEntry();
        } else {
            String[] children = file.list();
            if (children != null) {
                // An empty directory gets an entry ending in the separator so it still appears in
                // the archive. Non-empty directories get no entry of their own.
                if (children.length <= 0) {
                    outputPath = entryName + File.separator;
                    zipOut.putNextEntry(new ZipEntry(outputPath));
                    zipOut.closeEntry();
                }

                for (int i = 0; i < children.length; ++i) {
                    addToZip(includeParent, rootPath + entryName + Strings.decrypt(""), children[i], zipOut);
                }
            }
        }

    }

    /**
     * Deletes children depth-first but does not delete the directory itself. Paths that do not
     * exist are ignored.
     */
    public static void deleteRecursively(String path) {
        Strings.decrypt("");
        File file = new File(path);
        if (file.isDirectory()) {
            File[] children = file.listFiles();

            for (int i = 0; i < children.length; ++i) {
                deleteRecursively(children[i].getAbsolutePath());
            }
        } else if (file.exists()) {
            file.delete();
        }

    }
}
