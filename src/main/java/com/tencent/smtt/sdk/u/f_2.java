/*
 * Wraps an exclusive file lock together with the stream that owns it, so the lock lasts until b()
 * releases it and deletes the file. a() returns an instance only when tryLock succeeds without
 * waiting. c() does the same as b() but swallows the IOException.
 */
package com.tencent.smtt.sdk.u;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;

import com.belnofen.video.Strings;

/** 进程级别的file lock */
public class f_2 {
  private static String d = Strings.decrypt("");
  private final File file;
  private final FileOutputStream b;
  private final FileLock c;

  private f_2(File file, FileOutputStream stream, FileLock lock) {
    this.file = file;
    this.b = stream;
    this.c = lock;
  }

  /**
   * 函数说明 : 申请文件锁
   *
   * @param file 待加锁的文件
   * @return 文件锁, 获取失败时为null
   */
  public static f_2 a(File file) {
    FileOutputStream stream = null;
    f_2 locker = null;
    try {
      // Opening the stream creates or truncates the file.
      stream = new FileOutputStream(file);
      // tryLock returns null when another process holds the lock; the stream is then closed in
      // finally because locker stays null.
      FileLock lock = stream.getChannel().tryLock();
      if (lock != null) {
        com.tencent.smtt.utils.d_2.e(d, Strings.decrypt("") + file.getAbsolutePath());
        locker = new f_2(file, stream, lock);
        return locker;
      }
      return null;
    } catch (Throwable t) {
      com.tencent.smtt.utils.d_2.c(d, Strings.decrypt("") + file.getAbsolutePath() + Strings.decrypt("") + t.getMessage());
    } finally {
      try {
        // 持有锁时流须保持打开, 关闭流会释放锁
        if (stream != null && locker == null) {
          stream.close();
        }
      } catch (IOException e) {
        com.tencent.smtt.utils.d_2.c(d, Strings.decrypt("") + e.getMessage());
      }
    }
    return null;
  }

  /**
   * 函数说明 : 释放文件锁并删除文件, 删除失败时抛出IOException
   */
  public void b() throws IOException {
    com.tencent.smtt.utils.d_2.e(d, Strings.decrypt("") + file.getAbsolutePath());
    // The lock is released before the stream closes, and the file is deleted only after both.
    c.release();
    b.close();
    if (!file.delete()) {
      throw new IOException(Strings.decrypt("") + file.getAbsolutePath());
    }
  }

  public void c() {
    try {
      b();
    } catch (IOException ignored) {
    }
  }
}
