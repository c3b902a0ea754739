package com.sellalia;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the gym's HTTP service (not here): listens on this machine and answers each call
 * with the text and status the test gives it, as a JSON string the way the service's callers parse
 * it. Remote Config "ip" is pointed at it, as the app reads the service's address from there.
 */
public final class GymServer implements AutoCloseable {
    private final HttpServer server;
    /** Bodies of the calls received, as "OpenGate {json}". */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public volatile String reply = "";
    public volatile int status = 200;

    public GymServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/muscleEnginewhatsappservice/Service1.svc/", exchange -> {
            String method = exchange.getRequestURI().getPath().substring("/muscleEnginewhatsappservice/Service1.svc/".length());
            if (method.contains("/")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            calls.add(method + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        FirebaseRemoteConfig.getInstance().setValue("ip", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
