// Stands in for the cast SDK's task scheduler interface (start, remove and stop request tasks).
package com.hpplay.task;

import com.hpplay.web.server.core.Task;

public interface TaskScheduler {
    void stopAll();

    void remove(Task task);

    void start(Task task);
}
