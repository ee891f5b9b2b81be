package com.tortavio.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortavio.http.okhttp.HttpUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One built request. execute() runs it on the calling thread and returns the raw response;
 * execute(callback) runs it in the background and reports on the main thread:
 * non-2xx status to onError with that code, a 2xx JSON object with a non-zero "errcode" to
 * onError(call, errcode, id), transport and parse failures to onError with code -1, anything else
 * to parseNetworkResponse then onResponse. A cancelled call never gets onResponse.
 * <p>
 * GET bodies for callbacks other than FileCallBack are kept in memory for
 * HttpUtils.DEFAULT_EXPIRE ms by full URL, and a later GET of that URL that set network(false) is
 * answered from there unless it is noStore or HttpUtils forces the network.
 */
public class HttpCall {
    private static final int ENVELOPE_PEEK = 64 * 1024;
    private static final int CACHE_SIZE = 64;
    private static final Map<String, Cached> CACHE = new LinkedHashMap<String, Cached>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Cached> eldest) {
            return size() > CACHE_SIZE;
        }
    };
    private static final Callback<Object> NONE = new Callback<Object>() {
        @Override
        public Object parseNetworkResponse(Response response, int id) {
            return null;
        }

        @Override
        public void onResponse(Object response, int id) {
        }

        @Override
        public boolean onError(HttpCall call, Exception e, int id) {
            return true;
        }
    };
    private static Handler mainHandler;

    private final Request request;
    private final int id;
    private final boolean network;
    private final boolean noStore;
    private long connTimeOut, readTimeOut, writeTimeOut;
    private Call call;
    private Lifecycle lifecycle;
    private LifecycleEventObserver observer;
    /**
     * Set when the lifecycle was destroyed: nothing is delivered any more.
     */
    private volatile boolean detached;
    /**
     * errmsg of the server error being delivered, read by Callback.onError(call, int, id).
     */
    volatile String errorMessage;

    /**
     * Made by the builders.
     */
    public HttpCall(Request request, int id, boolean network, boolean noStore) {
        this.request = request;
        this.id = id;
        this.network = network;
        this.noStore = noStore;
    }

    /**
     * Connect timeout in ms for this call only; call before execute.
     */
    public HttpCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public HttpCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public HttpCall writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    /**
     * The OkHttp call, made on first use with the timeouts set so far.
     */
    public synchronized Call getmCall() {
        if (call == null) {
            OkHttpClient client = HttpUtils.getInstance().getOkHttpClient();
            if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
                OkHttpClient.Builder builder = client.newBuilder();
                if (connTimeOut > 0) {
                    builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
                }
                if (readTimeOut > 0) {
                    builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
                }
                if (writeTimeOut > 0) {
                    builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
                }
                client = builder.build();
            }
            call = client.newCall(request);
        }
        return call;
    }

    /**
     * Synchronous; no cache and no envelope check. The caller closes the response.
     */
    public Response execute() throws IOException {
        return getmCall().execute();
    }

    public <T> void execute(Callback<T> callback) {
        execute(null, callback);
    }

    /**
     * Like execute(callback), but the call is cancelled when lifecycle reaches DESTROYED and
     * nothing is delivered after that.
     */
    @SuppressWarnings("unchecked")
    public <T> void execute(final Lifecycle lifecycle, Callback<T> callback) {
        final Callback<T> cb = callback != null ? callback : (Callback<T>) NONE;
        final Call call = getmCall();
        if (lifecycle != null && !observe(lifecycle, call)) {
            return;
        }
        final boolean isGet = "GET".equals(request.method());
        final boolean file = cb instanceof FileCallBack;
        final String key = request.url().toString();
        if (isGet && !file && !network && !noStore && !HttpUtils.getInstance().isForceNetwork()) {
            final Cached hit = cacheGet(key);
            if (hit != null) {
                HttpUtils.getInstance().getOkHttpClient().dispatcher().executorService()
                        .execute(() -> parseAndDeliver(hit.toResponse(request), cb));
                return;
            }
        }
        final boolean store = isGet && !file && !noStore;
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(cb, new CallbackException(-1, e));
            }

            @Override
            public void onResponse(Call c, Response response) {
                handle(response, cb, store ? key : null);
            }
        });
    }

    /**
     * Cancels call when lifecycle is destroyed; false if it already is.
     */
    private boolean observe(final Lifecycle lifecycle, final Call call) {
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            detached = true;
            call.cancel();
            return false;
        }
        this.lifecycle = lifecycle;
        observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                detached = true;
                call.cancel();
                release();
            }
        };
        runOnMain(() -> {
            if (detached || observer == null) {
                return;
            }
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                detached = true;
                call.cancel();
            } else {
                lifecycle.addObserver(observer);
            }
        });
        return true;
    }

    /**
     * On the main thread: stops observing the lifecycle.
     */
    private void release() {
        if (lifecycle != null && observer != null) {
            lifecycle.removeObserver(observer);
        }
        observer = null;
    }

    /**
     * On an OkHttp thread. cacheKey is null when the body must not be cached.
     */
    private <T> void handle(Response response, Callback<T> cb, String cacheKey) {
        try (Response r = response) {
            if (!r.isSuccessful()) {
                deliverError(cb, new CallbackException(r.code(), "HTTP " + r.code()));
                return;
            }
            if (cb instanceof FileCallBack) {
                if (!serverError(r.peekBody(ENVELOPE_PEEK).string(), cb)) {
                    parseAndDeliver(r, cb);
                }
                return;
            }
            MediaType type = r.body().contentType();
            String text = r.body().string();
            if (serverError(text, cb)) {
                return;
            }
            if (cacheKey != null) {
                cachePut(cacheKey, new Cached(text, type));
            }
            parseAndDeliver(r.newBuilder().body(ResponseBody.create(text, type)).build(), cb);
        } catch (IOException e) {
            deliverError(cb, new CallbackException(-1, e));
        }
    }

    /**
     * Delivers onError(call, errcode, id) when text is a JSON object with a non-zero errcode.
     */
    private boolean serverError(String text, final Callback<?> cb) {
        String trimmed = text.trim();
        if (!trimmed.startsWith("{")) {
            return false;
        }
        int code = 0;
        String message = null;
        try {
            JsonObject json = JsonParser.parseString(trimmed).getAsJsonObject();
            JsonElement errcode = json.get("errcode");
            if (errcode != null && errcode.isJsonPrimitive()) {
                code = errcode.getAsInt();
            }
            JsonElement errmsg = json.get("errmsg");
            if (errmsg != null && errmsg.isJsonPrimitive()) {
                message = errmsg.getAsString();
            }
        } catch (RuntimeException e) {
            return false;
        }
        if (code == 0) {
            return false;
        }
        final int errorCode = code;
        errorMessage = message;
        post(() -> cb.onError(this, errorCode, id));
        return true;
    }

    private <T> void parseAndDeliver(Response response, final Callback<T> cb) {
        final T result;
        try {
            result = cb.parseNetworkResponse(response, id);
        } catch (Exception e) {
            deliverError(cb, new CallbackException(-1, e));
            return;
        }
        post(() -> {
            if (getmCall().isCanceled()) {
                cb.onError(this, new CallbackException(-1, new IOException("Canceled")), id);
            } else {
                cb.onResponse(result, id);
            }
        });
    }

    private void deliverError(final Callback<?> cb, final CallbackException e) {
        post(() -> cb.onError(this, e, id));
    }

    /**
     * Runs task on the main thread unless the lifecycle was destroyed meanwhile.
     */
    private void post(final Runnable task) {
        mainHandler().post(() -> {
            if (!detached) {
                release();
                task.run();
            }
        });
    }

    private static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler().post(task);
        }
    }

    static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static Cached cacheGet(String key) {
        synchronized (CACHE) {
            Cached cached = CACHE.get(key);
            if (cached != null && SystemClock.elapsedRealtime() - cached.time > HttpUtils.DEFAULT_EXPIRE) {
                CACHE.remove(key);
                return null;
            }
            return cached;
        }
    }

    private static void cachePut(String key, Cached value) {
        synchronized (CACHE) {
            CACHE.put(key, value);
        }
    }

    private static final class Cached {
        final String body;
        final MediaType type;
        final long time = SystemClock.elapsedRealtime();

        Cached(String body, MediaType type) {
            this.body = body;
            this.type = type;
        }

        Response toResponse(Request request) {
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(body, type)).build();
        }
    }
}
