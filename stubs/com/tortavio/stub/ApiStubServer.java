// Stand-in for the app's API server, which cannot be had: a small HTTP server on 127.0.0.1 that
// answers each path from a JSON file under stubs/api (the path plus ".json"), a media file there
// under the path itself (the songs' audio and re-lyric files), or from an answer a test sets, and records every request. "${server}" in an answer stands for the server's own URL.
// Unknown paths answer 404; a test can set the HTTP status of a path.
package com.tortavio.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiStubServer {

    /** One request as the server received it. */
    public static class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query == null ? "" : query;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final File dataDir;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    /** Starts a server on 127.0.0.1 at the port (0: any free one) answering from dataDir. */
    public static ApiStubServer start(int port, File dataDir) throws IOException {
        return new ApiStubServer(port, dataDir);
    }

    private ApiStubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, e.g. http://127.0.0.1:8080, for the app's override hosts. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers the path with this body instead of its file, until the server stops. */
    public void answer(String path, String json) {
        answers.put(path, json);
    }

    /**
     * Answers the path with this HTTP status, until the server stops. Given as a whole URL
     * ("http://localhost:PORT/a.mp3") it holds only for requests sent to that host name and port.
     */
    public void status(String path, int status) {
        statuses.put(path, status);
    }

    public List<Request> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), body));
        String json = answers.get(path);
        File file = new File(dataDir, path + ".json");
        if (json == null && file.isFile()) {
            json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        if (json != null) {
            json = json.replace("${server}", url());
        }
        File media = new File(dataDir, path);
        boolean isMedia = json == null && media.isFile();
        byte[] bytes = isMedia ? Files.readAllBytes(media.toPath())
                : (json == null ? "{\"errcode\":404,\"errmsg\":\"no such path\"}" : json).getBytes(StandardCharsets.UTF_8);
        Integer status = statuses.get("http://" + exchange.getRequestHeaders().getFirst("Host") + path);
        if (status == null) {
            status = statuses.getOrDefault(path, json == null && !isMedia ? 404 : 200);
        }
        exchange.getResponseHeaders().set("Content-Type", isMedia ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
