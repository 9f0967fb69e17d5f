// Stands in for the cast SDK's backup-log flush scheduler that BufferedLogWriter starts and stops.
package com.hpplay.logwriter;

public interface LogScheduler {
    void start();

    void stop();
}
