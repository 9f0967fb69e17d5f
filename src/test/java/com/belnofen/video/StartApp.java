/*
 * Boots the application as Robolectric builds it from the manifest, starts one activity and waits
 * for its startup work, then reports and captures what the user would see. The activity name comes
 * from the start.activity property. When that is empty, it comes from the package's declared
 * activities, filtered by launcher resolution. The text walk, the dialog report and the screenshot
 * all read the same decor views after the wait.
 */
package com.belnofen.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: creates App from the manifest, starts the launcher (or the activity named by
 * -Dstart.activity), lets the main looper run, prints the texts shown and the dialogs over it, and writes
 * target/screenshots/<full activity name>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {   // the first launcher the manifest declares
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<String> launchers = new ArrayList<>();
            // Launcher resolution gives the set of launcher names but not their manifest order, so
            // the next loop walks the declared activities in order and keeps the first one in that
            // set; with declared A, B, C and launchers {C, B}, name becomes B.
            for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
                launchers.add(info.activityInfo.name);
            }
            for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                if (name.isEmpty() && launchers.contains(info.name)) name = info.name;
            }
        }
        intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        // If no launcher was found, name is still empty and Class.forName throws here, ending the
        // run before anything is printed.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        for (int i = 0; i < 30; i++) {   // 3 s, for the looper and for the app's own threads
            // The real sleep gives the app's own threads time to work, while idleFor moves the
            // looper's clock forward so that delayed posts also come due.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + name + " shows:");
        for (String text : texts) System.out.println("  " + text);
        List<Dialog> dialogs = new ArrayList<>();
        // Filtering on isShowing leaves out dialogs that were shown and have since been dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) dialogs.add(dialog);
        System.out.println("== dialogs over it: " + (dialogs.isEmpty() ? "none" : dialogs.size()));
        for (Dialog dialog : dialogs) {
            List<String> dialogTexts = new ArrayList<>();
            collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("  " + dialog.getClass().getName() + (shadowOf(dialog).isCancelable()
                    ? ", closed by BACK" : ", not closed by BACK") + (dialogTexts.isEmpty() ? ", its texts are empty" : ":"));
            for (String text : dialogTexts) System.out.println("    " + text);
        }

        // The decor is laid out by hand at the qualifier's 360 by 640 dp, which at mdpi are also
        // pixels, so the bitmap matches the configured screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : dialogs) {   // centred over the activity, as Android shows it
            View decor = dialog.getWindow().getDecorView();
            // AT_MOST lets each dialog take its wrapped size up to 320 px wide, leaving a margin
            // on the 360 px screen.
            decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.AT_MOST));
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
            // A dim layer over everything drawn so far; with two dialogs, the first is dimmed
            // again under the second.
            canvas.drawColor(0x99000000);
            canvas.save();
            // A 300 by 200 dialog is moved by (30, 220), which puts its centre at the screen's
            // centre (180, 320).
            canvas.translate((360 - decor.getWidth()) / 2f, (640 - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        // The full class name keeps screenshots of different activities from overwriting each
        // other.
        File file = new File("target/screenshots/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
        // Checked last, so the report and the screenshot are written even when the activity
        // finished itself during startup; only then does the run fail.
        assertFalse(activity.isFinishing());
    }

    /**
     * A depth-first walk in child order, so texts come out in tree order. isShown covers the view
     * and its ancestors, so a hidden subtree is skipped whole. Empty TextViews are left out.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
