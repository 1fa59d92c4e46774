package com.quarotix.app.api;

import java.io.File;
import java.io.IOException;
import java.util.function.Consumer;

import server.BackendServer;

/**
 * Starts the replacement server (stubs/server) on this machine and points ApiClient's three base
 * URLs at it. ApiClient reads them once per class loader, so every test class gets its server on
 * the port the first one took; stop it in @AfterClass.
 */
public final class TestBackend {

    public static BackendServer start(Consumer<String> log) throws IOException {
        int port = Integer.getInteger("quarotix.test.port", 0);
        BackendServer server = new BackendServer(port, new File("stubs/server/data"), log);
        if (port == 0) {
            String url = "http://127.0.0.1:" + server.port();
            System.setProperty("quarotix.test.port", String.valueOf(server.port()));
            System.setProperty("quarotix.api.url", url);
            System.setProperty("quarotix.ota.url", url);
            System.setProperty("quarotix.weather.url", url);
        }
        return server;
    }
}
