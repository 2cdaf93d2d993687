package com.evveto.realtimebuysell;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import quotefeed.QuoteFeed;

/** The quote feed stand-in serving a data file of the test's own lines; close() stops it. */
final class TestFeed implements AutoCloseable {
    private final Path file;
    private final HttpServer server;

    TestFeed(String... lines) throws IOException {
        file = Files.createTempFile("quotes", ".txt");
        write(lines);
        server = QuoteFeed.start(file);
    }

    void write(String... lines) throws IOException {
        Files.write(file, Arrays.asList(lines));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
