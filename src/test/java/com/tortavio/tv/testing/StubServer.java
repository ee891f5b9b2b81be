package com.tortavio.tv.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tortavio.stub.ApiStubServer;
import com.tortavio.tv.api.BaseAPI;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Starts the API server stand-in (stubs/api) for a test and points the app's hosts at it.
 */
public class StubServer extends ExternalResource {

    public ApiStubServer server;

    @Override
    protected void before() throws Throwable {
        server = ApiStubServer.start(0, new File("stubs/api"));
        BaseAPI.sHost = server.url();
        BaseAPI.sHost2 = server.url();
        BaseAPI.sHostShare = server.url();
    }

    @Override
    protected void after() {
        BaseAPI.sHost = null;
        BaseAPI.sHost2 = null;
        BaseAPI.sHostShare = null;
        server.stop();
    }

    /** Whether the server received a request for the path. */
    public boolean got(String path) {
        return server.requests().stream().anyMatch(request -> request.path.equals(path));
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met within 10 s");
        }
    }
}
