// Stand-in for the downloader's task database: the task list, kept in a small JSON file in the download folder.
package com.jeffmony.downloader;

import com.jeffmony.downloader.model.VideoTaskItem;
import com.jeffmony.downloader.model.VideoTaskState;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TaskStore {

    private final List<VideoTaskItem> tasks = new ArrayList<>();
    private File file;

    synchronized void load(File folder) {
        file = new File(folder, "tasks.json");
        tasks.clear();
        if (!file.exists()) return;
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            JSONArray array = new JSONArray(new String(data, 0, read, "UTF-8"));
            for (int k = 0; k < array.length(); k++) {
                JSONObject o = array.getJSONObject(k);
                VideoTaskItem item = new VideoTaskItem(o.getString("url"), o.optString("title"));
                int state = o.optInt("state");
                // a task that was queued or running when the app ended is now interrupted
                item.setTaskState(state == VideoTaskState.SUCCESS || state == VideoTaskState.DEFAULT
                        || state == VideoTaskState.ERROR ? state : VideoTaskState.PAUSE);
                item.setProgress(o.optLong("downloadSize"), o.optLong("totalSize"), 0);
                item.setPercent((float) o.optDouble("percent"));
                item.setFilePath(o.optString("filePath", null));
                tasks.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    synchronized void save() {
        if (file == null) return;
        try (OutputStream out = new FileOutputStream(file)) {
            JSONArray array = new JSONArray();
            for (VideoTaskItem item : tasks) {
                array.put(new JSONObject().put("url", item.getUrl()).put("title", item.getTitle())
                        .put("state", item.getTaskState()).put("downloadSize", item.getDownloadSize())
                        .put("totalSize", item.getTotalSize()).put("percent", item.getPercent())
                        .put("filePath", item.getFilePath()));
            }
            out.write(array.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // whether a task for the item's URL is stored already
    public synchronized boolean isTaskStored(VideoTaskItem item) {
        return find(item.getUrl()) != null;
    }

    synchronized VideoTaskItem find(String url) {
        for (VideoTaskItem task : tasks) {
            if (task.getUrl() != null && task.getUrl().equals(url)) return task;
        }
        return null;
    }

    synchronized void add(VideoTaskItem item) {
        tasks.add(item);
        save();
    }

    synchronized void remove(VideoTaskItem item) {
        tasks.remove(item);
        save();
    }

    synchronized List<VideoTaskItem> all() {
        return new ArrayList<>(tasks);
    }
}
