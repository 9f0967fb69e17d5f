/*
 * Detects which of several supported apps is installed and opens a URL in it with an explicit or
 * resolved activity. e drives the flow. It normalises and parses the URL, then calls d to get an
 * app type and version code held in a b. It then picks a launch target from that type and version,
 * falling back to b(Context, Uri) to query the package manager. Finally it adds caller parameters,
 * a process code from a, and optional WebView scroll and size data.
 */
package com.tencent.smtt.sdk.k0;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;

import com.belnofen.video.Strings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class a
{
  /**
   * a_4 is the URI used in the last detection fallback, and b is the intent action used both for
   * activity queries and for generic launch intents.
   */
  public static final String a_4 = Strings.decrypt("");
  public static final String b = Strings.decrypt("");

  static {
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
    Strings.decrypt("");
  }

  // Maps the application's process name to a numeric code passed to the launched app.
  private static int a(Context context) {
    String processName = context.getApplicationInfo().processName;
    // Example: a process name matching none of the four strings falls through to 26.
    if (processName.equals(Strings.decrypt(""))) {
      return 13;
    }
    if (processName.equals(Strings.decrypt(""))) {
      return 14;
    }
    return processName.equals(Strings.decrypt(""))?15:processName.equals(Strings.decrypt(""))?24:26;
  }

  // Finds an activity able to handle the URI, preferring the first matching package.
  private static c_2 b(Context context, Uri data)
  {
    Intent queryIntent = new Intent(b);
    queryIntent.setData(data);
    PackageManager pm = context.getPackageManager();
    List<ResolveInfo> infos = pm.queryIntentActivities(queryIntent, 0);
    // Returns null only when nothing resolves; if entries resolve but none match, the caller gets
    // an empty c_2 and must check its fields with isEmpty.
    if (infos.size() <= 0) {
      return null;
    }
    c_2 target = new c_2();
    for (ResolveInfo info : infos) {
      String packageName = info.activityInfo.packageName;
      // A first-marker match returns at once and wins over everything. A second-marker match is
      // recorded but scanning continues, so a later match of either kind replaces it.
      if (packageName.contains(Strings.decrypt(""))) {
        target.a = info.activityInfo.name;
        target.b = info.activityInfo.packageName;
        return target;
      }
      if (packageName.contains(Strings.decrypt(""))) {
        target.a = info.activityInfo.name;
        target.b = info.activityInfo.packageName;
      }
    }
    return target;
  }

  private static boolean c(String url) {
    // Null or empty input counts as lacking the marker, so e prefixes it.
    if ((url == null) || (url.length() == 0))
      return false;
    url = url.trim();
    int p1 = url.toLowerCase().indexOf(Strings.decrypt(""));
    int p2 = url.toLowerCase().indexOf('.');
    // Rejects a marker that appears after the first dot. Example: marker at index 10 and dot at 3
    // gives false, while marker at 0 skips this test.
    if ((p1 > 0) && (p2 > 0) && (p1 > p2)) {
      return false;
    }
    return url.toLowerCase().contains(Strings.decrypt(""));
  }

  // Detects which of the supported apps is installed and records its type and version.
  public static b d(Context context)
  {
    String prefsName = Strings.decrypt("");
    SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(prefsName, 0);
    String prefKey = Strings.decrypt("");

    // When this stored flag is true, detection is skipped and the default b with type -1 is
    // returned, which makes e return 4.
    boolean flag = preferences.getBoolean(prefKey, false);
    b info = new b();
    if (flag)
    {
      return info;
    }

    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo pi = null;
      try {
        pi = pm.getPackageInfo(Strings.decrypt(""), 0);
        info.a_4 = 2;
        Strings.decrypt("");
        info.c = Strings.decrypt("");
        // The first probe returns early only above this version code; otherwise the later probes
        // still run.
        if ((pi != null) && (pi.versionCode > 420000)) {
          info.b = pi.versionCode;
          // The label becomes the fixed prefix plus the version name with every regex match
          // removed.
          info.c = info.c.concat(pi.versionName.replaceAll(Strings.decrypt(""), ""));
          pi.versionName.replaceAll(Strings.decrypt(""), "");
          return info;
        }
      }
      catch (PackageManager.NameNotFoundException e) {
      }
      // Each probe runs only if the previous one threw NameNotFoundException, so the first
      // installed package in this order sets the type and label.
      try {
        pi = pm.getPackageInfo(Strings.decrypt(""), 0);
        info.a_4 = 0;
        Strings.decrypt("");
        info.c = Strings.decrypt("");
      } catch (PackageManager.NameNotFoundException e) {
        try {
          pi = pm.getPackageInfo(Strings.decrypt(""), 0);
          info.a_4 = 1;
          Strings.decrypt("");
          info.c = Strings.decrypt("");
        } catch (PackageManager.NameNotFoundException ex) {
          try {
            pi = pm.getPackageInfo(Strings.decrypt(""), 0);
            Strings.decrypt("");
            info.a_4 = 2;
            info.c = Strings.decrypt("");
          } catch (PackageManager.NameNotFoundException browserP) {
            try {
              pi = pm.getPackageInfo(Strings.decrypt(""), 0);
              Strings.decrypt("");
              info.a_4 = 2;
              info.c = Strings.decrypt("");
            } catch (Exception unknow) {
              // Fall back to whichever app resolves the default URI.
              try {
                c_2 target = b(context, Uri.parse(a_4));
                if ((target != null) && (!TextUtils.isEmpty(target.b))) {
                  pi = pm.getPackageInfo(target.b, 0);
                  info.a_4 = 2;
                  info.c = Strings.decrypt("");
                }
              }
              catch (Exception ignored)
              {
              }
            }
          }
        }
      }
      // The version code comes from whichever lookup last assigned pi.
      if (pi != null) {
        info.b = pi.versionCode;

        info.c = info.c.concat(pi.versionName.replaceAll(Strings.decrypt(""), ""));
        pi.versionName.replaceAll(Strings.decrypt(""), "");
      }
    } catch (Exception e) {
    }
    return info;
  }

  // Opens the URL in the detected app; returns 0 on success, otherwise an error code.
  public static int e(Context context, String url, HashMap<String, String> params, WebView webView)
  {
    // Return codes: 3 null context, 2 unparsable URL, 4 no app or no activity, 5 version too old,
    // 0 started.
    if (context == null)
      return 3;
    // A URL without the marker, or with it after the first dot, gets the fixed prefix.
    if (c(url) == false) {
      url = Strings.decrypt("") + url;
    }
    Uri uri = null;
    try
    {
      uri = Uri.parse(url);
    } catch (Exception e) {
      return 2;
    }
    if (uri == null) {
      return 2;
    }
    b info = d(context);
    if (info.a_4 == -1)
      return 4;
    // Type 2 needs version 33 or higher.
    if ((info.a_4 == 2) && (info.b < 33)) {
      return 5;
    }
    Intent intent = new Intent(Strings.decrypt(""));
    if (info.a_4 == 2) {
      // Versions 33–39 and 40–45 use fixed component names. From 46 the handler is resolved from
      // the URI.
      if ((info.b >= 33) && (info.b <= 39)) {
        intent.setClassName(Strings.decrypt(""), Strings.decrypt(""));
      }
      else if ((info.b >= 40) && (info.b <= 45)) {
        intent.setClassName(Strings.decrypt(""), Strings.decrypt(""));
      }
      else if (info.b >= 46) {
        intent = new Intent(b);
        c_2 target = b(context, uri);
        // If nothing resolves, the intent keeps only action b and the system picks the handler.
        if ((target != null) && (!TextUtils.isEmpty(target.a)))
          intent.setClassName(target.b, target.a);
      }
    }
    else if (info.a_4 == 1) {
      // Versions other than 1 and 2 keep the plain intent from the action above with no component.
      if (info.b == 1) {
        intent.setClassName(Strings.decrypt(""), Strings.decrypt(""));
      }
      else if (info.b == 2) {
        intent.setClassName(Strings.decrypt(""), Strings.decrypt(""));
      }
    }
    else if (info.a_4 != 0) {
      intent = new Intent(b);
      c_2 target = b(context, uri);
      if ((target != null) && (!TextUtils.isEmpty(target.a)))
        intent.setClassName(target.b, target.a);
    }
    else {
      // Type 0 below version 4 keeps the plain intent without a component.
      if ((info.b >= 4) && (info.b <= 6)) {
        intent.setClassName(Strings.decrypt(""), Strings.decrypt(""));
      }
      else if (info.b > 6) {
        intent = new Intent(b);
        c_2 target = b(context, uri);
        if ((target != null) && (!TextUtils.isEmpty(target.a))) {
          intent.setClassName(target.b, target.a);
        }
      }
    }
    // The data is set after branching because some branches replace the intent object.
    intent.setData(uri);

    if (params != null) {
      Set<String> keys = params.keySet();
      if (keys != null) {
        for (String k : keys) {
          String v = params.get(k);
          // Null or empty values are skipped, so the extras carry only non-empty parameters.
          if (!TextUtils.isEmpty(v)) {
            intent.putExtra(k, v);
          }
        }
      }
    }
    try
    {
      intent.putExtra(Strings.decrypt(""), a(context));

      // NEW_TASK is required when starting an activity from a context that is not an Activity.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (webView != null) {
        // Scroll offset and content size are sent as Point extras only when a WebView is given.
        Point scrollPosition = new Point(webView.getScrollX(), webView.getScrollY());
        intent.putExtra(Strings.decrypt(""), scrollPosition);
        Point pageSize = new Point(webView.getContentWidth(), webView.getContentHeight());
        intent.putExtra(Strings.decrypt(""), pageSize);
      }

      context.startActivity(intent);
      return 0;
    } catch (ActivityNotFoundException e) {
    }
    return 4;
  }

  // Activity class name (a) and package name (b) of a resolved target.
  private static class c_2
  {
    /**
     * Empty-string defaults let callers test both fields with TextUtils.isEmpty instead of null
     * checks.
     */
    public String a = "";
    public String b = "";
  }

  // Detected app type (a_4), version code (b) and version label (c).
  public static class b
  {
    /**
     * -1 means no app was detected, and e then returns 4.
     */
    public int a_4 = -1;
    public int b = -1;
    public String c = "";

    public b()
    {
      Strings.decrypt("");
    }
  }
}
