/*
 * Starts a stub ApiServer and points api.base.url at it; BaseTask.getBaseUrl reads that property
 * on each start, so every task begun afterwards calls the stub. waitUntil polls a condition and
 * advances Robolectric's paused main looper by the real time that has passed. As a result, posted
 * work and delayed callbacks run, and the wait fails after fifteen seconds.
 */
package com.facebook.m;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.api.ApiServer;

/**
 * The stub API for a test, with the app pointed at it, and a wait that runs the main looper.
 */
public class TestApi {

    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer(512 * 1024);
        System.setProperty("api.base.url", server.getBaseUrl());
        return server;
    }

    /**
     * Runs the main looper, its clock kept in step with the real one, until the condition holds.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long last = System.currentTimeMillis();
        long end = last + 15000;
        while (!condition.getAsBoolean()) {
            if (last > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
            long now = System.currentTimeMillis();
            // Advances the looper by exactly the elapsed real time, e.g. 6 ms, so posted delays
            // line up with the server's real answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }
}
