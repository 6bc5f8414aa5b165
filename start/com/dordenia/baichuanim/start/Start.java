package com.dordenia.baichuanim.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import java.net.ServerSocket;

/**
 * The start command (see README): picks a free port on 127.0.0.1 for the backend stand-in, points
 * HttpClient's host setting at it, then runs {@link Launcher} under Robolectric, the app's host.
 */
public class Start {
    public static void main(String[] args) throws Exception {
        if (System.getProperty("backend.port") == null) {
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("backend.port", String.valueOf(socket.getLocalPort()));
            }
        }
        System.setProperty("baichuanim.host", "http://127.0.0.1:" + System.getProperty("backend.port"));
        Result result = new JUnitCore().run(Launcher.class);
        if (!result.wasSuccessful()) {
            System.out.println(result.getFailures());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
