/*
 * Robolectric tests drive the download screen against a local MockWebServer and check what reaches
 * its two RecyclerViews, the disk and the task store. Tests type or preload URLs and click row
 * controls. Because downloads finish on other threads, they then poll with waitFor, which sleeps
 * and drains the main looper until a condition built by count or state holds. The list, row and
 * item helpers all go through the lists read by reflection, laying them out first so view holders
 * exist. keep seeds a task on disk and re-initialises the downloader before start(). tearDown
 * finishes the screen and stops the server after every test.
 */
package com.belnofen.video.ui.v1.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belnofen.video.app.App;
import com.belnofen.video.ui.v1.adapter.VideoDownloaderAdapter;
import com.cosmos.tv.R;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.model.VideoTaskState;
import com.jeffmony.downloader.utils.VideoStorageUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloaderActivityTest {

    /**
     * Field names of the activity read by reflection; renaming either field in the activity breaks
     * every lookup here.
     */
    private static final String LOADING = "downloadingRecyclerView", FINISHED = "finishedRecyclerView";
    /**
     * Each test enqueues its responses in request order; the server starts on the first url() call
     * and is shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private VideoDownloaderActivity activity;

    @After
    public void tearDown() throws Exception {
        // Null when a test fails before start() or never calls it, as in tests that build the
        // activity elsewhere.
        if (activity != null) activity.finish();
        server.shutdown();
    }

    /**
     * Byte k holds k cut to 8 bits, so the pattern repeats every 256 bytes (index 300 holds 44);
     * files are compared against a fresh copy byte for byte.
     */
    private static byte[] body(int size) {
        byte[] data = new byte[size];
        for (int k = 0; k < size; k++) data[k] = (byte) k;
        return data;
    }

    private void start() {
        // setup() runs create, start and resume; idling then runs whatever those posted to the
        // main thread.
        activity = Robolectric.buildActivity(VideoDownloaderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView list(String name) {
        RecyclerView list = ReflectionHelpers.getField(activity, name);
        // Robolectric does no layout by itself; without this measure and layout at 480x800,
        // findViewHolderForAdapterPosition returns null. Only rows that fit in 800 px get a
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private View row(String name, int position, int id) {
        View row = list(name).findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 returns the whole row, so a test can click the row itself rather than a
        // child.
        return id == 0 ? row : row.findViewById(id);
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of 50 ms, about 10 s; idling each round delivers callbacks that
        // download threads posted to the main looper.
        for (int k = 0; k < 200 && !condition.call(); k++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so a timeout fails here instead of passing silently.
        assertTrue(condition.call());
    }

    private Callable<Boolean> count(String name, int n) {
        return () -> list(name).getAdapter().getItemCount() == n;
    }

    private VideoTaskItem item(String name, int position) {
        return ((VideoDownloaderAdapter) list(name).getAdapter()).getItem(position);
    }

    private Callable<Boolean> state(String name, int n, int state) {
        // Looks at the last row, n - 1, so the condition tracks the newest task as rows are
        // appended.
        return () -> list(name).getAdapter().getItemCount() == n && item(name, n - 1).getTaskState() == state;
    }

    private VideoTaskItem addTypedUrl(String url) {
        ((EditText) activity.findViewById(R.id.url)).setText(url);
        // The id downlaod is used as it stands in the layout.
        activity.findViewById(R.id.downlaod).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh item with only the URL and an empty title, not the manager's own instance; the
        // deletion test hands it to isTaskStored.
        return new VideoTaskItem(url, "");
    }

    @Test
    public void typedUrlDownloadsIntoTheAppFolderAndMovesToTheFinishedTab_twoTabsAndGauge() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(body(50000))));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1000 blocks with 250 free: at 4096 B a block, total is 4,096,000 B and free is 1,024,000
        // B. Shown in 1000-based units, that is 1.02 MB and 4.10 MB; in use is (1000 - 250) / 1000
        // = 75 %.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);   // 4096 B blocks
        start();
        ViewGroup tabs = ((CommonNavigator) ((ViewGroup) activity.findViewById(R.id.magic_indicator)).getChildAt(0))
                .getTitleContainer();
        assertEquals(2, tabs.getChildCount());
        // Tapping the second title must move the pager to page 1.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        // storage gauge: free, then total (its labels are hidden), and the share in use
        assertEquals("1.02 MB4.10 MB", ((TextView) activity.findViewById(R.id.storage_size)).getText().toString());
        // The 75 worked out above for the registered stats.
        assertEquals(75, ((ProgressBar) activity.findViewById(R.id.storage_progress)).getProgress());

        addTypedUrl(server.url("/movie.mp4").toString());
        waitFor(count(FINISHED, 1));

        assertEquals(0, list(LOADING).getAdapter().getItemCount());
        // The finished row's path must sit directly in the downloader's video cache folder.
        File file = new File(item(FINISHED, 0).getFilePath());
        assertEquals(VideoStorageUtils.getVideoCacheDir(RuntimeEnvironment.getApplication()), file.getParentFile());
        assertTrue(Arrays.equals(body(50000), Files.readAllBytes(file.toPath())));
        // The row uses 1024-based units, unlike the gauge: 50000 / 1024 = 48.828, shown as 48.83
        // KB.
        assertTrue(((TextView) row(FINISHED, 0, R.id.size)).getText().toString().contains("48.83 KB"));
    }

    // tasks kept from an earlier run: the downloader reloads them from its folder at the app's start
    private File keep(String url, String title, int state, byte[] content) throws Exception {
        // Always writes kept.mp4 and one tasks.json entry, so each test seeds at most one task.
        // url and title go into the JSON unescaped, so they must hold no quote or backslash.
        File folder = VideoStorageUtils.getVideoCacheDir(RuntimeEnvironment.getApplication());
        File file = new File(folder, "kept.mp4");
        Files.write(file.toPath(), content);
        Files.write(new File(folder, "tasks.json").toPath(), ("[{\"url\":\"" + url + "\",\"title\":\"" + title
                + "\",\"state\":" + state + ",\"filePath\":\"" + file + "\"}]").getBytes("UTF-8"));
        ((App) RuntimeEnvironment.getApplication()).initDownloader();
        // The caller must call start() after this so the reloaded task is listed.
        return file;
    }

    @Test
    public void actionIconStartsPausesAndResumesATask() throws Exception {
        // The first response is throttled to 20000 bytes per 100 ms, so its 600000 bytes take
        // about 3 s, leaving time to pause mid-transfer. The second, unthrottled response serves
        // the resumed request.
        server.enqueue(new MockResponse().setBody(new Buffer().write(body(600000))).throttleBody(20000, 100, TimeUnit.MILLISECONDS));
        server.enqueue(new MockResponse().setBody(new Buffer().write(body(600000))));
        String url = server.url("/ep1.mp4").toString();
        // An empty file in state DEFAULT puts the task in the loading list without starting it.
        keep(url, "ep1", VideoTaskState.DEFAULT, new byte[0]);
        start();
        waitFor(state(LOADING, 1, VideoTaskState.DEFAULT));
        assertEquals("ep1", ((TextView) row(LOADING, 0, R.id.title)).getText().toString());

        // In DEFAULT the action icon starts the task; in DOWNLOADING the same icon pauses it, and
        // in PAUSE it resumes it.
        row(LOADING, 0, R.id.action_icon).performClick();
        waitFor(state(LOADING, 1, VideoTaskState.DOWNLOADING));
        assertEquals(View.VISIBLE, row(LOADING, 0, R.id.speed).getVisibility());
        row(LOADING, 0, R.id.action_icon).performClick();
        waitFor(state(LOADING, 1, VideoTaskState.PAUSE));
        // The extra wait and drain lets any late callback land; the task must still read PAUSE
        // afterwards.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VideoTaskState.PAUSE, item(LOADING, 0).getTaskState());
        // A non-zero bar proves bytes had been written before the pause.
        assertTrue(((ProgressBar) row(LOADING, 0, R.id.progress)).getProgress() > 0);

        row(LOADING, 0, R.id.action_icon).performClick();
        waitFor(count(FINISHED, 1));
        // After resuming, the file must hold the whole body, not only the part written after the
        // pause.
        assertTrue(Arrays.equals(body(600000), Files.readAllBytes(new File(item(FINISHED, 0).getFilePath()).toPath())));
    }

    @Test
    public void deletingAFinishedTaskRemovesItsRowAndFile() throws Exception {
        // A 5-byte body is enough for the task to finish.
        server.enqueue(new MockResponse().setBody("video"));
        start();
        VideoTaskItem task = addTypedUrl(server.url("/gone.mp4").toString());
        waitFor(count(FINISHED, 1));
        File file = new File(item(FINISHED, 0).getFilePath());
        assertTrue(file.exists());

        // Clicking the whole row opens a dialog of entries.
        row(FINISHED, 0, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Walks the content view's first child, then its last child, then clicks that group's last
        // child, the delete entry; this depends on the dialog's layout order.
        ViewGroup entries = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        entries = (ViewGroup) entries.getChildAt(entries.getChildCount() - 1);
        entries.getChildAt(entries.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, list(FINISHED).getAdapter().getItemCount());
        // Deletion must remove the task from the store as well as from the list and the disk.
        assertFalse(VideoDownloadManager.getInstance().getTaskStore().isTaskStored(task));
        assertFalse(file.exists());
    }

    @Test
    public void anEmptyOrBadUrlEndsInAnErrorRow() throws Exception {
        start();
        // An empty string and a non-URL each add a row that ends in ERROR; the second wait counts
        // 2 rows, so errors pile up rather than replace one another.
        addTypedUrl("");
        waitFor(state(LOADING, 1, VideoTaskState.ERROR));
        addTypedUrl("no url");
        waitFor(state(LOADING, 2, VideoTaskState.ERROR));
    }

    // rotation or the system destroys the screen without finishing it: its storage gauge and its lists get no more updates
    @Test
    public void aDestroyedScreenStopsItsStorageMonitorAndDownloadListener() throws Exception {
        server.enqueue(new MockResponse().setBody("video"));
        keep(server.url("/ep3.mp4").toString(), "ep3", VideoTaskState.DEFAULT, new byte[0]);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
        // The controller is kept so the test can drive pause, stop and destroy itself.
        ActivityController<VideoDownloaderActivity> controller = Robolectric.buildActivity(VideoDownloaderActivity.class).setup();
        activity = controller.get();
        waitFor(state(LOADING, 1, VideoTaskState.DEFAULT));
        VideoTaskItem task = item(LOADING, 0);
        // The task is started and the screen is destroyed at once, while the download runs.
        row(LOADING, 0, R.id.action_icon).performClick();
        controller.pause().stop().destroy();
        Thread.sleep(1200);   // a storage pass begun before the destroy lands first
        shadowOf(Looper.getMainLooper()).idle();
        // With 500 of 1000 blocks free, a live gauge would show 2.05 MB (500 × 4096 = 2,048,000 B)
        // and 50; the old text below shows it stopped.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
        // The task still reaches SUCCESS after the destroy; only the screen's listener is gone.
        waitFor(() -> task.getTaskState() == VideoTaskState.SUCCESS);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1.02 MB4.10 MB", ((TextView) activity.findViewById(R.id.storage_size)).getText().toString());
        // The finished list never received the completed task.
        assertEquals(0, list(FINISHED).getAdapter().getItemCount());
    }

    @Test
    public void playingAFinishedDownloadOpensTheFullScreenPlayer() throws Exception {
        // State SUCCESS with a 10-byte file puts the task straight into the finished list; the URL
        // is never requested.
        File file = keep("http://localhost/kept.mp4", "ep2", VideoTaskState.SUCCESS, body(10));
        start();
        waitFor(count(FINISHED, 1));

        // On a finished row the action icon plays the file rather than downloading.
        row(FINISHED, 0, R.id.action_icon).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("ep2", intent.getStringExtra(Intent.EXTRA_TITLE));

        // The player is built from the captured intent and must play the local file's absolute
        // path, not the task's URL.
        FullScreenPlayerActivity<?> player = Robolectric.buildActivity(FullScreenPlayerActivity.class, intent).setup().get();
        assertEquals(file.getAbsolutePath(), player.videoView.getUrl());
    }
}
