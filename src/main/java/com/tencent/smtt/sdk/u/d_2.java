/*
 * Parses a server response into a status code, an interval value and a list of rule entries built
 * by b.b(); null input or malformed JSON yields null.
 */
package com.tencent.smtt.sdk.u;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.belnofen.video.Strings;

public class d_2 {
  private int a_4;
  private long b_3;
  private List<b> c;

  private d_2() {}

  public static d_2 b(String response) {
    d_2 result = null;
    try {
      if (response != null) {
        JSONObject json = new JSONObject(response);
        result = new d_2();
        result.a_4 = json.optInt(Strings.decrypt(""), -1);
        // A missing status defaults to -1 and a missing interval to 1000.
        result.b_3 = json.optLong(Strings.decrypt(""), 1000);
        JSONArray arr = json.optJSONArray(Strings.decrypt(""));
        // Without the array the list stays null, not empty, and elements that are not objects are
        // skipped.
        if (arr != null) {
          result.c = new ArrayList<b>();
          for (int i = 0; i < arr.length(); i++) {
            b ruleItem = b.b(arr.optJSONObject(i));
            if (ruleItem != null) {
              result.c.add(ruleItem);
            }
          }
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return result;
  }

  public int a() {
    return a_4;
  }

  public long c() {
    return b_3;
  }

  public List<b> d() {
    return c;
  }
}
