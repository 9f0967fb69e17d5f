/*
 * Starts each task on its own daemon thread and tracks the tasks in a synchronized list so they
 * can be closed together. start counts and records a task before its thread starts, and remove
 * drops it. stopAll closes each task from a snapshot copy, so a task that removes itself during
 * close does not disturb the loop.
 */
package com.hpplay.task;

import com.hpplay.web.server.core.Task;
import com.belnofen.video.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TaskRunner implements TaskScheduler {
    protected long threadCount;
    private final List<Task> tasks = Collections.synchronizedList(new ArrayList<Task>());

    public List<Task> getTasks() {
        return this.tasks;
    }

    @Override
    public void stopAll() {
        List<Task> localTasks = new ArrayList<>(this.tasks);
        Iterator<Task> iterator = localTasks.iterator();

        while (iterator.hasNext()) {
            Task task = iterator.next();
            task.close();
        }

    }

    protected Thread createThread(Task task) {
        Thread thread = new Thread(task);
        // Daemon threads do not keep the JVM running once all non-daemon threads have ended.
        thread.setDaemon(true);
        // start increments the count before calling this method, so the first thread's name
        // contains 1.
        thread.setName(Strings.decrypt("") + this.threadCount + Strings.decrypt(""));
        return thread;
    }

    @Override
    public void remove(Task task) {
        this.tasks.remove(task);
    }

    @Override
    public void start(Task task) {
        this.threadCount += 1;
        this.tasks.add(task);
        Thread thread = createThread(task);
        thread.start();
    }
}
