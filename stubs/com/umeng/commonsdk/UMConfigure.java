// Stand-in for Umeng's UMConfigure: the served SDK fails class verification under Robolectric and its
// statistics server can't be had, so init records nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
