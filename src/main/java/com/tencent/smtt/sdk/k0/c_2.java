/*
 * Builds a JSON description of the host app, the device and the installed core, posts it to a
 * config endpoint on a background thread, and applies the reply as key/value settings. f gathers
 * the values into a c.a record and passes it to c. The thread in c calls j to build the JSON and
 * encodes it one of two ways, chosen by whether a stored key/iv pair passes length checks. It
 * posts the body, and on HTTP 200 decodes the reply through g and applies it through i, which
 * hands each key/value command to e. The static array a_4 must be non-null before any request is
 * sent.
 */
package com.tencent.smtt.sdk.k0;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.belnofen.video.Strings;
import com.tencent.smtt.sdk.TbsLogReport;
import com.tencent.smtt.sdk.h;
import com.tencent.smtt.sdk.i;
import com.tencent.smtt.sdk.j;
import com.tencent.smtt.sdk.m;
import com.tencent.smtt.sdk.n;
import com.tencent.smtt.utils.d_2;
import com.tencent.smtt.utils.g;
import com.tencent.smtt.utils.l;
import com.tencent.smtt.utils.o;
import com.tencent.smtt.utils.r;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.json.JSONObject;

public class c_2 {

    /**
     * Set by the static block and set again inside c's thread if it is still null; c sends nothing
     * while it stays null.
     */
    public static byte[] a_4;

