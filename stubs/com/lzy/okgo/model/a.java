// Stand-in for OkGo's Response model (obfuscated name the callers use): a() = body(), d() = getException().
package com.lzy.okgo.model;

public class a<T> {
    private final T body;
    private final Throwable exception;

    public a(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T a() {
        return body;
    }

    public Throwable d() {
        return exception;
    }
}
