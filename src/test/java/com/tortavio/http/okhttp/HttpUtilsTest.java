/*
 * Exercises the HttpUtils request builder against a StubServer rule. An ObjectCallback reads a
 * TimeModel from the response's "result" field, and the stub's request log shows whether a request
 * reached the server or was answered from cache. Errors arrive as codes: the server's errcode
 * reaches the int onError, while an HTTP status, or -1 for a refused connection, comes as the
 * CallbackException code.
 */
package com.tortavio.http.okhttp;

import static com.tortavio.tv.testing.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tortavio.http.okhttp.callback.CallbackException;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.http.okhttp.callback.StringCallback;
import com.tortavio.tv.config.model.TimeModel;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    @Rule
    public StubServer stub = new StubServer();

    /** The outcome of one request: the response, or the error code. */
    private static Object request(String url, boolean network) throws Exception {
        // Callbacks may fire on another thread, so the outcome goes into an AtomicReference, and
        // await polls it until it is set.
        AtomicReference<Object> outcome = new AtomicReference<>();
        HttpUtils.get().url(url).isSign(true).network(network).build()
                .execute(new ObjectCallback<TimeModel>("result", TimeModel.class) {
                    @Override
                    public void onResponse(TimeModel response, int id) {
                        outcome.set(response);
                    }

                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        // Errors reaching this callback carry their code in a CallbackException,
                        // and that code becomes the outcome.
                        outcome.set(((CallbackException) e).code);
                        return true;
                    }
                });
        await(() -> outcome.get() != null);
        return outcome.get();
    }

    private long hits(String path) {
        // Counts the stub's logged requests for one path, which shows whether a request went over
        // the network.
        return stub.server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    @Test
    public void resultEnvelopeIsReadAndCachedUntilNetworkIsAsked() throws Exception {
        String url = stub.server.url() + "/app/common/getcurrenttime";
        // The first request reaches the server and returns the stub's canned time for this path.
        assertEquals(1797465600000L, ((TimeModel) request(url, false)).getTimeByMillis());
        request(url, false);
        // The repeated request without network is answered from cache, so the server still shows
        // one hit.
        assertEquals(1, hits("/app/common/getcurrenttime"));
        request(url, true);
        // Asking for network sends the request to the server again, even with a cached answer.
        assertEquals(2, hits("/app/common/getcurrenttime"));
    }

    @Test
    public void errorCodesReachOnError() throws Exception {
        // The body reports errcode -100, which the int onError variant receives.
        stub.server.answer("/app/kicked", "{\"errcode\":-100,\"errmsg\":\"kicked\"}");
        AtomicReference<Integer> code = new AtomicReference<>();
        HttpUtils.get().url(stub.server.url() + "/app/kicked").build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                return true;
            }

            @Override
            public boolean onError(HttpCall call, int errorCode, int id) {
                code.set(errorCode);
                return true;
            }
        });
        await(() -> code.get() != null);
        assertEquals(-100, (int) code.get());

        // An unknown path comes back as the HTTP status 404 in the exception's code.
        assertEquals(404, request(stub.server.url() + "/no/such/path", false));
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // A refused connection has no HTTP status and is reported as -1.
        assertEquals(-1, request("http://127.0.0.1:" + port + "/closed", false));
    }
}
