package com.garlelin.puremic.aidl.client;

import android.content.Context;

import com.garlelin.puremic.aidl.client.mgr.AppMgr;

/**
 * Tells the tuning app when this app comes to the front and when its player runs (AppMgr). The
 * calls before enterApp do nothing.
 */
public class PuremicAppManager {
    public static void enterApp(Context context) {
        AppMgr.createInstance(context);
        AppMgr.getInstance().enterApp();
    }

    public static void exitApp() {
        if (AppMgr.getInstance() != null) {
            AppMgr.getInstance().exitApp();
        }
    }

    public static void enterPlayer() {
        if (AppMgr.getInstance() != null) {
            AppMgr.getInstance().enterPlayer();
        }
    }

    public static void exitPlayer() {
        if (AppMgr.getInstance() != null) {
            AppMgr.getInstance().exitPlayer();
        }
    }
}
