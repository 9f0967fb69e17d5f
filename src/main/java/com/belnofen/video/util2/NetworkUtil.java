/*
 * Fetches plain text over HTTP and decides on a background thread whether the app should report
 * itself out of date. checkAvailability ties the parts together: it asks isProxySet and
 * isVpnInterfaceUp first and answers true at once if either holds, otherwise it calls fetchText
 * and checks the body. The result is posted to the main thread through the shared mainHandler.
 * fetchText catches every exception and returns a string whether or not the request succeeds.
 */
package com.belnofen.video.util2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belnofen.video.Strings;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;

public class NetworkUtil {

    public interface ResultCallback {
        void onResult(boolean outOfDate);
    }

    /**
     * Reads the whole response as UTF-8 line by line and opens the connection with Proxy.NO_PROXY,
     * so any configured proxy is bypassed; readLine drops line breaks, so a body of "a\nb" comes
     * back as "ab". It does network I/O on the calling thread, so it belongs off the main thread.
     */
    public static String fetchText(String url) {
        try {
            URL url_ = new URL(url);
            StringBuilder sb = new StringBuilder();
            HttpURLConnection urlConnection = (HttpURLConnection) url_.openConnection(Proxy.NO_PROXY);
            BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            return sb.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure whose message contains one particular fragment maps to its own return
            // value; every other failure gives an empty string.
            if (e.getMessage() != null && e.getMessage().contains(Strings.decrypt(""))) {
                return Strings.decrypt("");
            }
            return "";
        }
    }

    /**
     * Created lazily on the background thread and then reused; because it is bound to the main
     * looper, callbacks posted through it run on the UI thread.
     */
    public static Handler mainHandler;

    // Reports true at once when a proxy or VPN is active; otherwise checks the fetched text on a background thread.
    public static void checkAvailability(Context ctx, ResultCallback callback) {
        if (isProxySet(ctx) || isVpnInterfaceUp()) {
            callback.onResult(true);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = fetchText(Strings.decrypt(""));
                // An empty body, which is how fetchText reports an ordinary failure, never counts
                // as out of date.
                final boolean outOfDate = !result.isEmpty() && result.contains(Strings.decrypt(""));
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(outOfDate);
                    }
                });
            }
        }).start();
    }

    public static boolean isProxySet(Context ctx) {
        String host;
        int port;
        // SDK is 1 on API 14 and up and null below, so this branch chooses between JVM system
        // properties and the older android.net.Proxy calls.
        Integer SDK = android.os.Build.VERSION.SDK_INT >= 14 ? 1 : null;
        if (SDK != null) {
            try {
                host = System.getProperty(Strings.decrypt(""));
                String p = System.getProperty(Strings.decrypt(""));
                // A missing port property falls back to a fixed string before parsing; a
                // non-numeric value throws NumberFormatException, a subclass of
                // IllegalArgumentException, and the method then returns false.
                port =  Integer.parseInt(p == null ? Strings.decrypt("") : p);
            } catch (IllegalArgumentException e) {
                return false;
            }
        } else {
            host = android.net.Proxy.getHost(ctx);
            port = android.net.Proxy.getPort(ctx);
        }
        // A proxy counts as set only when the host is non-empty and the port is not -1.
        return !TextUtils.isEmpty(host) && port != -1;
    }

    public static boolean isVpnInterfaceUp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return false;
            }
            for (NetworkInterface intf : Collections.list(interfaces)) {
                // Only interfaces that are up and carry at least one address are compared by name
                // against the two fixed names.
                if (intf.isUp() && intf.getInterfaceAddresses().size() != 0) {
                    if (Strings.decrypt("").equals(intf.getName()) || Strings.decrypt("").equals(intf.getName())) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            // Any Throwable while listing interfaces is logged, and the method then reports no
            // VPN.
            e.printStackTrace();
        }
        return false;
    }
}
