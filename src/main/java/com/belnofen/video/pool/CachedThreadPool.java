/*
 * A lazily created, process-wide thread pool with no core threads and no upper limit. The
 * SynchronousQueue holds no tasks, so each submission either reuses an idle thread or starts a new
 * one, and idle threads end after 30 seconds.
 */
package com.belnofen.video.pool;

import android.app.ActivityManager;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 缓存线程池
 */
public final class CachedThreadPool extends ThreadPoolExecutor {

    public CachedThreadPool() {
         super(0, Integer.MAX_VALUE,
                 30L, TimeUnit.SECONDS,
                  new SynchronousQueue<Runnable>());
    }

     private static volatile CachedThreadPool instance = null;

    /**
     * Uses double-checked locking. The volatile field lets threads that skip the lock see the
     * fully built pool.
     */
    public final static CachedThreadPool getInstance() {
        if (instance == null) {
            synchronized (ActivityManager.class) {
                if (instance == null) {
                	instance = new CachedThreadPool();
                }
            }
        }
        return instance;
    }
}
