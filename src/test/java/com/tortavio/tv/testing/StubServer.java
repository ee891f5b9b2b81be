package com.tortavio.tv.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.tortavio.stub.ApiStubServer;
import com.tortavio.stub.WebSocketStubServer;
import com.tortavio.tv.api.BaseAPI;
import com.tortavio.tv.module.songlist.service.SongSelectedUpdateService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * Starts the API server stand-in (stubs/api) and the phone remote's websocket stand-in for a test,
 * points the app's hosts at them and registers the phone remote's service for binding.
 */
public class StubServer extends ExternalResource {

    public ApiStubServer server;
    /** The websocket stand-in, as the phone. */
    public WebSocketStubServer phone;
    /** The phone remote's service, created; DataSyncHelper's binding reaches it. */
    public ServiceController<SongSelectedUpdateService> remote;

    @Override
    protected void before() throws Throwable {
        server = ApiStubServer.start(0, new File("stubs/api"));
        phone = WebSocketStubServer.start(0);
        BaseAPI.sHost = server.url();
        BaseAPI.sHost2 = server.url();
        BaseAPI.sHostShare = server.url();
        BaseAPI.sWebsocketHost = phone.url();
        remote = bindRemote();
    }

    @Override
    protected void after() {
        remote.destroy();
        BaseAPI.sHost = null;
        BaseAPI.sHost2 = null;
        BaseAPI.sHostShare = null;
        BaseAPI.sWebsocketHost = null;
        phone.stop();
        server.stop();
    }

    /**
     * Creates SongSelectedUpdateService and registers its binder for bindService (Robolectric
     * otherwise hands the connection a null binder). autobahn-android takes its Android logger and
     * thread messenger only when java.vendor is Android's, which the host JVM's is not, so it is
     * told it runs on Android first.
     */
    public static ServiceController<SongSelectedUpdateService> bindRemote() {
        ReflectionHelpers.setStaticField(io.crossbar.autobahn.utils.Platform.class, "IS_ANDROID", true);
        ReflectionHelpers.setStaticField(io.crossbar.autobahn.utils.Platform.class, "IS_PLATFORM_CHECKED", true);
        ServiceController<SongSelectedUpdateService> remote = Robolectric.buildService(SongSelectedUpdateService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SongSelectedUpdateService.class), remote.get().onBind(null));
        return remote;
    }

    /** Whether the server received a request for the path. */
    public boolean got(String path) {
        return server.requests().stream().anyMatch(request -> request.path.equals(path));
    }

    /** Runs the main looper until the condition holds, for at most 10 seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() >= end) {
                throw new AssertionError("condition not met within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
