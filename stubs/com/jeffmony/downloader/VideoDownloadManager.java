// Stand-in for the downloader's VideoDownloadManager. Downloads with okhttp into the configured folder: plain files
// (resumed with Range) and HLS playlists (segments + local playlist).
package com.jeffmony.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jeffmony.downloader.listener.DownloadListener;
import com.jeffmony.downloader.listener.IDownloadInfosCallback;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.model.VideoTaskState;
import com.jeffmony.downloader.utils.VideoStorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class VideoDownloadManager {

    private static final VideoDownloadManager sInstance = new VideoDownloadManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TaskStore store = new TaskStore();
    private final Map<String, Worker> workers = new ConcurrentHashMap<>();
    private final List<IDownloadInfosCallback> infoCallbacks = new ArrayList<>();
    private volatile DownloadListener listener;
    private VideoDownloadConfig config;
    private OkHttpClient client;
    private ExecutorService executor;

    public static VideoDownloadManager getInstance() {
        return sInstance;
    }

    public synchronized void initConfig(VideoDownloadConfig config) {
        this.config = config;
        File folder = new File(config.cacheRoot);
        folder.mkdirs();
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                .build();
        if (executor != null) executor.shutdownNow();
        executor = Executors.newFixedThreadPool(Math.max(1, config.concurrentCount));
        store.load(folder);
    }

    public void setGlobalDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public TaskStore getTaskStore() {
        return store;
    }

    public void startDownload(VideoTaskItem item) {
        if (config == null || item == null || item.getUrl() == null) return;
        VideoTaskItem task = store.find(item.getUrl());
        if (task == null) {
            task = item;
            task.setFilePath(targetFile(task.getUrl()).getAbsolutePath());
            store.add(task);
            notifyInfos();
        } else if (task.getTaskState() == VideoTaskState.SUCCESS || workers.containsKey(task.getUrl())) {
            return;
        }
        enqueue(task);
    }

    public void pauseDownloadTask(String url) {
        Worker worker = workers.remove(url);
        VideoTaskItem task = store.find(url);
        if (worker != null) {
            synchronized (worker) { // waits for a progress report under way, so that PAUSE is the last state set
                worker.stopped = true;
            }
        }
        if (task != null && task.getTaskState() != VideoTaskState.SUCCESS && task.getTaskState() != VideoTaskState.ERROR) {
            setState(task, VideoTaskState.PAUSE);
        }
    }

    public void resumeDownload(String url) {
        VideoTaskItem task = store.find(url);
        if (task != null && task.getTaskState() != VideoTaskState.SUCCESS && !workers.containsKey(url)) enqueue(task);
    }

    public void deleteVideoTask(VideoTaskItem item, boolean deleteSourceFile) {
        Worker worker = workers.remove(item.getUrl());
        if (worker != null) worker.stopped = true;
        VideoTaskItem task = store.find(item.getUrl());
        if (task != null) store.remove(task);
        if (deleteSourceFile && config != null) {
            delete(targetFile(item.getUrl()));
            delete(new File(config.cacheRoot, md5(item.getUrl())));
        }
    }

    public void fetchDownloadItems(IDownloadInfosCallback callback) {
        synchronized (infoCallbacks) {
            infoCallbacks.add(callback);
        }
        notifyInfos();
    }

    public void removeDownloadInfosCallback(IDownloadInfosCallback callback) {
        synchronized (infoCallbacks) {
            infoCallbacks.remove(callback);
        }
    }

    private void notifyInfos() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<IDownloadInfosCallback> callbacks;
                synchronized (infoCallbacks) {
                    callbacks = new ArrayList<>(infoCallbacks);
                }
                for (IDownloadInfosCallback callback : callbacks) {
                    callback.onDownloadInfos(store.all());
                }
            }
        });
    }

    private void enqueue(VideoTaskItem task) {
        Worker worker = new Worker(task);
        workers.put(task.getUrl(), worker);
        setState(task, VideoTaskState.PENDING);
        executor.execute(worker);
    }

    private void setState(final VideoTaskItem task, final int state) {
        task.setTaskState(state);
        if (state == VideoTaskState.PENDING || state == VideoTaskState.PAUSE || state == VideoTaskState.ERROR
                || state == VideoTaskState.SUCCESS) {
            store.save();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadListener l = listener;
                if (l == null) return;
                switch (state) {
                    case VideoTaskState.PENDING: l.onDownloadPending(task); break;
                    case VideoTaskState.PREPARE: l.onDownloadPrepare(task); break;
                    case VideoTaskState.START: l.onDownloadStart(task); break;
                    case VideoTaskState.DOWNLOADING: l.onDownloadProgress(task); break;
                    case VideoTaskState.SUCCESS: l.onDownloadSuccess(task); break;
                    case VideoTaskState.ERROR: l.onDownloadError(task); break;
                    case VideoTaskState.PAUSE: l.onDownloadPause(task); break;
                    default: l.onDownloadDefault(task); break;
                }
            }
        });
    }

    private File targetFile(String url) {
        String path = HttpUrl.parse(url) != null ? HttpUrl.parse(url).encodedPath() : url;
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 && name.length() - dot <= 5 ? name.substring(dot) : ".mp4";
        return new File(config.cacheRoot, md5(url) + (ext.equalsIgnoreCase(".m3u8") ? ".ts" : ext));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }

    private final class Worker implements Runnable {
        final VideoTaskItem task;
        volatile boolean stopped;
        private long lastReport;
        private long lastBytes;

        Worker(VideoTaskItem task) {
            this.task = task;
        }

        @Override
        public void run() {
            // one worker per task at a time: a resumed task waits until its paused worker has let go of the file
            synchronized (task) {
                if (stopped) return;
                setState(task, VideoTaskState.PREPARE);
                try {
                    boolean hlsUrl = task.getUrl().toLowerCase().split("\\?")[0].endsWith(".m3u8");
                    Response response = open(task.getUrl(), hlsUrl ? null : targetFile(task.getUrl()));
                    if (hlsUrl || response.header("Content-Type", "").toLowerCase().contains("mpegurl")) {
                        downloadHls(response);
                    } else {
                        downloadFile(response, targetFile(task.getUrl()));
                    }
                    if (stopped) return;
                    task.setPercent(100);
                    setState(task, VideoTaskState.SUCCESS);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!stopped) setState(task, VideoTaskState.ERROR);
                } finally {
                    workers.remove(task.getUrl(), this);
                }
            }
        }

        private Response open(String url, File partial) throws IOException {
            Request.Builder request = new Request.Builder().url(url);
            if (partial != null && partial.length() > 0) request.header("Range", "bytes=" + partial.length() + "-");
            Response response = client.newCall(request.build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response;
        }

        private void downloadFile(Response response, File file) throws IOException {
            boolean append = response.code() == 206;
            long offset = append ? file.length() : 0;
            ResponseBody body = response.body();
            long length = body.contentLength();
            long total = length >= 0 ? offset + length : -1;
            task.setFilePath(file.getAbsolutePath());
            setState(task, VideoTaskState.START);
            lastBytes = offset;
            lastReport = System.currentTimeMillis();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                long done = offset;
                byte[] buffer = new byte[8192];
                int n;
                while (!stopped && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    report(done, total, false);
                }
                report(done, total < 0 ? done : total, true);
            } finally {
                response.close();
            }
        }

        private void downloadHls(Response response) throws IOException {
            HttpUrl base = response.request().url();
            String playlist = response.body().string();
            response.close();
            // a master playlist names variant streams: follow the first one
            String variant = firstUri(playlist, "#EXT-X-STREAM-INF");
            if (variant != null) {
                Response next = open(base.resolve(variant).toString(), null);
                base = next.request().url();
                playlist = next.body().string();
                next.close();
            }
            File dir = new File(config.cacheRoot, md5(task.getUrl()));
            dir.mkdirs();
            StringBuilder local = new StringBuilder();
            List<String> segments = new ArrayList<>();
            for (String line : playlist.split("\r?\n")) {
                String trimmed = line.trim();
                if (trimmed.isEmpty()) continue;
                if (!trimmed.startsWith("#")) {
                    segments.add(base.resolve(trimmed).toString());
                    trimmed = segments.size() - 1 + ".ts";
                } else if (trimmed.startsWith("#EXT-X-KEY") && trimmed.contains("URI=\"")) {
                    int start = trimmed.indexOf("URI=\"") + 5;
                    int end = trimmed.indexOf('"', start);
                    trimmed = trimmed.substring(0, start) + base.resolve(trimmed.substring(start, end)) + trimmed.substring(end);
                }
                local.append(trimmed).append('\n');
            }
            setState(task, VideoTaskState.START);
            long done = 0;
            lastReport = System.currentTimeMillis();
            for (int k = 0; k < segments.size() && !stopped; k++) {
                File segment = new File(dir, k + ".ts");
                if (!segment.exists()) {
                    File part = new File(dir, k + ".ts.part");
                    Response r = open(segments.get(k), part);
                    downloadSegment(r, part);
                    if (stopped) return;
                    part.renameTo(segment);
                }
                done += segment.length();
                long estimate = done * segments.size() / (k + 1);
                report(done, estimate, k == segments.size() - 1);
            }
            if (stopped) return;
            File localPlaylist = new File(dir, "local.m3u8");
            try (OutputStream out = new FileOutputStream(localPlaylist)) {
                out.write(local.toString().getBytes("UTF-8"));
            }
            task.setFilePath(localPlaylist.getAbsolutePath());
            if (config.shouldM3U8Merged) {
                File merged = targetFile(task.getUrl());
                try (OutputStream out = new FileOutputStream(merged)) {
                    for (int k = 0; k < segments.size(); k++) {
                        copy(new FileInputStream(new File(dir, k + ".ts")), out);
                    }
                }
                delete(dir);
                task.setFilePath(merged.getAbsolutePath());
            }
        }

        private void downloadSegment(Response response, File part) throws IOException {
            boolean append = response.code() == 206;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while (!stopped && (n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            } finally {
                response.close();
            }
        }

        private void copy(InputStream in, OutputStream out) throws IOException {
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            } finally {
                in.close();
            }
        }

        private String firstUri(String playlist, String tag) {
            String[] lines = playlist.split("\r?\n");
            for (int k = 0; k < lines.length - 1; k++) {
                if (lines[k].startsWith(tag)) {
                    for (int m = k + 1; m < lines.length; m++) {
                        if (!lines[m].trim().isEmpty() && !lines[m].startsWith("#")) return lines[m].trim();
                    }
                }
            }
            return null;
        }

        // updates size and speed and tells the listener at most twice a second (nothing more once paused)
        private synchronized void report(long done, long total, boolean last) {
            long now = System.currentTimeMillis();
            if (stopped || !last && now - lastReport < 500) return;
            float speed = now > lastReport ? (done - lastBytes) * 1000f / (now - lastReport) : 0;
            task.setProgress(done, total, speed);
            lastReport = now;
            lastBytes = done;
            setState(task, VideoTaskState.DOWNLOADING);
        }
    }

    public static class Build {
        private String cacheRoot;
        private int readTimeout = 60 * 1000;
        private int connTimeout = 60 * 1000;
        private int concurrentCount = 3;
        private boolean shouldM3U8Merged;

        public Build(Context context) {
            cacheRoot = VideoStorageUtils.getVideoCacheDir(context).getAbsolutePath();
        }

        public Build setCacheRoot(String cacheRoot) {
            this.cacheRoot = cacheRoot;
            return this;
        }

        public Build setTimeOut(int readTimeout, int connTimeout) {
            this.readTimeout = readTimeout;
            this.connTimeout = connTimeout;
            return this;
        }

        public Build setConcurrentCount(int concurrentCount) {
            this.concurrentCount = concurrentCount;
            return this;
        }

        // this stand-in always checks certificates
        public Build setIgnoreCertErrors(boolean ignoreCertErrors) {
            return this;
        }

        public Build setShouldM3U8Merged(boolean shouldM3U8Merged) {
            this.shouldM3U8Merged = shouldM3U8Merged;
            return this;
        }

        public VideoDownloadConfig buildConfig() {
            return new VideoDownloadConfig(cacheRoot, readTimeout, connTimeout, concurrentCount, shouldM3U8Merged);
        }
    }
}
