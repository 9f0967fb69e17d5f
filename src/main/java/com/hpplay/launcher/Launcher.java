/*
 * Runs a server from the console. It starts the server on port 5000, prints a message, blocks
 * until standard input delivers a byte or ends, then stops the server. launchClass creates the
 * server through its no-argument constructor and logs any failure.
 */
package com.hpplay.launcher;

import com.hpplay.web.server.core.Server;
import com.belnofen.video.Strings;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Launcher {
    private static final Logger LOG;

    static {
        LOG = Logger.getLogger(Launcher.class.getName());
    }

    public static void launch(Server server) {
        try {
            // If start fails, the error is printed and the process exits with status -1, so the
            // stop below is never reached.
            server.start(5000, false);
        } catch (IOException e) {
            System.err.println(Strings.decrypt("") + e);
            System.exit(-1);
        }

        System.out.println(Strings.decrypt(""));

        try {
            // Returns after one byte or at end of input. Any error is ignored and shutdown goes
            // ahead.
            System.in.read();
        } catch (Throwable e) {
        }

        server.stop();
        System.out.println(Strings.decrypt(""));
    }

    public static <T extends Server> void launchClass(Class<T> serverType) {
        try {
            // Class.newInstance needs an accessible no-argument constructor. Any exception is
            // logged at SEVERE instead of propagating.
            launch(serverType.newInstance());
        } catch (Exception e) {
            LOG.log(Level.SEVERE, Strings.decrypt(""), e);
        }
    }
}
