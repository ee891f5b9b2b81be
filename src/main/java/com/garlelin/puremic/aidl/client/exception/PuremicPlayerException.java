package com.garlelin.puremic.aidl.client.exception;

/**
 * Misuse of the Puremic client, e.g. a controller asked for before createInstance.
 */
public class PuremicPlayerException extends RuntimeException {
    public PuremicPlayerException(String message) {
        super(message);
    }
}
