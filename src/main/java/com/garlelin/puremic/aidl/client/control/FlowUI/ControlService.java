/*
 * Binds to the remote play-control service and exposes its commands as plain calls that never
 * throw RemoteException. Each public method calls obtainService, which starts a bind when there is
 * no connection and, off the main thread, waits one second for it. The method then calls the
 * remote and returns 0, or null for getVersion, when there is still no connection or the call
 * fails. On connect the callback sends the remote this app's package name and the local TcpServer
 * port. stopPlayer unbinds after a successful stop, so the next call binds again.
 */
package com.garlelin.puremic.aidl.client.control.FlowUI;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.garlelin.puremic.IPmControlService;
import com.garlelin.puremic.aidl.client.entity.Mp3ExtInfo;
import com.garlelin.puremic.aidl.client.util.PuremicLog;

import garlelin.tcp.TcpServer;

public class ControlService {
    private static final String TAG = "ControlService";
    private Context context;
    /**
     * Volatile because connection callbacks write it on the main thread while obtainService reads
     * it on worker threads.
     */
    private volatile IPmControlService pmService;
    /**
     * True from a bind request until connect, disconnect or a failed bindService, which keeps
     * repeat calls from issuing duplicate binds.
     */
    private volatile boolean bindingService = false;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PuremicLog.log(TAG, "flow ui control service onServiceConnected");
            pmService = IPmControlService.Stub.asInterface(service);
            // Clearing the flag lets a later obtainService start a new bind if the connection
            // drops.
            bindingService = false;
            try {
                // The package name is sent before the TCP port. If init throws, setTcpPort is
                // skipped but pmService stays set.
                pmService.init(context.getPackageName());
                pmService.setTcpPort(TcpServer.getInstance().getPort());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PuremicLog.log(TAG, "flow ui control service onServiceDisconnected");
            // Clearing both fields makes the next obtainService call bindService again.
            pmService = null;
            bindingService = false;
        }
    };

    /**
     * Protected, so only same-package code such as FlowUIController creates it.
     */
    protected ControlService(Context context) {
        this.context = context;
    }

    /**
     * Synchronized with unbindPmService, so the flag check-and-set cannot interleave with an
     * unbind.
     */
    protected synchronized void bindPmService() {
        PuremicLog.log(TAG, "flow ui startBindService, mBindingService:" + bindingService);
        if (bindingService) {
            return;
        }
        bindingService = true;
        Intent intent = new Intent("com.garlelin.puremic.service.PmControlService");
        intent.setPackage("com.garlelin.puremic");
        // bindService returns false when the service cannot be found or bound. Resetting the flag
        // lets the next call retry.
        if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            bindingService = false;
        }
    }

    /**
     * Only valid after bindPmService. pmService and bindingService are cleared so the next call
     * binds again.
     */
    protected synchronized void unbindPmService() {
        // After unbinding, no further callbacks arrive for this connection, so pmService stays
        // null until the next bind.
        context.unbindService(serviceConnection);
        pmService = null;
        bindingService = false;
    }

    /**
     * Blocks a worker-thread caller for 1000 ms when not connected. Connection callbacks arrive on
     * the main thread, so a main-thread caller does not wait and gets null here on its first call.
     */
    private IPmControlService obtainService() {
        // Example: a worker thread calls getScore with no connection. The bind starts and the
        // thread sleeps 1000 ms. If onServiceConnected runs meanwhile, the live service is
        // returned. Otherwise null comes back and getScore returns 0.
        if (pmService == null) {
            bindPmService();
            // binding is asynchronous; give the connection a moment to arrive
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return pmService;
    }

    /**
     * Every method below follows this pattern. It may block up to 1000 ms off the main thread when
     * not connected.
     */
    public int getCurrentPlayTime() {
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.getCurrentPlayTime();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * volumeType is forwarded unchanged; FlowUIController defines 1 to 4 for music, mic, echo and
     * key.
     */
    public int getMaxVolume(int volumeType) {
        PuremicLog.log(TAG, "flow ui control service getMaxVolume, type:" + volumeType);
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.getMaxVolume(volumeType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public int getMinVolume(int volumeType) {
        PuremicLog.log(TAG, "flow ui control service getMinVolume, type:" + volumeType);
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.getMinVolume(volumeType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * The fallback 0 equals PLAY_STATUS_READY in FlowUIController, so a failed call reads as
     * ready.
     */
    public int getPlayStatus() {
        PuremicLog.log(TAG, "flow ui control service getPlayStatus");
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.getPlayStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public int getScore() {
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.getScore();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public int getTotalTime() {
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.getTotalTime();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Returns null, not 0, when there is no connection or the call fails.
     */
    public String getVersion() {
        PuremicLog.log(TAG, "flow ui control service getVersion");
        String res = null;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.getVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * The fallback 0 equals VOCAL_OFF.
     */
    public int getVocal() {
        PuremicLog.log(TAG, "flow ui control service getVocal");
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.getVocal();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public int getVolume(int volumeType) {
        PuremicLog.log(TAG, "flow ui control service getVolume, type:" + volumeType);
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.getVolume(volumeType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public int pause() {
        PuremicLog.log(TAG, "flow ui control service pause");
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public int play() {
        PuremicLog.log(TAG, "flow ui control service play");
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.play();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public int playNext() {
        PuremicLog.log(TAG, "flow ui control service playNext");
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.playNext();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * index is forwarded without a range check.
     */
    public int playReservedSong(int index) {
        PuremicLog.log(TAG, "flow ui control service playReservedSong, position:" + index);
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.playReservedSong(index);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public int replay() {
        PuremicLog.log(TAG, "flow ui control service replay");
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.replay();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public int saveRecord() {
        PuremicLog.log(TAG, "flow ui control service saveRecord");
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.saveRecord();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public int setMp3ExtInfo(Mp3ExtInfo mp3ExtInfo) {
        PuremicLog.log(TAG, "flow ui control service setMp3ExtInfo");
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                // A null info is sent as an empty string, so the remote always receives a string.
                res = service.setMp3ExtInfo(mp3ExtInfo != null ? mp3ExtInfo.toJsonString() : "");
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * The four values are forwarded in the order l, t, r, b; the log names the last two width and
     * height.
     */
    public int setPlayerPosition(int l, int t, int r, int b) {
        PuremicLog.log(TAG, "flow ui control service setPlayerPosition, left:" + l + ", top:" + t + ", width:" + r + ", height:" + b);
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.setPlayerPosition(l, t, r, b);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * The time is forwarded as a long, with no unit conversion here.
     */
    public int setPreLoadTime(long preLoadTime) {
        PuremicLog.log(TAG, "flow ui control service setPreLoadTime, time:" + preLoadTime);
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.setPreLoadTime(preLoadTime);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public int setVocal(int vocal) {
        PuremicLog.log(TAG, "flow ui control service setVocal, vocal:" + vocal);
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.setVocal(vocal);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public int setVolume(int volumeType, int volumeValue) {
        PuremicLog.log(TAG, "flow ui control service setVolume, type:" + volumeType + ", value:" + volumeValue);
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                res = service.setVolume(volumeType, volumeValue);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public int stopPlayer() {
        PuremicLog.log(TAG, "flow ui control service stopPlayer");
        int res = 0;
        IPmControlService service = obtainService();
        if (service != null) {
            try {
                // The unbind runs only if the remote stop returns without RemoteException.
                // Otherwise the connection is kept.
                res = service.stopPlayer();
                unbindPmService();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return res;
    }
}
