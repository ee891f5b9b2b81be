package com.garlelin.puremic.aidl.client.util;

/**
 * The SDK's obfuscated name of the player modes, as LSConnector spells it; one constant per
 * PlayerMode.
 */
public enum OooO0OO {
    Audio, Original, FlowUI, Global
}