    static {
        // An encoding failure here only leaves a_4 null, so class loading still succeeds and c
        // retries the conversion later.
        try {
            a_4 = Strings.decrypt("").getBytes(Strings.decrypt(""));
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * 获取签名摘要
     */
    private static String a(Context context) {
        // Returns an uppercase hex digest of the first signing certificate of this package, with a
        // separator string between bytes, or null if any step throws; the catch logs the
        // exception.
        try {
            byte[] obj = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures[0]
                    .toByteArray();
            if (obj != null) {
                MessageDigest localMessageDigest = MessageDigest
                        .getInstance(Strings.decrypt(""));
                localMessageDigest.update(obj);
                byte[] messageDigest = localMessageDigest.digest();
                if (messageDigest != null) {
                    String str = Strings.decrypt("");
                    if (messageDigest == null || messageDigest.length <= 0) {
                        return null;
                    }
                    StringBuilder hexBuff = new StringBuilder();
                    for (int i = 0; i < messageDigest.length; i++) {
                        // Masking with 0xFF maps the signed byte into 0..255, so byte -1 becomes
                        // "FF" rather than a sign-extended "FFFFFFFF".
                        String temp = Integer.toHexString(messageDigest[i] & 0xFF)
                                .toUpperCase();
                        if (i > 0) {
                            hexBuff.append(str);
                        }
                        // Values below 16 give a single hex digit, so a zero is prepended; for
                        // example byte 0x0A becomes "0A".
                        if (temp.length() < 2) {
                            hexBuff.append(0);
                        }
                        hexBuff.append(temp);
                    }
                    return hexBuff.toString();
                }
            }
        } catch (Exception e) {
            d_2.g(e);
        }

        return null;
    }

    /**
     * Sends the request in a background thread and applies the returned config.
     */
    public static void c(final c.a info, final Context context) {
        // The whole exchange runs on a new thread, so c returns at once. Callers see the outcome
        // only through applied settings, logs and TbsLogReport events.
        Thread localThread = new Thread(Strings.decrypt("")) {

            @Override
            public void run() {
                // info.k is filled here, after g.l receives the qua string, and before j reads
                // info.k into the JSON.
                g.l(context, info.e);
                info.k = g.k();
                // On API levels below 8 the thread ends here and sends nothing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    return;
                }
                if (a_4 == null) {
                    try {
                        a_4 = Strings.decrypt("").getBytes(Strings.decrypt(""));
                    } catch (UnsupportedEncodingException e) {
                        a_4 = null;
                        d_2.c(Strings.decrypt(""),
                                Strings.decrypt(""));
                    }
                }
                if (null == a_4) {
                    d_2.c(Strings.decrypt(""), Strings.decrypt(""));
                    return;
                }
                // The stored pair is split at the first separator: the text before it becomes key
                // and the text after it becomes iv.
                String pair = h.f(context).b.getString(Strings.decrypt(""), "");
                String key = "";
                String iv = "";
                if (!TextUtils.isEmpty(pair)) {
                    key = pair.substring(0, pair.indexOf(Strings.decrypt("")));
                    iv = pair.substring(pair.indexOf(Strings.decrypt("")) + 1,
                            pair.length());
                }
                // Only a key of exactly 96 characters together with an iv of exactly 24 characters
                // turns defaultEnv off. Any other pair, including an empty one, keeps the default
                // path for the URL, the body encoding and the reply decoding.
                boolean defaultEnv = true;
                if (!TextUtils.isEmpty(key)
                        && key.length() == 96
                        && !TextUtils.isEmpty(iv)
                        && iv.length() == 24) {
                    defaultEnv = false;
                }
                HttpURLConnection httpCon = null;
                try {
                    r tbsCheckUtil = r
                            .a();
                    // Default path: r.c() plus l.a().d(). Otherwise: r.e() plus the stored key.
                    // The key goes only into the URL, while iv is used only for encoding and
                    // decoding.
                    String requestUrl = defaultEnv ?
                            tbsCheckUtil
                                    .c() + l.a()
                                    .d() :
                            tbsCheckUtil.e() + key;

                    URL connectionUrl = new URL(requestUrl);

                    httpCon = (HttpURLConnection) connectionUrl.openConnection();

                    httpCon.setRequestMethod(Strings.decrypt(""));

                } catch (IOException e) {
                    // Each of the three failure types ends the thread after logging. httpCon is
                    // never used afterwards, so the later finally block is not reached on these
                    // paths.
                    d_2.c(Strings.decrypt(""),
                            Strings.decrypt("") + e);
                    return;
                } catch (AssertionError e) {
                    d_2.c(Strings.decrypt(""),
                            Strings.decrypt("") + e);
                    return;

                } catch (NoClassDefFoundError e) {
                    d_2.c(Strings.decrypt(""),
                            Strings.decrypt("") + e);
                    return;

                }

                httpCon.setDoOutput(true);
                httpCon.setDoInput(true);
                httpCon.setUseCaches(false);

                // Sets a 20 second connect timeout; this code sets no read timeout.
                httpCon.setConnectTimeout(20000);

                // This request property is added only above API level 13.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
                    httpCon.setRequestProperty(Strings.decrypt(""), Strings.decrypt(""));
                }

                JSONObject tmp = null;

                try {
                    tmp = c_2.j(info, context);
                } catch (Exception e) {
                    d_2.g(e);
                }

                // A null result means j failed or threw, so the thread ends without writing a
                // body.
                if (tmp == null) {
                    d_2.c(Strings.decrypt(""), Strings.decrypt(""));
                    return;
                }

                byte[] data = null;
                try {
                    data = tmp.toString()
                            .getBytes(Strings.decrypt(""));

                    // The encoding chosen here must match the decoding in g, which uses l.a().g on
                    // the default path and l.f with the same iv otherwise.
                    if (defaultEnv) {
                        data = l.a().b(data);
                    } else {
                        data = l.c(
                                data, iv);
                    }

                } catch (Throwable e) {
                    // An encoding failure ends the thread without logging or reporting.
                    return;
                }
                httpCon.setRequestProperty(Strings.decrypt(""), Strings.decrypt(""));
                // The length header holds the size of the encoded bytes, not the length of the
                // JSON text.
                httpCon.setRequestProperty(Strings.decrypt(""),
                        String.valueOf(data.length));

                try {
                    OutputStream out = httpCon.getOutputStream();
                    out.write(data);
                    out.flush();
                    out.close();

                    int responseCode = httpCon.getResponseCode();
                    // The reply is applied only on status 200: g decodes it, i applies it, and
                    // then a fresh i object's b() runs.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        d_2.e(Strings.decrypt(""), Strings.decrypt(""));
                        d_2.e(Strings.decrypt(""),
                                Strings.decrypt("") + tmp.getString(Strings.decrypt(""))
                        );
                        String str = c_2.g(httpCon, iv, defaultEnv);
                        c_2.i(context, str);
                        (new i(context)).b();

                    } else {
                        // A status other than 200 is logged and reported as event code 126 under
                        // TYPE_DOWNLOAD, with the status code as text.
                        d_2.c(Strings.decrypt(""), Strings.decrypt("") + httpCon.getResponseCode());
                        TbsLogReport.c_2 tbsLogInfo = TbsLogReport
                                .p(context).v();
                        tbsLogInfo.r(126);
                        tbsLogInfo
                                .t(httpCon.getResponseCode() + "");
                        TbsLogReport.p(context)
                                .o(TbsLogReport.EventType.TYPE_DOWNLOAD, tbsLogInfo);
                    }

                } catch (Throwable e) {
                    // Any throwable while writing, reading or applying the reply is reported with
                    // the same code 126, this time carrying the exception.
                    d_2.c(Strings.decrypt(""),
                            Strings.decrypt("") + e.getMessage());
                    TbsLogReport.c_2 tbsLogInfo = TbsLogReport
                            .p(context).v();
                    tbsLogInfo.r(126);
                    tbsLogInfo.u(e);
                    TbsLogReport.p(context).o(
                            TbsLogReport.EventType.TYPE_DOWNLOAD, tbsLogInfo);
                } finally {
                    // Runs on every path that got past opening the connection, including the 200
                    // and error branches.
                    httpCon.disconnect();
                }

            }

        };

