/*
 * Keeps one static context and uses it to look up resource ids by name in the app's own package.
 */
package app.support.util;

import android.content.Context;

import com.belnofen.video.Strings;

public class ResourceHelper {
    private static Context appContext;
    
    public static int getResourceId(String name) {
        // Returns 0, the same value getIdentifier gives for an unknown name, when setContext has
        // not been called.
        if (appContext == null) return 0;
        return appContext.getResources().getIdentifier(name, Strings.decrypt(""), appContext.getPackageName());
    }
    
    public static void setContext(Context context) {
        // A null argument is ignored, so any earlier context stays in place.
        if (context != null) {
            appContext = context;
        }
    }
}
