/*
 * Buffers log lines in two in-memory queues, primary and secondary, and writes them to file
 * through a LogWriter. Callers post lines with logPrimary or logSecondary. A dedicated
 * HandlerThread appends each line to the matching queue and flushes that queue once its byte count
 * would reach 100 KiB. startWithMode records the directory and mode and starts an injected
 * LogScheduler. flushByMode, flushAndArchive and stop write out queued lines, and stop also closes
 * the file. Queue and file work are synchronized on the single instance.
 */
package com.hpplay.logwriter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.belnofen.video.Strings;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 双区域日志写入器。
 * <p>
 * 功能：
 * 1. 按模式写入主区/备份区日志；
 * 2. 根据内存阈值触发异步落盘；
 * 3. 打包日志目录。
 */
public class BufferedLogWriter {

    private static final String TAG = Strings.decrypt("");
    /**
     * 更新模式，不写日志
     */
    public static final int MODE_NONE = 0;

    /**
     * 更新模式，只写主日志
     */
    public static final int MODE_PRIMARY = 1;

    /**
     * 更新模式，只写备份日志
     */
    public static final int MODE_SECONDARY = 2;

    /**
     * 更新模式，都写入
     */
    public static final int MODE_BOTH = 100;

    /**
     * 缓存占用超过这个值时，直接写入文件
     */
    public static final long FLUSH_THRESHOLD_BYTES = 100 * 1024;

    /**
     * 单次写入的内容上限
     */
    public static final long MAX_BATCH_BYTES = 200 * 1024;


    /**
     * Values of msg.what that the handler in the constructor routes to appendPrimary and
     * appendSecondary.
     */
    private static final int MSG_WRITE_PRIMARY = 1;
    private static final int MSG_WRITE_SECONDARY = 11;
    private Context appContext;
    /**
     * 是否正在运行
     */
    private boolean running = false;
    /**
     * 抽象的日志访问器
     */
    private LogWriter logFile;
    /**
     * 主区缓存
     */
    private volatile ConcurrentLinkedQueue<String> primaryQueue = new ConcurrentLinkedQueue<>();
    /**
     * Byte total of the lines queued since the last flush, used for the threshold. It is reset by
     * the append path and clearBuffers, not by flushPrimary itself.
     */
    private volatile long primaryQueueBytes = 0;
    /**
     * 备区缓存
     */

    private volatile ConcurrentLinkedQueue<String> secondaryQueue = new ConcurrentLinkedQueue<>();
    /**
     * The same byte tally for secondaryQueue.
     */
    private volatile long secondaryQueueBytes = 0;
    /**
     * 日志文件夹
     */
    private String logDir;
    /**
     * 更新日志的方式
     */
    private int flushMode = MODE_BOTH;
    /**
     * 更新日志的线程
     */
    private HandlerThread handlerThread = new HandlerThread(Strings.decrypt(""));
    private Handler handler;
    /**
     * Optional. It comes from setScheduler, is started by startWithMode and stopped by stop, and
     * is skipped while null.
     */
    private LogScheduler scheduler;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built writer.
     */
    private static volatile BufferedLogWriter instance;

