package com.quametor;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** An HTTP server on 127.0.0.1 for the "more apps" list: serves the bodies put in it, 404 for any other path. */
public final class LoopbackServer {
    /**
     * A concurrent map, because the handler reads it on the server's thread while tests fill it.
     */
    public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    public final AtomicInteger requests = new AtomicInteger();
    private final HttpServer server;

    /** Starts it and points AppListLoader.jsonUrl at its /onlineapp.json. */
    public LoopbackServer() throws IOException {
        // Port 0 lets the system choose a free port, and url() reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every request is counted, including 404s, so tests can prove that a cached list made
            // no fetch.
            requests.incrementAndGet();
            byte[] body = bodies.get(exchange.getRequestURI().getPath());
            // A length of -1 sends no body, which is used for the 404.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // This is a static field, so later loads in the same JVM use this server until another one
        // is created.
        AppListLoader.jsonUrl = url("/onlineapp.json");
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }
}
