// Stands in for the X5 SDK's usage report bean (the nested a of k0.c) that k0.c_2 fills and sends.
package com.tencent.smtt.sdk.k0;

public class c {
    public static class a {
        public String a, b, c, d, e, f, g, h, i;
        public String j;
        public String k;
        public int l, m;
        public String n, o, p;
        public long q;
        public int r;
    }
}