    private BufferedLogWriter() {
        // The thread must be started first: getLooper returns null for a thread that was never
        // started, and the Handler below is bound to that looper.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // An exception from one message, such as a null obj, is passed to ErrorLogger and
                // not rethrown, so later messages are still handled.
                try {
                    switch (msg.what) {
                        case MSG_WRITE_PRIMARY:
                            appendPrimary(msg.obj.toString());
                            break;
                        case MSG_WRITE_SECONDARY:
                            appendSecondary(msg.obj.toString());
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    ErrorLogger.error(Strings.decrypt(""), e);
                }
            }
        };
    }

    /**
     * The first call creates the writer and starts its thread; later calls return the same
     * instance.
     */
    public static BufferedLogWriter getInstance() {
        if (instance == null) {
            synchronized (BufferedLogWriter.class) {
                if (instance == null) {
                    instance = new BufferedLogWriter();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the handler thread. Example: with 102,000 bytes queued, a 500-byte line makes
     * 102,500, which is at least 102,400. The queue is flushed first, and the line becomes its
     * only entry with a count of 500. Lengths come from String.getBytes in the platform default
     * charset, so characters outside ASCII count as several bytes.
     */
    private synchronized void appendPrimary(String line) {
        try {
            long len = line.getBytes().length;
            if (primaryQueueBytes + len >= FLUSH_THRESHOLD_BYTES) {
                flushPrimary();
                primaryQueueBytes = 0;
            }
            primaryQueue.add(line);
            primaryQueueBytes += len;
        } catch (Exception e) {
            ErrorLogger.error(TAG, e);
        }
    }

    /**
     * Same rule as appendPrimary, applied to the secondary queue.
     */
    private synchronized void appendSecondary(String line) {
        try {
            long len = line.getBytes().length;
            if (secondaryQueueBytes + len >= FLUSH_THRESHOLD_BYTES) {
                flushSecondary();
                secondaryQueueBytes = 0;
            }
            secondaryQueue.add(line);
            secondaryQueueBytes += len;
        } catch (Exception e) {
            ErrorLogger.error(TAG, e);
        }
    }

    /**
     * With flush true, both queues are written before being cleared; with false, everything queued
     * is dropped. Both counts end at 0 either way.
     */
    private synchronized void clearBuffers(boolean flush) {
        try {
            if (flush) {
                flushPrimary();
                flushSecondary();
            }
            primaryQueue.clear();
            primaryQueueBytes = 0;
            secondaryQueue.clear();
            secondaryQueueBytes = 0;
        } catch (Exception e) {
            ErrorLogger.error(TAG, e);
        }
    }


    /**
     * Drains primaryQueue into one newline-joined batch, removing each line as it is taken. It
     * stops taking lines once the batch passes 204,800 characters, and lines after that stay
     * queued. A batch of 204,800 bytes or more is not written, and its lines have already been
     * removed from the queue.
     */
    private synchronized void flushPrimary() {
        try {
            StringBuilder builder = new StringBuilder();
            Iterator<String> iterator = primaryQueue.iterator();

            while (iterator.hasNext()) {
                String str = iterator.next();
                builder.append(str);
                builder.append("\n");
                try {
                    iterator.remove();
                } catch (Exception e) {
                    ErrorLogger.error(TAG, e);
                }
                //最多只写入200k的内容，多余的就丢弃了
                if (builder.length() > MAX_BATCH_BYTES) {
                    break;
                }
            }
            // logDir is set by startWithMode, so a flush before start hands the LogWriter a null
            // directory.
            if (logFile == null) {
                LogWriter writer = new LogWriter();
                writer.init(logDir);
                logFile = writer;
            }
            byte[] temp = builder.toString().getBytes();
            //最多只写入200k的内容，多余的就丢弃了
            if (temp.length < MAX_BATCH_BYTES) {
                logFile.write(temp);
            }
        } catch (Exception e) {
            ErrorLogger.error(TAG, e);
        }
    }

    /**
     * Same as flushPrimary, but for secondaryQueue, and written through writeBackup instead of
     * write.
     */
    private synchronized void flushSecondary() {
        try {
            StringBuilder builder = new StringBuilder();
            Iterator<String> iterator = secondaryQueue.iterator();
            while (iterator.hasNext()) {
                String str = iterator.next();
                builder.append(str);
                builder.append("\n");
                try {
                    iterator.remove();
                } catch (Exception e) {
                    ErrorLogger.error(TAG, e);
                }
                //最多只写入200k的内容，多余的就丢弃了
                if (builder.length() > MAX_BATCH_BYTES) {
                    break;
                }
            }
            if (logFile == null) {
                LogWriter writer = new LogWriter();
                writer.init(logDir);
                logFile = writer;
            }
            byte[] temp = builder.toString().getBytes();
            //最多只写入200k的内容，多余的就丢弃了
            if (temp.length < MAX_BATCH_BYTES) {
                logFile.writeBackup(temp);
            }
        } catch (Exception e) {
            ErrorLogger.error(TAG, e);
        }
    }


    /**
     * 将缓存刷盘并归档主备区日志。
     */
    public void flushAndArchive(String logZipName) {
        // Queued lines are handed to the LogWriter before the directory is zipped. Lines still
        // waiting in the handler's message queue are not part of this flush.
        flushPrimary();
        flushSecondary();

        //将日志目录打包
        ZipUtil.zipDirectory(logDir, logZipName);

    }


    /**
     * 启动日志刷新线程并开始接收日志
     *
     * @param context 上下文
     * @param cache   缓存目录
     */
    public void start(Context context, String cache) {
        // MODE_BOTH makes flushByMode write both queues and lets start start the scheduler.
        startWithMode(context, cache, MODE_BOTH);
    }

    /**
     * 启动日志刷新线程并开始接收日志
     *
     * @param context 上下文
     * @param cache   缓存目录
     */
    public void startWithMode(Context context, String cache, int flushMode) {
        // A second call while running, a null context or an empty cache path returns without
        // changing anything. The first directory and mode therefore stay in effect until stop.
        if (running) {
            return;
        }
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(cache)) {
            return;
        }
        appContext = context;
        logDir = cache;
        this.flushMode = flushMode;
        // Lines handled before start are discarded here, not written.
        clearBuffers(false);
        running = true;
        // Only modes that flush the secondary queue start the scheduler, and only if setScheduler
        // was called before this. A scheduler set later is not started here.
        if (flushMode == MODE_SECONDARY || flushMode == MODE_BOTH) {
            if (scheduler != null) {
                scheduler.start();
            }
        }
    }

    /**
     * 停止日志服务
     */
    public void stop() {
        // stop flushes both queues whatever the mode, then closes the file.
        running = false;
        if (scheduler != null) {
            scheduler.stop();
        }
        clearBuffers(true);
        // Closing under the instance lock keeps a synchronized flush on the handler thread from
        // using logFile while it is being closed and set to null.
        synchronized (this) {
            if (logFile != null) {
                logFile.close();
                logFile = null;
            }
        }
    }

    /**
     * 按当前模式刷盘
     */
    public void flushByMode() {
        // MODE_NONE and unknown values write nothing.
        switch (flushMode) {
            case MODE_PRIMARY:
                flushPrimary();
                break;
            case MODE_SECONDARY:
                flushSecondary();
                break;
            case MODE_BOTH:
                flushPrimary();
                flushSecondary();
                break;
            default:
                break;
        }
    }

    /**
     * 写入主日志
     */
    public synchronized void logPrimary(String outStr) {
        try {
            // Only queues a message. The line reaches primaryQueue later, on the handler thread,
            // so a flush right after this call can miss it.
            handler.sendMessage(handler.obtainMessage(MSG_WRITE_PRIMARY, outStr));
        } catch (Exception e) {
            ErrorLogger.error(TAG, e);
        }
    }

    /**
     * 备份写
     */
    public void logSecondary(String outStr) {
        try {
            // Handler.sendMessage may be called from any thread; the line reaches secondaryQueue
            // later, on the handler thread.
            handler.sendMessage(handler.obtainMessage(MSG_WRITE_SECONDARY, outStr));
        } catch (Exception e) {
            ErrorLogger.error(TAG, e);
        }
    }

    /**
     * 注入备份刷新调度器。
     */
    public void setScheduler(LogScheduler scheduler) {
        // Must be called before start for start to start the scheduler.
        this.scheduler = scheduler;
    }

    public String getLogDir() {
        return logDir;
    }

    public boolean isRunning() {
        return running;
    }
}
