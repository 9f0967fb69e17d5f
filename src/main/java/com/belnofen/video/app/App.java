/*
 * Application entry point that installs a process-wide crash handler and then starts the app's
 * libraries in a fixed order during onCreate. initSdks first brings up crash reporting,
 * preferences, the global context holder and the local database. It then binds the casting SDK and
 * starts analytics, and finally configures HTTP, the video player, the downloader and the remote
 * config fetch. The casting bind result arrives through a callback and is kept in a static flag
 * that isSdkBound exposes.
 */
package com.belnofen.video.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.jeffmony.downloader.VideoDownloadConfig;
import com.jeffmony.downloader.VideoDownloadManager;
import com.jeffmony.downloader.utils.VideoStorageUtils;
import com.belnofen.video.Strings;
import com.belnofen.video.config2.AppConfig;
import com.belnofen.video.network.ConfigFetcher;
import com.belnofen.video.ui.v1.activity.CrashActivity;
import com.belnofen.video.util2.Prefs;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;

public class App extends Application {
    /**
     * Stays false until the bind callback reports success, so callers that check it before the
     * callback fires see false.
     */
    private static boolean sdkBound = false;
    private static final String TAG = App.class.getSimpleName();

    /**
     * Replaces the default crash behaviour. It opens CrashActivity in a fresh task with the
     * throwable as an extra, then ends the process so the failed state is not reused.
     */
    private Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            startActivity(new Intent(App.this, CrashActivity.class).putExtra(Strings.decrypt(""), e)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            System.exit(0);
        }
    };

    private void initSdks() {
        CrashReport.initCrashReport(getApplicationContext(), Strings.decrypt(""), false);
        Prefs.init(this, Strings.decrypt(""));
        // Must run before anything calls AppContext.getContext, because that call dereferences the
        // stored application.
        AppContext.setApplication(this);
        LitePal.initialize(this);
        // getDatabase forces the database to be opened or created now rather than on the first
        // query.
        LitePal.getDatabase();
        LelinkSourceSDK.getInstance().bindSdk(this, AppConfig.lelinkAppId, AppConfig.lelinkAppSecret, new IBindSdkListener() {
            @Override
            public void onBindCallback(boolean success) {
                String message = Strings.decrypt("") + (success ? Strings.decrypt("") : Strings.decrypt(""));
                // Only the bind result is kept; the message built above is not passed on anywhere
                // here.
                sdkBound = success;
            }
        });
        UMConfigure.init(this, Strings.decrypt(""), Strings.decrypt(""), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        initHttpClient();
        initVideoPlayer();
        initDownloader();
        initRemoteConfig();
    }

    private void initVideoPlayer() {
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setLogEnabled(false)
                .setPlayerFactory(IjkPlayerFactory.create())
                .build());
    }

    public static boolean isSdkBound() {
        return sdkBound;
    }

    private void initHttpClient() {
        // Connect and read each time out after 10,000 ms, which is 10 seconds.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build());
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Starts the fetch and returns at once. Neither callback changes any state in this class, so a
     * failure has no effect here.
     */
    public void initRemoteConfig() {
        ConfigFetcher.fetchConfig(new ConfigFetcher.ResultCallback() {
            @Override
            public void onSuccess() {
                Strings.decrypt("");
            }

            @Override
            public void onFailure(Exception error) {
                String message = Strings.decrypt("") + error.toString();
            }
        });
    }

    public void initDownloader() {
        // mkdir creates only the last directory level, so if a parent is missing the folder is not
        // created.
        File folder = VideoStorageUtils.getVideoCacheDir(this);
        if (!folder.exists()) folder.mkdir();

        VideoDownloadManager.Build builder = new VideoDownloadManager.Build(this);
        builder.setCacheRoot(folder.getAbsolutePath());
        // Sets two timeouts of 60 × 1000 = 60,000 ms each.
        builder.setTimeOut(60 * 1000, 60 * 1000);
        // Allows at most three concurrent downloads; certificate errors are not ignored and M3U8
        // segments are left unmerged.
        builder.setConcurrentCount(3);
        builder.setIgnoreCertErrors(false);
        builder.setShouldM3U8Merged(false);
        VideoDownloadConfig config = builder.buildConfig();
        VideoDownloadManager.getInstance().initConfig(config);
        VideoDownloadManager.getInstance().setGlobalDownloadListener(new com.jeffmony.downloader.listener.DownloadListener());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler is installed before initSdks, so a crash while starting any SDK also reaches
        // CrashActivity.
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        initSdks();
    }
}
