// Stand-in for the vendor ad SDK's AdManager: it loads and shows no ad; every call is a no-op.
package com.xieqing.yfoo.advertising;

import android.app.Activity;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setBaseUrl(String baseUrl) {
    }

    public void start(long appId, Activity activity) {
    }

    public void loadAd() {
    }
}
