// Stands in for the X5 SDK's event report. Its server can't be had: an event is written to the log.
package com.tencent.smtt.sdk;

import android.content.Context;

import com.tencent.smtt.utils.d_2;

public class TbsLogReport {
    private static final TbsLogReport instance = new TbsLogReport();

    public static TbsLogReport p(Context context) {
        return instance;
    }

    public c_2 v() {
        return new c_2();
    }

    public void o(EventType type, c_2 info) {
        d_2.c(TbsLogReport.class.getSimpleName(), type + " " + info.code + " " + info.detail + (info.error == null ? "" : " " + info.error));
    }

    public enum EventType {
        TYPE_DOWNLOAD
    }

    public static class c_2 {
        int code;
        String detail;
        Throwable error;

        public void r(int code) {
            this.code = code;
        }

        public void t(String detail) {
            this.detail = detail;
        }

        public void u(Throwable t) {
            error = t;
        }
    }
}
