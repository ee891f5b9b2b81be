package com.dalsaria.os.account;

import android.content.Context;

/**
 * Stand-in for the DalsaRia OS account service, which only the DalsaRia OS box has: here no OS
 * account is signed in, so there is no open id.
 */
public class DalsaRiaAccount {

    /** The open id of the account signed in to the OS, or null when none is. */
    public static String getOpenId(Context context) {
        return null;
    }
}
