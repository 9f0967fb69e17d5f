/*
 * Sends a body to a URL over HttpURLConnection and returns the response text. d() runs c() on one
 * lazily created background HandlerThread shared by all instances, then hands a response to the
 * callback on the main looper of the constructor's context. On failure the code only logs, and the
 * callback is not called.
 */
package com.tencent.smtt.sdk.u;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.belnofen.video.Strings;

public class e_2 {

  private static String e = Strings.decrypt("");
  private static HandlerThread g;
  private static Handler h;
  private static final Object f = new Object();
  private String url;
  private String b;
  private Handler d;
  private String c;

  public e_2(Context context, String url, String body) {
    this(context, url, body, Strings.decrypt(""));
  }

  public e_2(Context context, String url, String body, String method) {
    this.url = url;
    this.b = body;
    this.c = method;
    d = new Handler(context.getMainLooper());
  }

  /**
   * All instances share this single worker, so requests run one after another in posting order.
   */
  private static Handler e() {
    synchronized (f) {
      if (h == null) {
        g = new HandlerThread(Strings.decrypt(""));
        g.start();
        h = new Handler(g.getLooper());
      }
      return h;
    }
  }

  /**
   * The argument URL is the one connected to, while the field is only logged; c() returns null on
   * any non-200 status or exception.
   */
  public String c(String url) {
    com.tencent.smtt.utils.d_2.c(e, Strings.decrypt("") + this.url + Strings.decrypt("") + b);
    HttpURLConnection urlConnection = null;
    try {
      urlConnection = (HttpURLConnection) new URL(url.trim()).openConnection();
      urlConnection.setRequestMethod(c);
      urlConnection.setRequestProperty(Strings.decrypt(""), Strings.decrypt(""));
      // The length comes from the same default-charset bytes written below, so the header matches
      // the payload.
      urlConnection.setRequestProperty(Strings.decrypt(""), "" + b.getBytes().length);
      urlConnection.setDoOutput(true);
      OutputStream out = urlConnection.getOutputStream();
      out.write(b.getBytes());
      out.close();
      int code = urlConnection.getResponseCode();
      if (HttpURLConnection.HTTP_OK == code) {
        InputStream inStream = urlConnection.getInputStream();
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len = 0;
        // Reads in 1 KB chunks until the end of the stream, then decodes the collected bytes with
        // the named charset.
        while (-1 != (len = inStream.read(buf))) {
          outStream.write(buf, 0, len);
          outStream.flush();
        }
        return outStream.toString(Strings.decrypt(""));
      }
      com.tencent.smtt.utils.d_2.c(e, Strings.decrypt("") + code);
    } catch (Exception ex) {
      com.tencent.smtt.utils.d_2.c(e, Strings.decrypt("") + ex.getMessage());
    } finally {
      if (urlConnection != null) {
        urlConnection.disconnect();
      }
    }
    return null;
  }

  public void d(final b callback) {
    e()
        .post(
            new Runnable() {
              @Override
              public void run() {
                final String resp = c(url);
                if (resp != null) {
                  d.post(
                      new Runnable() {
                        @Override
                        public void run() {
                          if (callback != null) {
                            callback.a(resp);
                          }
                        }
                      });
                } else {
                  com.tencent.smtt.utils.d_2.c(e, Strings.decrypt("") + url);
                }
              }
            });
  }

  public interface b {
    public void a(String response);
  }
}
