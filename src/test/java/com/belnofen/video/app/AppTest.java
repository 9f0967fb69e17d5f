/*
 * Checks what App does once Robolectric creates it from the manifest. It is held by AppContext,
 * the LitePal database has the PlayerData table, and the video cache folder exists and is the
 * downloader's cache root. Its uncaught-exception handler starts CrashActivity and then exits. The
 * crash test swaps in a SecurityManager for the life of one thread, so the exit call is recorded
 * and refused instead of ending the JVM.
 */
package com.belnofen.video.app;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import com.belnofen.video.ui.v1.activity.CrashActivity;
import com.cosmos.tv.R;

import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.utils.VideoStorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appIsCreatedFromTheManifestAndSetsUpItsServices() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Identity, not equals: the very application object must be the one held.
        assertTrue(AppContext.getContext() == app);

        // Getting the database runs LitePal's table creation, so the query asks sqlite_master
        // whether the mapped table was made.
        SQLiteDatabase db = LitePal.getDatabase();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{"PlayerData"})) {
            assertTrue(c.moveToFirst());
        }
        assertTrue(VideoStorageUtils.getVideoCacheDir(app).isDirectory());
        // config and cacheRoot are private fields read by reflection; renaming either one in the
        // downloader breaks this check.
        Object config = ReflectionHelpers.getField(VideoDownloadManager.getInstance(), "config");   // the downloader saves into that folder
        assertEquals(VideoStorageUtils.getVideoCacheDir(app).getAbsolutePath(), ReflectionHelpers.getField(config, "cacheRoot"));
    }

    // An exception that nothing catches, on a thread of the running app, opens the crash screen with its type and
    // stack; the handler then ends the process, which the test refuses so that the JVM lives on.
    @Test
    public void anUncaughtExceptionOpensTheCrashScreen() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        SecurityManager previous = System.getSecurityManager();
        // -1 means no exit was attempted; the final check expects the handler to exit with status
        // 0.
        final int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                // Throwing from checkExit refuses System.exit; the exception rises on the crashing
                // thread and ends only that thread.
                throw new SecurityException("exit refused by the test");
            }
        });
        try {
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("broken on purpose");
            });
            thread.start();
            // join waits until the handler has run on that thread, so the started intent and the
            // exit status are both set before the asserts.
            thread.join();
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(0, exitStatus[0]);

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashActivity.class.getName(), intent.getComponent().getClassName());
        // Starting from the application context rather than an activity needs NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        CrashActivity crash = Robolectric.buildActivity(CrashActivity.class, intent).setup().get();
        assertEquals("IllegalStateException", ((TextView) crash.findViewById(R.id.tv_crash_title)).getText().toString());
        String stack = ((TextView) crash.findViewById(R.id.tv_crash_message)).getText().toString();
        // The stack must name this test class, which holds the lambda the thread ran.
        assertTrue(stack.contains("broken on purpose") && stack.contains("at " + AppTest.class.getName()));
    }
}
