// Stand-in for the downloader's task database: the task list, kept in a small JSON file in the download folder.
package com.jeffmony.downloader;

import com.jeffmony.downloader.p.c_2;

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

    private final List<c_2> tasks = new ArrayList<>();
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
                c_2 item = new c_2(o.getString("url"), o.optString("title"));
                int state = o.optInt("state");
                // a task that was queued or running when the app ended is now interrupted
                item.setTaskState(state == c_2.SUCCESS || state == c_2.DEFAULT || state == c_2.ERROR ? state : c_2.PAUSE);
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
            for (c_2 item : tasks) {
                array.put(new JSONObject().put("url", item.t()).put("title", item.l()).put("state", item.q())
                        .put("downloadSize", item.getDownloadSize()).put("totalSize", item.r())
                        .put("percent", item.m()).put("filePath", item.g()));
            }
            out.write(array.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // whether a task for the item's URL is stored already
    public synchronized boolean f(c_2 item) {
        return find(item.t()) != null;
    }

    synchronized c_2 find(String url) {
        for (c_2 task : tasks) {
            if (task.t() != null && task.t().equals(url)) return task;
        }
        return null;
    }

    synchronized void add(c_2 item) {
        tasks.add(item);
        save();
    }

    synchronized void remove(c_2 item) {
        tasks.remove(item);
        save();
    }

    synchronized List<c_2> all() {
        return new ArrayList<>(tasks);
    }
}