        localThread.start();

    }

    /**
     * Dispatches one key/value pair. A specific key with a specific value calls c_2.F. A key with
     * a specific prefix triggers a one-time deletion of the file at path value. Every other pair
     * is stored through m.i(context).n.
     */
    private static void e(Context context, String key, String value) {
        if (key.equals(Strings.decrypt("")) && value.equals(Strings.decrypt(""))) {
            com.tencent.smtt.sdk.c_2.F(context);
        } else if (key.startsWith(Strings.decrypt(""))) {
            // 每个key只删除一次对应的文件
            try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(Strings.decrypt(""),
                        0);
                // The boolean stored under key marks it as handled, so a later reply carrying the
                // same key skips deletion. The flag is written even when no file exists, so that
                // key never deletes anything afterwards.
                if (sharedPreferences.getBoolean(key, false)) {
                    return;
                }
                File file = new File(value);
                if (value != null && file.exists()) {
                    d_2.e(Strings.decrypt(""), Strings.decrypt("") + value);
                    com.tencent.smtt.utils.a.v(file);
                }
                sharedPreferences.edit().putBoolean(key, true).apply();
            } catch (Exception e) {
                d_2.g(e);
            }
        } else {

            m
                    .i(context)
                    .n(key, value);
        }
    }

    /**
     * Returns at once when the map from c_2.w() holds a specific key with a specific value.
     * Otherwise it fills a c.a record from the arguments and device queries and hands it to c. Any
     * throwable is logged rather than propagated.
     */
    public static void f(final Context context, final String qua, final String tbsversion, final String appkey, int tbsversioncode, boolean isNeedRequest, long used_time, boolean isX5Core) {
        if (com.tencent.smtt.sdk.c_2.w() != null
                && com.tencent.smtt.sdk.c_2
                .w().containsKey(Strings.decrypt(""))
                && com.tencent.smtt.sdk.c_2
                .w()
                .get(Strings.decrypt(""))
                .equals(Strings.decrypt(""))) {

            d_2.e(Strings.decrypt(""),
                    Strings.decrypt(""));
            return;
        }
        String current_app_version = "";
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // The version name is read only when the package matches one specific name; for other
            // packages current_app_version stays empty.
            if (Strings.decrypt("").equals(info.packageName)) {
                PackageInfo localPackageInfo = context.getPackageManager()
                        .getPackageInfo(info.packageName, 0);
                current_app_version = localPackageInfo.versionName;

                if (!TextUtils.isEmpty(com.tencent.smtt.sdk.c_2.v())) {
                    current_app_version = current_app_version + Strings.decrypt("")
                            + com.tencent.smtt.sdk.c_2.v();
                }
            }
        } catch (Exception e) {
            d_2.g(e);
        }
        try {
            c.a info = new c.a();

            info.a = context.getApplicationContext().getApplicationInfo().packageName;
            r.b(context);

            SimpleDateFormat local = new SimpleDateFormat(Strings.decrypt(""));
            local.setTimeZone(TimeZone.getTimeZone(Strings.decrypt("")));
            info.b = local.format(Calendar.getInstance().getTime());
            info.j = g.o(context);

            String propertyValue = g.d(context,
                    Strings.decrypt(""));
            if (!TextUtils.isEmpty(propertyValue)) {
                info.i = propertyValue;
            }
            info.e = qua;
            // When isNeedRequest is true the caller's tbsversion is reported; otherwise the value
            // read by o.b(context) is used.
            if (isNeedRequest) {
                info.c = tbsversion;
            } else {
                info.c = o.b(context);
            }
            info.d = appkey;

            String osVersion = g.r(context);
            String ieVersion = g.p(context);
            String ie8Version = g.q(context);
            String aPnInfo = g.s(context);
            if (ieVersion != null && !"".equals(ieVersion)) {
                info.f = ieVersion;
            }
            if (ie8Version != null && !"".equals(ie8Version)) {
                info.g = ie8Version;
            }
            if (!TextUtils.isEmpty(aPnInfo)) {
                info.p = aPnInfo;
            }
            if (osVersion != null && !"".equals(osVersion)) {
                info.h = osVersion;
            }
            info.l = tbsversioncode;
            // info.m is derived as follows. If n.C(context) is true: 0 when no request is needed,
            // otherwise 2 if n.s() else 1, with isX5Core overriding to 3. If it is false: 0 or 1
            // from isNeedRequest, and 3 when both isNeedRequest and isX5Core are true. For
            // example, C true, request needed, s false and X5 false gives 1.
            if (n.C(context)) {
                if (!isNeedRequest) {
                    info.m = 0;
                } else {
                    if (n.s()) {
                        info.m = 2;
                    } else {
                        info.m = 1;
                    }
                    if (isX5Core) {
                        info.m = 3;
                    }
                }
            } else {
                info.m = isNeedRequest ? 1 : 0;
                if (isNeedRequest && isX5Core) {
                    info.m = 3;
                }
            }
            info.n = current_app_version;
            info.o = a(context);

            // used_time and the value from c_2.A are set only on the non-request path; otherwise
            // this method leaves q and r unassigned.
            if (!isNeedRequest) {
                info.q = used_time;
                info.r = com.tencent.smtt.sdk.c_2.A(context);
            }
            // Passes the application context, so the long-lived thread holds that context rather
            // than the caller's.
            c(info, context.getApplicationContext());
        } catch (Throwable e1) {
            d_2.g(e1);
        }
    }

    /**
     * Reads the whole response body, unwrapping it by Content-Encoding, and decodes it on the path
     * matching defaultEnv. Returns an empty string if any step throws.
     */
    private static String g(HttpURLConnection httpCon, String iv, boolean defaultEnv) {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        String response = "";
        int nRead;
        byte[] data;
        try {
            is = httpCon.getInputStream();

            String contentEncoding = httpCon.getContentEncoding();

            // Both encodings are compared case-insensitively. Inflater(true) reads raw deflate
            // data without a zlib header.
            if (contentEncoding != null
                    && contentEncoding
                    .equalsIgnoreCase(Strings.decrypt(""))) {
                is = new GZIPInputStream(is);

            } else if (contentEncoding != null
                    && contentEncoding
                    .equalsIgnoreCase(Strings.decrypt(""))) {
                is = new InflaterInputStream(is, new Inflater(true));

            }

            baos = new ByteArrayOutputStream();
            // Reads in 128-byte chunks and appends only the nRead bytes each call returns, until
            // read gives -1.
            data = new byte[128];
            while ((nRead = is.read(data)) != -1) {
                baos.write(data, 0, nRead);
            }
            data = baos.toByteArray();
            if (defaultEnv) {
                // The decoded bytes become a String using the platform default charset.
                response = new String(l.a().g(data));

            } else {
                response = new String(l.f(data, iv));
            }
        } catch (Exception e) {
            d_2.g(e);
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    d_2.g(e);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    d_2.g(e);
                }
            }

        }

        d_2.e(Strings.decrypt(""),
                Strings.decrypt("") + response
                        + Strings.decrypt("") + defaultEnv
        );
        return response;
    }

    /**
     * m.o() and m.i(contex).b() run before the empty check, so they run even for an empty reply.
     * m.i(contex).c() runs only after every command has been handled, so an empty reply skips it.
     */
    private static void i(Context contex, String str) {
        try {
            m.o();
            m.i(contex).b();

            if (TextUtils.isEmpty(str)) {
                return;
            }

            String[] commandArr = str.split(Strings.decrypt(""));

            int len = commandArr.length;
            for (int i = 0; i < len; i++) {
                String command = commandArr[i];

                try {
                    String tmp[] = command.split(Strings.decrypt(""));

                    // A command that splits into any count of parts other than two is dropped
                    // without logging. An exception inside one command is logged, and the loop
                    // continues with the next.
                    if (tmp.length == 2) {
                        e(contex, tmp[0], tmp[1]);
                    }
                } catch (Exception e) {
                    d_2.g(e);

                }
            }

            m.i(contex).c();

        } catch (Exception e) {
            d_2.g(e);
        }
    }

    /**
     * Returns null if building the main fields throws. Errors in the optional trailing block are
     * ignored, and the JSON built so far is still returned.
     */
    private static JSONObject j(c.a info, Context context) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put(Strings.decrypt(""),
                    info.a);
            json.put(Strings.decrypt(""), info.b);
            json.put(Strings.decrypt(""), info.c);
            json.put(Strings.decrypt(""), info.d);
            json.put(Strings.decrypt(""), info.e);
            json.put(Strings.decrypt(""), info.f);
            json.put(Strings.decrypt(""), info.g);
            json.put(Strings.decrypt(""), info.h);
            json.put(Strings.decrypt(""), info.l);
            json.put(Strings.decrypt(""), info.m);
            json.put(Strings.decrypt(""), info.n);
            json.put(Strings.decrypt(""), info.i);
            json.put(Strings.decrypt(""),
                    info.j);
            json.put(Strings.decrypt(""),
                    info.k);

            // For packages other than three specific names, the signature digest from a() is sent,
            // or a fixed string when it is null. For those three packages, a CPU description is
            // sent instead.
            if (!Strings.decrypt("").equals(info.a)
                    && !Strings.decrypt("").equals(info.a)
                    && !Strings.decrypt("").equals(info.a)
            ) {
                if (info.o == null) {
                    json.put(Strings.decrypt(""),
                            Strings.decrypt(""));
                } else {
                    json.put(Strings.decrypt(""), info.o);
                }
            } else {
                // 四个值按顺序拼接
                i info2 = new i(
                        context);

                // info2.g(context) is called first; then the four values are read and joined in
                // the fixed order count, frequency, feature, base.
                info2.g(context);

                int cpuCount = info2.d();
                int cpuFrequency = info2.f();
                int cpuFeature = info2.e();
                int cpuBase = info2.c();

                String cpuinfo = cpuCount + Strings.decrypt("") + cpuFrequency + Strings.decrypt("") + cpuFeature
                        + Strings.decrypt("") + cpuBase;
                json.put(Strings.decrypt(""),
                        cpuinfo);
            }

            json.put(Strings.decrypt(""), 3);
            json.put(Strings.decrypt(""), info.p);
            // When n.C is true, n.w is added unless the host is one specific package. Otherwise
            // j.e(context) is added under two separate keys.
            if (n.C(context)) {
                if (!Strings.decrypt("")
                        .equals(context.getApplicationContext()
                                .getApplicationInfo().packageName)) {
                    json.put(Strings.decrypt(""),
                            n.w(context));
                }
            } else {
                json.put(Strings.decrypt(""),
                        j.e(context));
                json.put(Strings.decrypt(""),
                        j.e(context));
            }

            json.put(Strings.decrypt(""), info.q);
            json.put(Strings.decrypt(""), info.r);

            int coreVersion = com.tencent.smtt.sdk.g.b;
            // When info.r is zero or negative, the value from h.f(context).c() is sent; otherwise
            // the static core version g.b is sent.
            if (info.r <= 0) {
                json.put(Strings.decrypt(""), h.f(context).c());
            } else {
                json.put(Strings.decrypt(""), coreVersion);
            }
            // A core version of -1 is only logged; the JSON is still built and returned.
            if (coreVersion == -1) {
                d_2.c(Strings.decrypt(""),
                        Strings.decrypt(""));
            }

            // Runs inside the first try, so an exception here also makes j return null.
            h.f(context)
                    .l(context);

        } catch (Exception e) {
            d_2.c(Strings.decrypt(""), Strings.decrypt(""));
            return null;
        }
        try {
            // Applies only when c_2.x() is non-null. For two specific package names it adds that
            // value plus an extra 0 field; any other package returns without the extra field.
            if (null != com.tencent.smtt.sdk.c_2.x()) {
                if (info.a.equals(Strings.decrypt(""))) {
                    json.put(Strings.decrypt(""),
                            com.tencent.smtt.sdk.c_2.x());
                } else if (info.a.equals(Strings.decrypt(""))) {
                    json.put(Strings.decrypt(""),
                            com.tencent.smtt.sdk.c_2.x());
                } else {
                    return json;
                }
                json.put(Strings.decrypt(""), 0);
            }
        } catch (Exception e) {
        }

        return json;

    }

}
