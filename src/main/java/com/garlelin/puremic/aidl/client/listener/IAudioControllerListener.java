package com.garlelin.puremic.aidl.client.listener;

/**
 * State of the Puremic audio service connection and of the USB mic dongle.
 */
public interface IAudioControllerListener {
    void onServiceConnected();

    void onServiceDisconnected();

    void onUsbDeviceChanged(boolean connected);
}
