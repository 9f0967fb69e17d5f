// Stand-in for the downloader's DownloadListener: one callback per task state, all empty by default.
// a default, b error, c pause, d pending, e prepare, f progress, g start, h success (called on the main thread).
package com.jeffmony.downloader.n;

import com.jeffmony.downloader.p.c_2;

public class a {

    public void a(c_2 item) {
    }

    public void b(c_2 item) {
    }

    public void c(c_2 item) {
    }

    public void d(c_2 item) {
    }

    public void e(c_2 item) {
    }

    public void f(c_2 item) {
    }

    public void g(c_2 item) {
    }

    public void h(c_2 item) {
    }
}
