package com.belnofen.video.app;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jeffmony.downloader.s.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appIsCreatedFromTheManifestAndSetsUpItsServices() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(AppContext.getContext() == app);

        SQLiteDatabase db = LitePal.getDatabase();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{"PlayerData"})) {
            assertTrue(c.moveToFirst());
        }
        assertTrue(h.f(app).isDirectory());
    }
}
