package com.garlelin.puremic.aidl.client.tuning;

/**
 * Dongle state broadcast by the tuning app (dongleStatus 0~4), relayed by GlobalController.
 */
public interface IMicStatus {
    void onDeviceDisconnected();

    void onDeviceConnectedWithoutVerification();

    void onDeviceConnectedWithVerification();

    void onPowerOn();

    void onPowerOff();
}
