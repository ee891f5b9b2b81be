package com.tortavio.http.okhttp.callback;

/**
 * Failure handed to Callback.onError: code is -1 for transport and parse failures (with the
 * origin exception), the HTTP status for a non-2xx answer, or the server's errcode.
 */
public class CallbackException extends Exception {
    public final int code;
    /**
     * The exception behind a code -1 failure, also the cause; null otherwise.
     */
    public final Exception originException;

    public CallbackException(int code, Exception origin) {
        super(origin == null ? "code " + code : origin.toString(), origin);
        this.code = code;
        this.originException = origin;
    }

    public CallbackException(int code, String message) {
        super(message);
        this.code = code;
        this.originException = null;
    }
}
