/*
 * serve starts a local HttpServer on a free port that answers fixed paths, and url builds
 * addresses for it. waitFor lets off-main-thread work finish and then delivers its posted results
 * on the Robolectric main looper.
 */
package com.fennelin.claptofind;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** A server on 127.0.0.1 for what the app fetches, and a wait for work done off the main thread. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Answers each path with its bytes, any other with 404. */
    public static HttpServer serve(Map<String, byte[]> answers) throws IOException {
        // Port 0 lets the system pick a free port; url reads it back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = answers.get(exchange.getRequestURI().getPath());
            // A length of -1 tells HttpServer there is no body, which fits the 404 case; a known
            // path sends its exact length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            // Closing the exchange finishes the response even when there is no body.
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the main looper's due work until the condition holds; fails after 10 seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 seconds. The sleep lets background threads progress, and
        // idle then runs whatever they posted to the main looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the last round, so a result that arrives in the
        // final round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
