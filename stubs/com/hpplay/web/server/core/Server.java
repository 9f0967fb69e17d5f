// Stands in for the cast SDK's embedded web server core: binds a port, accepts connections on a thread and
// closes each one (it has nothing to serve); stop() closes the socket.
package com.hpplay.web.server.core;

import java.io.Closeable;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Server {
    public static final Logger LOG = Logger.getLogger(Server.class.getName());
    private ServerSocket socket;
    private Thread acceptThread;

    public static void safeClose(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            LOG.log(Level.SEVERE, "Could not close", e);
        }
    }

    public void start(int port, boolean daemon) throws IOException {
        final ServerSocket serverSocket = new ServerSocket(port);
        socket = serverSocket;
        Thread thread = acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!serverSocket.isClosed()) {
                    try {
                        Socket client = serverSocket.accept();
                        safeClose(client);
                    } catch (IOException e) {
                        LOG.log(Level.FINE, "Accept ended", e);
                    }
                }
            }
        });
        thread.setDaemon(daemon);
        thread.start();
    }

    public void stop() {
        safeClose(socket);
        try {
            if (acceptThread != null) acceptThread.join(2000);   // the port is free once accept() has returned
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
