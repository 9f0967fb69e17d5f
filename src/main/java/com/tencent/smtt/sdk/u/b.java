/*
 * Holds one rule entry parsed from a JSON object (two ints, a string and a time), with f() telling
 * whether that time has already passed.
 */
package com.tencent.smtt.sdk.u;

import org.json.JSONObject;

import com.belnofen.video.Strings;

public class b {
  private int a_4;
  private int b;
  private String c;
  private long d;

  private b() {}

  public static b b(JSONObject jsonObject) {
    b item = null;
    if (jsonObject != null) {
      item = new b();
      item.a_4 = jsonObject.optInt(Strings.decrypt(""), -1);
      item.b = jsonObject.optInt(Strings.decrypt(""), -1);
      item.c = jsonObject.optString(Strings.decrypt(""), "");
      // The stored value is in seconds and is turned into milliseconds; a missing value gives 0,
      // which f() always treats as passed.
      item.d = jsonObject.optLong(Strings.decrypt(""), 0L) * 1000;
    }
    return item;
  }

  public int a() {
    return a_4;
  }

  public int c() {
    return b;
  }

  public String d() {
    return c;
  }

  public long e() {
    return d;
  }

  public boolean f() {
    return System.currentTimeMillis() > d;
  }

  @Override
  public String toString() {
    return Strings.decrypt("") + a_4 + Strings.decrypt("") + b
        + Strings.decrypt("") + c + '\'' + Strings.decrypt("") + a.a(d)
        + ']';
  }
}
