package com.tortavio.tv.module.player;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A tiny media file for player tests (half a second of silent 16-bit mono PCM WAV, which
 * ExoPlayer plays without a platform decoder) and a loopback HTTP server that serves it at
 * /media/silence.wav; other paths answer 404.
 */
public final class TestMedia {
    public static final String PATH = "/media/silence.wav";

    private TestMedia() {
    }

    public static byte[] wav() {
        int sampleRate = 8000;
        int dataSize = sampleRate; // 0.5 s of 2-byte samples
        ByteBuffer b = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(sampleRate).putInt(sampleRate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataSize);
        return b.array();
    }

    /** Starts the server; its base URL is "http://127.0.0.1:" + server.getAddress().getPort(). */
    public static HttpServer serve() throws IOException {
        byte[] body = wav();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (PATH.equals(exchange.getRequestURI().getPath())) {
                exchange.getResponseHeaders().set("Content-Type", "audio/wav");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server, String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }
}
