/*
 * Static holder that lets code without a Context reach the application context; getContext fails
 * until setApplication has run.
 */
package com.belnofen.video.app;

import android.app.Application;
import android.content.Context;

public class AppContext {
    private static Application application;

    public static Context getContext() {
        return application.getApplicationContext();
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
