/*
 * Checks under Robolectric that ConfigHandler.applyConfig copies values from a JSON string into
 * the static AppConfig fields, posts no sticky ConfigInitEvent when applying stops early, and
 * leaves those fields alone when a later string is not JSON at all.
 */
package com.belnofen.video.webview;

import android.app.Activity;
import android.os.Looper;

import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.holder.ConfigInitEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigHandlerTest {

    // Every key is "" at run time: the one object under "" is the app, user, WeChat and ad section at once, and each
    // field in it is the one value under "". The block list, read next under "", can't also be an array, so applying
    // stops there in its own catch: no site list, no ConfigInitEvent, and the app goes on.
    @Test
    public void applyConfigFillsWhatItsHiddenKeysCanReach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigHandler.applyConfig(activity, "{\"\":{\"\":2}}");
        // Drains the main looper, so anything applyConfig posted to it has run before the fields
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, AppConfig.latestVersionCode);
        assertEquals("2", AppConfig.downloadUrl);
        assertEquals("2", AppConfig.shareText);
        assertEquals("2", AppConfig.wechatAccount);
        assertEquals("2", AppConfig.contactMessage);
        assertNull(EventBus.getDefault().getStickyEvent(ConfigInitEvent.class));

        // A parse failure must change nothing: the version code from the first call is still 2
        // afterwards.
        ConfigHandler.applyConfig(activity, "not json");
        assertEquals(2, AppConfig.latestVersionCode);
    }
}
