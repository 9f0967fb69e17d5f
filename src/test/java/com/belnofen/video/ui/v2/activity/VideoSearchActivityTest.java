package com.belnofen.video.ui.v2.activity;

import android.os.Looper;

import com.belnofen.video.site.SiteParserTest;
import com.belnofen.video.util2.Prefs;
import com.cosmos.tv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoSearchActivityTest {

    @Test
    public void buttonRunsTheSiteSearchWhichEndsInItsErrorPath() throws Exception {
        Prefs.put("", SiteParserTest.RULES);
        VideoSearchActivity activity = Robolectric.buildActivity(VideoSearchActivity.class).setup().get();

        activity.findViewById(R.id.btn).performClick();   // hidden keyword and charset: each site reports an error
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
    }
}
