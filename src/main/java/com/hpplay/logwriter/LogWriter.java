/*
 * Appends log bytes to rolling files in two directories, primary and backup, derived from one base
 * path. init must run first; it creates each directory, or reopens one existing file there that is
 * under 4 MiB and ends with the name separator. Each write first prunes the directory when it
 * holds six or more entries, deleting the ones that sort first. When the open file reaches 5 MiB,
 * the write closes it, zips it under a renamed path, deletes it and opens a new timestamped file.
 * The primary and backup sides have separate file and stream fields but share the same helpers.
 */
package com.hpplay.logwriter;

import android.text.TextUtils;

import com.belnofen.video.Strings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class LogWriter {
    /**
     * An open file is archived and replaced once it reaches this size (5 MiB).
     */
    public static final long MAX_FILE_SIZE = 5242880L;
    /**
     * At startup, only files smaller than this (4 MiB) are reopened, which leaves room before
     * rotation.
     */
    public static final long MIN_FILE_SIZE = 4194304L;
    /**
     * This entry count triggers pruning, and pruning leaves five entries.
     */
    public static final int MAX_FILE_COUNT = 6;
    public static final String NAME_REPLACEMENT;
    public static final String NAME_SEPARATOR;
    private static final String TAG;
    private String backupDir;
    private File backupFile;
    private FileOutputStream backupStream;
    private File currentFile;
    private FileOutputStream currentStream;
    private String primaryDir;

    static {
        TAG = Strings.decrypt("");
        NAME_SEPARATOR = Strings.decrypt("");
        NAME_REPLACEMENT = Strings.decrypt("");
    }

    public LogWriter() {
        this.currentFile = null;
        this.currentStream = null;
        this.backupFile = null;
        this.backupStream = null;
    }

    public void init(String dir) {
        if (dir.endsWith(Strings.decrypt(""))) {
            this.primaryDir = dir + Strings.decrypt("");
            this.backupDir = dir + Strings.decrypt("");
        } else {
            this.primaryDir = dir + Strings.decrypt("");
            this.backupDir = dir + Strings.decrypt("");
        }

        // An existing directory may already hold a file to reuse. A newly created one leaves the
        // fields null, so the first write creates a file.
        ensureDir(this.primaryDir, false);
        ensureDir(this.backupDir, true);
    }

    public void writeBackup(byte[] data) {
        // Writes made before init are dropped silently.
        if (this.backupDir == null) {
            return;
        } else {
            trimDirectory(this.backupDir);
            // rotateIfFull gets copies of the field values, but when it replaces the file it
            // assigns the fields directly. The stream read on the next line is therefore the new
            // one.
            rotateIfFull(this.backupDir, this.backupFile, this.backupStream, true);
            writeBytes(data, this.backupStream);
        }
    }

    private String buildFileName(String dir, boolean isBackup) {
        String fileName;
        if (isBackup) {
            // The name is a fixed prefix, the current timestamp and the separator suffix.
            // openExisting recognises reusable files by that suffix.
            fileName = Strings.decrypt("") + LogTimestamp.formatCurrentTime() + NAME_SEPARATOR;
        } else {
            fileName = Strings.decrypt("") + LogTimestamp.formatCurrentTime() + NAME_SEPARATOR;
        }

        // The fixed joiner is inserted only when dir does not already end with it.
        if (dir.endsWith(Strings.decrypt(""))) {
            return dir + fileName;
        }
        return dir + Strings.decrypt("") + fileName;
    }

    /**
     * Creates a missing directory, or scans an existing one for a reusable file. A path that
     * exists but is not a directory is left alone.
     */
    private void ensureDir(String dirPath, boolean isBackup) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        } else if (dir.isDirectory()) {
            openExisting(dir, isBackup);
        }

    }

    private void trimDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            deleteOldest(dir);
        }

    }

    private void openExisting(File dir, boolean isBackup) {
        File[] files = dir.listFiles();

        if (files != null && files.length > 0) {
            for (File file : files) {
                // A candidate must not have one fixed excluded name, must end with the separator
                // suffix and must be under MIN_FILE_SIZE. The first match in listing order is
                // reopened in append mode, and scanning stops even if opening it failed.
                if (file.getName() != null && !file.getName().equalsIgnoreCase(Strings.decrypt(""))
                        && file.getName().endsWith(LogWriter.NAME_SEPARATOR)
                        && file.length() < LogWriter.MIN_FILE_SIZE) {
                    try {
                        if (isBackup) {
                            this.backupFile = file;
                            this.backupStream = new FileOutputStream(this.backupFile, true);
                        } else {
                            this.currentFile = file;
                            this.currentStream = new FileOutputStream(this.currentFile, true);
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(LogWriter.TAG, e);
                    }

                    break;
                }
            }
        }

    }

    public void write(byte[] data) {
        if (this.primaryDir == null) {
            return;
        } else {
            trimDirectory(this.primaryDir);
            rotateIfFull(this.primaryDir, this.currentFile, this.currentStream, false);
            writeBytes(data, this.currentStream);
        }
    }

    private void writeBytes(byte[] data, OutputStream stream) {
        // Null data, or a null stream such as one left by a failed open, is skipped.
        if (data != null && stream != null) {
            try {
                stream.write(data);
                stream.flush();
            } catch (Exception e) {
                ErrorLogger.log(LogWriter.TAG, e);
                // After a failed write the stream is flushed and closed, and any error from that
                // is logged as well.
                if (stream != null) {
                    try {
                        stream.flush();
                        stream.close();
                    } catch (Exception e2) {
                        ErrorLogger.log(LogWriter.TAG, e2);
                    }
                }

            }
        }
    }

    private void rotateIfFull(String dir, File file, FileOutputStream stream, boolean isBackup) {
        // If no file or stream is open, a new file is created at once. Otherwise rotation happens
        // only after the file has reached MAX_FILE_SIZE.
        if (file != null && stream != null) {
            String fileName;
            if (file.length() >= LogWriter.MAX_FILE_SIZE) {
                if (!TextUtils.isEmpty(file.getName())) {
                    // The archive name replaces the separator suffix with the replacement string,
                    // so name + separator becomes name + replacement. An empty name falls back to
                    // a timestamp.
                    fileName = file.getName().replace(LogWriter.NAME_SEPARATOR, LogWriter.NAME_REPLACEMENT);
                } else {
                    fileName = LogTimestamp.formatCurrentTime();
                }

                if (!dir.endsWith(Strings.decrypt(""))) {
                    dir = dir + Strings.decrypt("");
                }

                // The stream is closed before zipping so all bytes are on disk, and the original
                // file is deleted after the zip. createNew closes the same stream again, which has
                // no effect on a closed FileOutputStream.
                closeQuietly(stream);
                ZipUtil.zipFile(file.getAbsolutePath(), dir + fileName);
                ZipUtil.deleteRecursively(file.getAbsolutePath());
                createNew(dir, stream, isBackup);
            }

        } else {
            createNew(dir, stream, isBackup);
        }
    }

    /**
     * Closes the old stream, then creates an empty file and opens it for appending, storing both
     * in the backup or primary fields. If an exception occurs it is logged, and the stream field
     * keeps its previous value.
     */
    private void createNew(String dir, FileOutputStream stream, boolean isBackup) {
        closeQuietly(stream);
        String newPath = buildFileName(dir, isBackup);

        try {
            if (isBackup) {
                this.backupFile = new File(newPath);
                this.backupFile.createNewFile();
                this.backupStream = new FileOutputStream(this.backupFile, true);
            } else {
                this.currentFile = new File(newPath);
                this.currentFile.createNewFile();
                this.currentStream = new FileOutputStream(this.currentFile, true);
            }
        } catch (Exception e) {
            ErrorLogger.log(LogWriter.TAG, e);
        }

    }

    private void deleteOldest(File dir) {
        File[] files = dir.listFiles();
        if (files != null && files.length >= LogWriter.MAX_FILE_COUNT) {
            ArrayList<File> sortedFiles = new ArrayList<>();
            int count = files.length;

            for (int index = 0; index < count; ++index) {
                File file = files[index];
                sortedFiles.add(file);
            }

            // FileComparator sets the order, and the first deleteCount entries of the sorted list
            // are removed. Example: seven entries give 7 - 6 + 1 = 2 deletions, leaving five.
            Collections.sort(sortedFiles, new FileComparator());
            int deleteCount = sortedFiles.size() - LogWriter.MAX_FILE_COUNT + 1;

            for (int index = 0; index < deleteCount; ++index) {
                File file = sortedFiles.get(index);

                try {
                    file.delete();
                } catch (Exception e) {
                    ErrorLogger.log(LogWriter.TAG, e);
                }
            }

        }
    }

    private void closeQuietly(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                ErrorLogger.log(LogWriter.TAG, e);
            }

        }
    }

    /**
     * Closes both streams and clears the fields. A later write then creates a fresh file, because
     * rotateIfFull sees null.
     */
    public void close() {
        closeQuietly(this.currentStream);
        this.currentStream = null;
        this.currentFile = null;
        closeQuietly(this.backupStream);
        this.backupStream = null;
        this.backupFile = null;
    }
}
