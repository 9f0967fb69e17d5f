/*
 * Collects device and app fields through setters, then serializes them in a() as a JSON request
 * string: scalar fields go into a nested object, and the optional integer list goes into an array
 * beside it. The setters may be called in any order before a(), and each call to a() builds fresh
 * JSON from the current fields.
 */
package com.tencent.smtt.sdk.u;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belnofen.video.Strings;

public class c_2 {
  private String packageName;
  private String b;
  private Integer c;
  private String d;
  private String e;
  private Integer f;
  private Integer g;
  private List<Integer> h;

  public String a() {
    final JSONObject params = new JSONObject();
    JSONObject body = new JSONObject();
    try {
      // Empty or null strings and null integers are left out of the body rather than written as
      // empty values.
      if (!TextUtils.isEmpty(packageName)) {
        body.put(Strings.decrypt(""), packageName);
      }
      if (!TextUtils.isEmpty(b)) {
        body.put(Strings.decrypt(""), b);
      }
      if (c != null) {
        body.put(Strings.decrypt(""), c);
      }
      if (!TextUtils.isEmpty(d)) {
        body.put(Strings.decrypt(""), d);
      }
      if (!TextUtils.isEmpty(this.e)) {
        body.put(Strings.decrypt(""), this.e);
      }
      if (f != null) {
        body.put(Strings.decrypt(""), f);
      }
      if (g != null) {
        body.put(Strings.decrypt(""), g);
      }
      params.put(Strings.decrypt(""), body);

      if (h != null) {
        final JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < h.size(); i++) {
          jsonArray.put(h.get(i));
        }
        params.put(Strings.decrypt(""), jsonArray);
      }

    } catch (JSONException e) {
      // On a JSON error the stack trace is printed and whatever params already holds is returned,
      // possibly an empty object.
      e.printStackTrace();
    }
    return params.toString();
  }

  public void b(Integer platform) {
    this.c = platform;
  }

  public void c(String packageName) {
    this.packageName = packageName;
  }

  public void d(List<Integer> extraIds) {
    this.h = extraIds;
  }

  public void e(Integer osVersion) {
    this.f = osVersion;
  }

  public void f(String appVersion) {
    this.b = appVersion;
  }

  public void g(Integer channel) {
    this.g = channel;
  }

  public void h(String deviceId) {
    this.d = deviceId;
  }

  public void i(String model) {
    this.e = model;
  }
}
