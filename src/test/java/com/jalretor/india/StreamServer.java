package com.jalretor.india;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A test HTTP server on 127.0.0.1: paths ending in .png answer a PNG of the app, paths holding
 * "dead" answer 404, all others a few MP3 frames. It records every path asked for.
 */
final class StreamServer implements AutoCloseable {
    final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    StreamServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            byte[] body = path.endsWith(".png") ? Files.readAllBytes(Paths.get("src/main/res/drawable/ic_radio_icon.png")) : mp3();
            exchange.sendResponseHeaders(path.contains("dead") ? 404 : 200, path.contains("dead") ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!path.contains("dead")) out.write(body);
            } catch (IOException ignored) {
                // The player may hang up before the body is read.
            }
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    /** A station object of the catalogue whose stream and logo this server answers. */
    String station(String name, String url, String url2) {
        return "{\"ch_name\":\"" + name + "\",\"ch_image\":\"" + url(name + ".png")
                + "\",\"ch_url\":\"" + url(url) + "\",\"ch_url2\":\"" + url(url2) + "\"}";
    }

    /** Waits, running the main looper, until this server was asked for the path. */
    void awaitRequest(String path) throws InterruptedException {
        Robo.idleUntil(() -> requests.contains("/" + path));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private static byte[] mp3() {
        // MPEG-1 Layer III, 128 kbit/s, 44.1 kHz frames of 417 bytes with silent data: about
        // 80 s of stream, longer than any test runs the player's clock.
        byte[] body = new byte[417 * 3000];
        for (int i = 0; i < body.length; i += 417) {
            body[i] = (byte) 0xFF;
            body[i + 1] = (byte) 0xFB;
            body[i + 2] = (byte) 0x90;
            body[i + 3] = (byte) 0x64;
        }
        return body;
    }
}
