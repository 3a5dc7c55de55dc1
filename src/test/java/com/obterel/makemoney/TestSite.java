package com.obterel.makemoney;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import stubs.StubSite;

/**
 * The stand-in site as the tests' fixture: one server, reached through the proxy setting, serving
 * a fresh copy of stubs/data for each test.
 */
public class TestSite {
    public static Path data;
    private static HttpServer server;

    public static void reset() throws IOException {
        // The server and its temp folder are made once and kept for all tests in the JVM; each
        // test only refreshes the folder's contents.
        if (server == null) {
            data = Files.createTempDirectory("site");
            server = StubSite.start(0, data);
        }
        // Port 0 lets the system pick the port, so the proxy is pointed at it on every reset.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try (Stream<Path> old = Files.walk(data)) {
            // Reverse order deletes files before their folders; data itself stays because the
            // running server reads from it.
            old.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(data)).forEach(p -> p.toFile().delete());
        }
        Path shipped = Paths.get("stubs/data");
        try (Stream<Path> files = Files.walk(shipped)) {
            // skip(1) drops stubs/data itself; the walk lists a folder before its contents, so
            // each folder is copied before its files.
            for (Path p : (Iterable<Path>) files.skip(1)::iterator) {
                Files.copy(p, data.resolve(shipped.relativize(p).toString()));
            }
        }
    }

    public static void write(String file, String text) throws IOException {
        Files.write(data.resolve(file), text.getBytes("UTF-8"));
    }

    /** Lets background work and the main looper's clock run together, until done or 15 s have passed. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Sleeping gives background threads real time, and idleFor moves the main looper's clock
        // by the same 20 ms so delayed posts come due; after 15 s this returns quietly and the
        // caller's assert fails.
        for (long end = System.nanoTime() + 15_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
