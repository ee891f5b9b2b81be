package com.garlelin.puremic.aidl.client.util;

import android.content.Context;

/**
 * The SDK's obfuscated entry to the player check, as LSConnector spells it.
 */
public class OooO {
    /**
     * Whether the player can run in the given mode (PuremicPlayerUtil.canUsePlayer).
     */
    public static boolean OooO00o(Context context, OooO0OO mode) {
        return PuremicPlayerUtil.canUsePlayer(context, PlayerMode.valueOf(mode.name()));
    }
}
