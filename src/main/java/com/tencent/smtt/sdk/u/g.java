/*
 * Singleton helper over one multi-process SharedPreferences file, storing longs and
 * separator-joined string lists, plus a process-wide file lock taken by d() and dropped by l().
 * The lock lives in a static field, so k() reports whether this process holds it.
 */
package com.tencent.smtt.sdk.u;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.belnofen.video.Strings;

public class g {
  private static g instance = null;
  private static f_2 b;

  private g() {}

  public static synchronized g a() {
    if (instance == null) {
      instance = new g();
    }
    return instance;
  }

  /**
   * Joins entries with the separator, with none after the last; a null or empty array gives an
   * empty string.
   */
  public static String b(String[] list) {
    StringBuilder sb = new StringBuilder();
    if (list != null && list.length > 0) {
      if (list.length > 1) {
        for (int i = 0; i < list.length - 1; i++) {
          sb.append(list[i]);
          sb.append(Strings.decrypt(""));
        }
      }
      sb.append(list[list.length - 1]);
    }

    return sb.toString();
  }

  /**
   * Empty or null input gives null rather than an empty array.
   */
  public static String[] h(String val) {
    if (TextUtils.isEmpty(val)) {
      return null;
    }
    return val.split(Strings.decrypt(""));
  }

  private synchronized SharedPreferences j(Context context) {
    return context.getSharedPreferences(Strings.decrypt(""), Context.MODE_MULTI_PROCESS);
  }

  public List<String> c(Context context, String key) {
    SharedPreferences prefs = j(context);
    String splitted = prefs.getString(key, "");
    List<String> ret = new ArrayList<String>();
    String[] elements = splitted.split(Strings.decrypt(""));
    // An empty stored value splits into one empty element, so it is checked to return an empty
    // list instead.
    if (!TextUtils.isEmpty(splitted)) {
      ret.addAll(Arrays.asList(elements));
    }
    return ret;
  }

  /** 初始化配置锁文件. */
  public void d(Context context) {
    // If the lock cannot be taken, b becomes null and k() returns false.
    b = f_2.a(new File(context.getFilesDir(), Strings.decrypt("")));
  }

  public void e(Context context, String key, long val) {
    SharedPreferences prefs = j(context);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putLong(key, val);
    editor.apply();
    // apply() queues an asynchronous write, and commit() then writes synchronously before
    // returning.
    editor.commit();
  }

  public void f(Context context, String key, String value) {
    List<String> list = c(context, key);
    // Read, append and write back are separate steps, so an existing value is added again as a
    // duplicate.
    list.add(value);
    g(context, key, list);
  }

  public void g(Context context, String key, List<String> values) {
    SharedPreferences prefs = j(context);
    SharedPreferences.Editor editor = prefs.edit();
    StringBuilder sb = new StringBuilder();
    if (values != null && !values.isEmpty()) {
      if (values.size() > 1) {
        for (int i = 0; i < values.size() - 1; i++) {
          sb.append(values.get(i));
          sb.append(Strings.decrypt(""));
        }
      }
      sb.append(values.get(values.size() - 1));
    }
    editor.putString(key, sb.toString());
    editor.apply();
    editor.commit();
  }

  public long i(Context context, String key) {
    SharedPreferences prefs = j(context);
    // Returns -1 when the key has never been stored.
    return prefs.getLong(key, -1);
  }

  public boolean k() {
    return b != null;
  }

  public void l() {
    if (b != null) {
      // c() also deletes the lock file and ignores any failure.
      b.c();
      b = null;
    }
  }
}
