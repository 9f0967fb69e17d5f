// Stand-in for OkGo's entry class (com.lzy.okgo.OkGo, under the obfuscated name the callers use): a(url) = get(url),
// run on okhttp3.
package e.c.a;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class a {
    private static OkHttpClient client;

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static <T> GetRequest<T> a(String url) {
        return new GetRequest<>(url, client());
    }
}
