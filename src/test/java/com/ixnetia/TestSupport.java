/*
 * Helpers shared by the Robolectric tests: one starts the local back-end server once per JVM, the
 * other polls a condition while letting the main looper run.
 */
package com.ixnetia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.BindException;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * Starts the back-end stand-in where R.string.backend_url points, and waits for work that runs on
 * real background threads.
 */
public class TestSupport {

    public static void startBackend() throws Exception {
        try {
            // A BindException here means something is already listening on the port, so the
            // existing server is used.
            BackendServer.start(8765);
        } catch (BindException alreadyRunning) {
            // started by an earlier test class, or by hand
        }
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Each of up to 200 rounds advances the main looper by 50 ms, running callbacks posted to
        // it, then sleeps 20 ms for pool threads, so the real wait is capped at about 4 s.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // One more check after the loop, so work finished in the last round still counts.
        assertTrue("timed out", condition.call());
    }
}
