/*
 * Launch modes, where each value is the number sent to the player as its start mode.
 */
package com.garlelin.puremic.aidl.client.util;

public enum PlayerMode {
    Audio(0),
    Original(1),
    FlowUI(2),
    Global(3);

    public final int value;

    private PlayerMode(int value) {
        this.value = value;
    }
}
