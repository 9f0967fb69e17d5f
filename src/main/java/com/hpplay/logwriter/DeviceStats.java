/*
 * Gathers a snapshot of device and process figures on Android and writes it as a text report, one
 * labelled line per value, replacing any earlier report in the given directory. CPU usage comes
 * from two samples of system-wide and per-process tick counters, taken 360 ms apart. Network speed
 * comes from two TrafficStats byte totals, taken 3 seconds apart. Building one report therefore
 * blocks the calling thread for at least about 3.4 seconds. readCpuTotal and readProcessStatus
 * swallow read errors and return 0 or null.
 */
package com.hpplay.logwriter;

import android.app.ActivityManager;
import android.content.Context;
import android.net.TrafficStats;
import android.os.Build;

import com.belnofen.video.Strings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

public class DeviceStats {
    private static final String FILE_NAME = Strings.decrypt("");
    private static final String TAG = Strings.decrypt("");

    public static void writeDeviceInfo(String dir, Context context) {
        // Any existing report is deleted first, so the append-mode stream below starts on an empty
        // file.
        File file = new File(dir, FILE_NAME);
        if (file.exists()) {
            file.delete();
            file = new File(dir, FILE_NAME);
        }

        try {
            FileOutputStream stream = new FileOutputStream(file, true);
            StringBuilder report = new StringBuilder();
            // Each value is turned into text before formatting, and the lines are added in a fixed
            // order. The total-memory line is added only on API 16 and above, where
            // MemoryInfo.totalMem exists.
            report.append(formatLine(Strings.decrypt(""), "" + getMemoryInfo(context).availMem));
            report.append(formatLine(Strings.decrypt(""), readProcessStatus()));
            // getCpuUsage sleeps 360 ms and readNetworkSpeed sleeps 3 s, which makes this method
            // slow.
            report.append(formatLine(Strings.decrypt(""), getCpuUsage() + Strings.decrypt("")));
            report.append(formatLine(Strings.decrypt(""), readNetworkSpeed()));
            report.append(formatLine(Strings.decrypt(""), Build.VERSION.SDK));
            report.append(formatLine(Strings.decrypt(""), Build.BRAND));
            report.append(formatLine(Strings.decrypt(""), Build.HARDWARE));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                report.append(formatLine(Strings.decrypt(""), "" + getMemoryInfo(context).totalMem));
            }

            stream.write(report.toString().getBytes());
            stream.flush();
            stream.close();
        } catch (Exception e) {
            String msg = Strings.decrypt("") + e;
        }

    }

    public static long readCpuTotal() {
        long cpuTotal = 0L;

        try {
            // Only the first line is read. The second constructor argument sets the reader's
            // buffer size to 1000 characters.
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(Strings.decrypt(""))), 1000);
            String line = br.readLine();
            br.close();
            // Fields 2 to 8 are summed, so the name given to each index does not change the total.
            // getCpuUsage uses only the difference between two reads.
            String[] cpuSplits = line.split(" ");
            if (cpuSplits != null) {
                long user = Long.parseLong(cpuSplits[2]);
                long nice = Long.parseLong(cpuSplits[3]);
                long system = Long.parseLong(cpuSplits[4]);
                long idle = Long.parseLong(cpuSplits[6]);
                long ioWait = Long.parseLong(cpuSplits[5]);
                long irq = Long.parseLong(cpuSplits[7]);
                long softIrq = Long.parseLong(cpuSplits[8]);
                cpuTotal = user + nice + system + idle + ioWait + irq + softIrq;
            }
        } catch (Exception e) {
            String msg = Strings.decrypt("") + e;
        }

        return cpuTotal;
    }

    /**
     * Sums four per-process time fields, at indexes 13 to 16 of a space-split line, from a file
     * whose path is built from this process id. A read failure is not absorbed here: the array
     * stays null and the parse below throws. In that case writeDeviceInfo's catch ends the report.
     */
    public static long readProcessCpuTime() {
        String[] cpuSplits = null;

        try {
            int pid = android.os.Process.myPid();
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(Strings.decrypt("") + pid + Strings.decrypt(""))), 1000);
            String line = br.readLine();
            br.close();
            cpuSplits = line.split(" ");
        } catch (Exception e) {
            String msg = Strings.decrypt("") + e;
        }

        long utime = Long.parseLong(cpuSplits[13]);
        long stime = Long.parseLong(cpuSplits[14]);
        long cutime = Long.parseLong(cpuSplits[15]);
        long cstime = Long.parseLong(cpuSplits[16]);
        return utime + stime + cutime + cstime;
    }

    public static String readProcessStatus() {
        String processStatus = null;

        try {
            int pid = android.os.Process.myPid();
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(Strings.decrypt("") + pid + Strings.decrypt(""))), 1000);

            String line;
            while ((line = br.readLine()) != null) {
                // Spaces are removed and the line is split on a separator. The first line whose
                // key equals a fixed label supplies the value, and reading stops there. If no line
                // matches, the method returns null.
                String[] status = line.replace(" ", "").split(Strings.decrypt(""));
                if (status[0].equals(Strings.decrypt(""))) {
                    processStatus = status[1];
                    break;
                }
            }

            br.close();
        } catch (Exception e) {
            String msg = Strings.decrypt("") + e;
        }

        return processStatus;
    }

    public static String readNetworkSpeed() {
        // Samples the device-wide total of received plus sent bytes before and after a 3-second
        // sleep.
        long traffic_rate = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        long time_i = System.currentTimeMillis();

        try {
            Thread.sleep(3000L);
        } catch (Exception e) {
        }

        long time_e = System.currentTimeMillis();
        traffic_rate = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes() - traffic_rate;
        // The division is integer division, done before the float cast. Elapsed milliseconds are
        // truncated to whole seconds, and the byte difference is divided by that. Example:
        // 3,000,000 bytes over 3,004 ms gives 3,000,000 / 3 = 1,000,000 bytes per second.
        float rate = (float) (traffic_rate / ((time_e - time_i) / 1000L));
        DecimalFormat decimalFormat = new DecimalFormat(Strings.decrypt(""));
        // At or above 1,048,576 bytes per second the value is scaled by 1,048,576, otherwise by
        // 1024, and each branch adds its own fixed suffix. Example: 1,000,000 is below the
        // threshold and becomes about 976.56 before the decimal pattern is applied.
        return rate >= 1048576.0F ? decimalFormat.format(rate / 1048576.0F) + Strings.decrypt("") : decimalFormat.format(rate / 1024.0F) + Strings.decrypt("");
    }

    public static String formatLine(String label, String value) {
        // Each line is the label, a fixed separator, the value, then a space and a newline.
        return label + Strings.decrypt("") + value + " \n";
    }

    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Fills a fresh MemoryInfo from the activity system service. The caller reads availMem or
        // totalMem from it.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Strings.decrypt(""));
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    public static float getCpuUsage() {
        float totalCpuTime1 = (float) readCpuTotal();
        float processCpuTime1 = (float) readProcessCpuTime();

        try {
            Thread.sleep(360L);
        } catch (Exception e) {
        }

        float totalCpuTime2 = (float) readCpuTotal();
        float processCpuTime2 = (float) readProcessCpuTime();
        // Returns the percentage of CPU ticks used by this process between the two samples.
        // Example: process ticks 500→509 and total ticks 10000→10360 give 100·9/360 = 2.5. If the
        // totals do not change, float division gives NaN or infinity instead of throwing.
        return 100.0F * (processCpuTime2 - processCpuTime1) / (totalCpuTime2 - totalCpuTime1);
    }
}
