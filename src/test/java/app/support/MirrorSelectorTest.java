/*
 * Robolectric tests of MirrorSelector's two failure endings. With no active network,
 * findAvailableMirror shows a dialog that cannot be cancelled, and its positive button finishes
 * the activity. When no mirror answers, the callback receives onError, and the negative button of
 * showCopyDialog posts a toast. Both tests run the main looper by hand with idle(), because
 * dialogs and callback results are posted there rather than run inline.
 */
package app.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.belnofen.video.Strings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MirrorSelectorTest {

    // The connectivity manager, asked for under its hidden name, has no active network: the job ends in its
    // no-network dialog, which closes the activity only when the user taps it.
    @Test
    public void noNetworkEndsInItsDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network on the shadow is what sends findAvailableMirror into its
        // no-network branch.
        shadowOf(manager).setActiveNetworkInfo(null);
        // Wrapping the real activity keeps it as the dialog's owner, so finishing can be seen on
        // that activity, while only the service lookup is redirected.
        Context context = new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                return name.equals(Strings.decrypt("")) ? manager : super.getSystemService(name);
            }
        };
        MirrorSelector.findAvailableMirror(context, "", null);
        // The dialog is posted to the main looper, so nothing shows until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // BACK cannot dismiss it, so the button is the only way out; the isFinishing checks before
        // and after the click show that only the click ends the activity.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    // Probing the hidden mirrors finds none: onError, then the copy dialog, whose copy button toasts.
    @Test
    public void hiddenMirrorsEndInTheCopyDialog() throws Exception {
        // A one-element array lets the anonymous callback write a result that the test thread
        // reads; null means no callback has come yet.
        final String[] result = new String[1];
        MirrorSelector.findAvailableMirror(null, "", new MirrorSelector.MirrorCallback() {
            @Override
            public void onSuccess(String mirror) {
                result[0] = "found " + mirror;
            }

            @Override
            public void onError(String message) {
                result[0] = "error";
            }
        });
        // Polls at most 100 times 50 ms, about 5 s, because the probing runs off the main thread
        // and its result is posted back to the looper, which only runs when idled here.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("error", result[0]);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MirrorSelector.showCopyDialog(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button is the copy action; its toast is the only result checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());
    }
}
