// Stand-in for OkGo's StringCallback (obfuscated name the callers use): c = onSuccess, b = onError, d = onFinish;
// all called on the main thread.
package e.c.a.c;

import com.lzy.okgo.model.a;

public abstract class c_2 {
    public abstract void c(a<String> response);

    public void b(a<String> response) {
    }

    public void d() {
    }
}
