/*
 * Keeps an AIDL binding to a karaoke app service in whichever of three packages is installed, and
 * relays app and player lifecycle events to it. A process-wide singleton built on the application
 * context holds the connection. enterApp binds when no service is connected, and otherwise
 * re-sends this app's package name. The player methods call the service directly and log and
 * swallow any exception, including the NullPointerException thrown when nothing is bound yet.
 */
package com.garlelin.puremic.aidl.client.mgr;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.garlelin.puremic.aidl.client.util.PackageUtil;
import com.garlelin.puremic.aidl.client.util.PuremicLog;

import garlelin.voice.KaraokeAppService;

public class AppMgr {
    private static AppMgr instance;
    private Context context;

    private AppMgr(Context context) {
        this.context = context;
    }

    /**
     * Stores the application context so no Activity is retained; only the first call has any
     * effect.
     */
    public static synchronized void createInstance(Context context) {
        if (instance == null) {
            instance = new AppMgr(context.getApplicationContext());
        }
    }

    /**
     * Returns null until createInstance has run.
     */
    public static AppMgr getInstance() {
        return instance;
    }

    /**
     * Set while a bind is pending so that repeated enterApp calls start only one bind. It is
     * cleared on connect, on disconnect, when no package is found, or when the bind is refused.
     */
    private boolean isBinding = false;
    private KaraokeAppService service;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PuremicLog.log("PuremicAppMgr", "app mgr, connected");
            AppMgr.this.service = KaraokeAppService.Stub.asInterface(service);
            // The flag is cleared so that, after a disconnect, enterApp can bind again. setParam
            // then reports this app's package name on every new connection, and a RemoteException
            // is only printed.
            isBinding = false;
            try {
                AppMgr.this.service.setParam(context.getPackageName());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PuremicLog.log("PuremicAppMgr", "app mgr, disconnected");
            AppMgr.this.service = null;
            isBinding = false;
        }
    };

    private void bindService() {
        PuremicLog.log("PuremicAppMgr", "app mgr, bind");
        if (isBinding) {
            return;
        }
        isBinding = true;

        // Packages are tried in a fixed order and the first installed one wins. With none
        // installed the flag is reset and nothing is bound.
        String pkgName = null;
        if (PackageUtil.isPackageInstalled(context, "com.garlelin.tuning")) {
            pkgName = "com.garlelin.tuning";
        } else if (PackageUtil.isPackageInstalled(context, "com.tcl.micmanager")) {
            pkgName = "com.tcl.micmanager";
        } else if (PackageUtil.isPackageInstalled(context, "com.garlelin.karaokevoice")) {
            pkgName = "com.garlelin.karaokevoice";
        }
        if (pkgName == null) {
            isBinding = false;
            return;
        }

        final String ACTION_APP = "com.garlelin.karaoke.app.service";
        Intent intent = new Intent(ACTION_APP);
        intent.setPackage(pkgName);
        // A false return means no connection callback will arrive. So the flag is reset here to
        // let the next enterApp retry.
        if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            isBinding = false;
        }
    }

    public void enterApp() {
        if (service != null) {
            try {
                service.setParam(context.getPackageName());
                PuremicLog.log("PuremicAppMgr", "app mgr, enterApp");
            } catch (Exception e) {
                PuremicLog.log("PuremicAppMgr", "app mgr, enterApp ->|");
            }
        } else {
            bindService();
        }
    }

    /**
     * While service is null, this and the three methods below only log the failure line.
     */
    public void enterPlayer() {
        try {
            service.init();
            PuremicLog.log("PuremicAppMgr", "app mgr, enterPlayer");
        } catch (Exception e) {
            PuremicLog.log("PuremicAppMgr", "app mgr, enterPlayer ->|");
        }
    }

    public void exitApp() {
        try {
            service.pause();
            PuremicLog.log("PuremicAppMgr", "app mgr, exitApp");
        } catch (Exception e) {
            PuremicLog.log("PuremicAppMgr", "app mgr, exitApp ->|");
        }
    }

    public void exitPlayer() {
        try {
            service.start();
            PuremicLog.log("PuremicAppMgr", "app mgr, exitPlayer");
        } catch (Exception e) {
            PuremicLog.log("PuremicAppMgr", "app mgr, exitPlayer ->|");
        }
    }

    public void pausePlayer() {
        try {
            service.stop();
            PuremicLog.log("PuremicAppMgr", "app mgr, pausePlayer");
        } catch (Exception e) {
            PuremicLog.log("PuremicAppMgr", "app mgr, pausePlayer ->|");
        }
    }

    public void resumePlayer() {
        try {
            service.resume();
            PuremicLog.log("PuremicAppMgr", "app mgr, resumePlayer");
        } catch (Exception e) {
            PuremicLog.log("PuremicAppMgr", "app mgr, resumePlayer ->|");
        }
    }
}
