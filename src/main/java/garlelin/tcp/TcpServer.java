/*
 * Listens on a loopback port the system picks and passes each connection's bytes to the current
 * listener on one daemon thread. startServer opens the socket and starts the thread, getPort
 * reports the port to give the sender, and stopServer closes the socket, which ends the thread's
 * blocking accept. The listener can be swapped at any time because the loop reads it anew for each
 * chunk.
 */
package garlelin.tcp;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Local TCP server the FlowUI player sends the mic PCM to (its port is handed to the player).
 * One connection at a time; each read goes to the ReadListener.
 */
public class TcpServer {
    private static final String TAG = "TcpServer";
    private static TcpServer instance;
    private ServerSocket serverSocket;
    /**
     * Volatile so that a listener set from another thread is seen by the read loop without taking
     * a lock.
     */
    private volatile ReadListener readListener;

    public interface ReadListener {
        void onRead(byte[] buffer, int offset, int len);
    }

    public static synchronized TcpServer getInstance() {
        if (instance == null) {
            instance = new TcpServer();
        }
        return instance;
    }

    public void setReadListener(ReadListener listener) {
        this.readListener = listener;
    }

    /**
     * 0 while the server is not running.
     */
    public int getPort() {
        ServerSocket s = serverSocket;
        return s == null ? 0 : s.getLocalPort();
    }

    public synchronized void startServer() {
        if (serverSocket != null) {
            return;
        }
        try {
            final ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
            serverSocket = s;
            Thread t = new Thread(() -> acceptLoop(s), TAG);
            t.setDaemon(true);
            t.start();
        } catch (IOException e) {
            Log.e(TAG, "start failed", e);
        }
    }

    private void acceptLoop(ServerSocket s) {
        // The same array is passed on every read, so a listener must copy any bytes it keeps
        // before returning.
        byte[] buffer = new byte[8192];
        while (!s.isClosed()) {
            try (Socket client = s.accept(); InputStream in = client.getInputStream()) {
                int n;
                // When the sender closes, read returns -1, the socket is closed, and the loop goes
                // back to accept the next connection.
                while ((n = in.read(buffer)) > 0) {
                    ReadListener l = readListener;
                    if (l != null) {
                        l.onRead(buffer, 0, n);
                    }
                }
            } catch (IOException e) {
                // After stopServer, accept throws on the closed socket; this check skips the log,
                // and the outer loop then exits.
                if (!s.isClosed()) {
                    Log.w(TAG, "connection ended: " + e.getMessage());
                }
            }
        }
    }

    public synchronized void stopServer() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            // Clearing the field lets a later startServer open a new socket; the old thread stays
            // tied to the old socket and ends.
            serverSocket = null;
        }
    }
}
