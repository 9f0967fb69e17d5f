/*
 * Reports whether an active, connected network exists, and treats any case it cannot check as
 * available.
 */
package app.support.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belnofen.video.Strings;

public class NetworkUtil {
    
    public static boolean isNetworkAvailable(Context context) {
        // A null context, a missing service or an exception all return true, so the caller goes on
        // to probe rather than block the user.
        if (context == null) return true;
        
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) 
                    context.getSystemService(Strings.decrypt(""));
            if (connectivityManager == null) return true;
            
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null NetworkInfo means there is no active network, so the result is false.
            return networkInfo != null && networkInfo.isConnected() 
                    && networkInfo.getState() == NetworkInfo.State.CONNECTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
