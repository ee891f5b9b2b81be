/*
 * Reports a status change to the app as a single int value.
 */
package com.garlelin.puremic.aidl.client.listener;

public interface IMediaSessionListener {
    void onStatusChanged(int status);
}
