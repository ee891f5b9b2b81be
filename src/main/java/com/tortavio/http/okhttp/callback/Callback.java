package com.tortavio.http.okhttp.callback;

import okhttp3.Response;

/**
 * Result of an HttpCall. parseNetworkResponse runs on a worker thread, every other method on the
 * main thread. The boolean onError answers say whether the callee handled the error; the client
 * ignores them.
 */
public abstract class Callback<T> {
    /**
     * Turns a 2xx response into the result; an exception reaches onError as code -1.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onResponse(T response, int id);

    public abstract boolean onError(HttpCall call, Exception e, int id);

    /**
     * A 2xx JSON body with a non-zero errcode. By default hands onError a CallbackException with
     * that code and the body's errmsg.
     */
    public boolean onError(HttpCall call, int errorCode, int id) {
        String message = call != null && call.errorMessage != null ? call.errorMessage : "errcode " + errorCode;
        return onError(call, new CallbackException(errorCode, message), id);
    }

    /**
     * Download progress: fraction 0..1 of total bytes.
     */
    public void inProgress(float progress, long total, int id) {
    }
}
