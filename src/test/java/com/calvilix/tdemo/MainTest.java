/*
 * Checks Main.isHttpAccessible against a loopback HTTP server that answers 200 only for
 * /testmember and 404 for every other path, and against a port with no listener.
 */
package com.calvilix.tdemo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

public class MainTest {

    @Test
    public void httpAccessibleOnlyFor2xx() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when the base URL is
        // built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/testmember") ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertTrue(Main.isHttpAccessible(base + "/testmember"));
            assertFalse(Main.isHttpAccessible(base + "/missing"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void closedPortIsNotAccessible() throws Exception {
        int port;
        // The socket binds a free port and closes at the end of the block, leaving a port with no
        // listener, so the connection attempt is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertFalse(Main.isHttpAccessible("http://127.0.0.1:" + port + "/testmember"));
    }
}
