package com.garlelin.puremic.aidl.client.control.Global;

/**
 * Volume keys pressed on the mic in Global mode.
 */
public interface IVolumeCallbacks {
    void onVolumeUp();

    void onVolumeDown();
}
