// Stands in for the X5 SDK's event report. Its server can't be had: an event is written to the log.
package com.tencent.smtt.sdk;

import android.content.Context;

import com.tencent.smtt.utils.d_2;

public class TbsLogReport {
    private static final TbsLogReport a_4 = new TbsLogReport();

    public static TbsLogReport p(Context context) {
        return a_4;
    }

    public c_2 v() {
        return new c_2();
    }

    public void o(EventType type, c_2 info) {
        d_2.c(TbsLogReport.class.getSimpleName(), type + " " + info.a + " " + info.b + (info.c == null ? "" : " " + info.c));
    }

    public enum EventType {
        TYPE_DOWNLOAD
    }

    public static class c_2 {
        int a;
        String b;
        Throwable c;

        public void r(int code) {
            a = code;
        }

        public void t(String detail) {
            b = detail;
        }

        public void u(Throwable t) {
            c = t;
        }
    }
}
