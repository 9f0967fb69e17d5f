// Stands in for the cast SDK's web server request task: a Runnable that can be closed.
package com.hpplay.web.server.core;

public interface Task extends Runnable {
    void close();
}
