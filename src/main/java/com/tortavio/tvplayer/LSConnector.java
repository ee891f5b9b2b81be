/*
 * Wraps an external audio-control SDK behind static helpers. initLs creates and initializes the
 * AudioController and registers a listener that forwards service connect and disconnect to a
 * single registered Listener; a disconnect also tears the controller down. The middle-mode and
 * global-mode capability checks are cached in static flags. Microphone detection asks the SDK's
 * DeviceManager first and falls back to scanning attached USB devices. The remaining methods pass
 * straight through to the SDK's app and player lifecycle calls, and setInitListener must run
 * before the service connects for onConnect to reach the caller.
 */
package com.tortavio.tvplayer;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;

import com.tortavio.tv.common.base.BaseApplication;
import com.garlelin.puremic.aidl.client.DeviceManager;
import com.garlelin.puremic.aidl.client.PuremicAppManager;
import com.garlelin.puremic.aidl.client.control.Audio.AudioController;
import com.garlelin.puremic.aidl.client.control.Global.GlobalController;
import com.garlelin.puremic.aidl.client.listener.IAudioControllerListener;
import com.garlelin.puremic.aidl.client.util.PlayerMode;
import com.garlelin.puremic.aidl.client.util.PuremicPlayerUtil;

import java.util.HashMap;

public class LSConnector {

    /**
     * The only receiver of connection events; each setInitListener call replaces it, and while it
     * is null the events are only logged.
     */
    private static Listener listenerInit;
    /**
     * Each Checked flag records whether its paired result has been computed, so a successful probe
     * is not repeated.
     */
    private static boolean isLsMiddleChecked;
    private static boolean isLsMiddleMode;
    private static boolean isGlobalModeChecked;
    private static boolean isGlobalMode;
    private static boolean isKaraokeModeChecked;
    private static boolean isKaraokeMode;

    private static IAudioControllerListener iAudioControllerListener = new IAudioControllerListener() {
        @Override
        public void onServiceConnected() {
            Log.e("ls_test", "onServiceConnected");
            if (listenerInit != null) {
                listenerInit.onConnect();
            }
        }

        @Override
        public void onServiceDisconnected() {
            Log.e("ls_test", "onServiceDisconnected");
            if (listenerInit != null) {
                listenerInit.onDisconnect();
            }
            // Runs after the listener is told, releasing the controller and clearing Cfg.lsInited,
            // so the SDK is used again only after initLs runs again.
            deinit();
        }

        @Override
        public void onUsbDeviceChanged(boolean b) {
        }
    };
    public static final String PRIVATE_KEY = "YOUR_PRIVATE_KEY";

    public interface Listener {
        void onConnect();

        void onDisconnect();
    }

    /**
     * Returns true only when the SDK initializes and reports the player usable, and only then
     * registers the listener. Any Throwable, including SDK classes that fail to load, yields
     * false.
     */
    public static boolean initLs(Context context) {
        try {
            AudioController.createInstance(context, PRIVATE_KEY)
                    .init();
            if (AudioController.isCanUsePuremicPlayer(context)) {
                Log.e("ls_test", "setAudioControllerListener");
                AudioController.getInstance().setAudioControllerListener(iAudioControllerListener);
                return true;
            } else {
                Log.e("ls_test", "init ls faild!!!!!!!!!!!!!!!!");
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void deinit() {
        try {
            if (AudioController.getInstance() != null) {
                AudioController.getInstance().deinit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared even when the SDK deinit throws, so the flag never reports a live controller
        // after this call.
        Cfg.lsInited = false;
    }

    public static boolean isLsMiddleMode(Context context) {
        if (!isLsMiddleChecked) {
            try {
                // If getInstance throws, the catch builds a temporary instance, probes it and
                // releases it through deinit, which also clears Cfg.lsInited.
                AudioController.getInstance();
                isLsMiddleMode = AudioController.isCanUsePuremicPlayer(context);
            } catch (Throwable e) {
                try {
                    AudioController.createInstance(context, PRIVATE_KEY)
                            .init();
                    isLsMiddleMode = AudioController.isCanUsePuremicPlayer(context);

                    deinit();
                } catch (Throwable e2) {
                    e2.printStackTrace();
                    // Returns without setting isLsMiddleChecked, so a failed probe is retried on
                    // the next call.
                    return false;
                }
            }
            isLsMiddleChecked = true;
        }
        return isLsMiddleMode;
    }


    public static boolean isGlobalMode() {
        if (isGlobalModeChecked) {
            return isGlobalMode;
        }
        try {
            isGlobalMode = PuremicPlayerUtil.canUsePlayer(BaseApplication.getApplication(), PlayerMode.Global);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The flag is set even when the probe throws, so a failure is cached as false for the life
        // of the process.
        isGlobalModeChecked = true;
        return isGlobalMode;
    }

    public static boolean isSupportLS(Context context) {
        // Both checks cache their results, so after the first call this does no SDK work unless
        // the middle-mode probe failed.
        return isLsMiddleMode(context) || isGlobalMode();
    }

    public static GlobalController getGlobalController() {
        // Built from the application context with the same key that initLs passes to
        // AudioController.
        return GlobalController.createInstance(BaseApplication.getApplication(), PRIVATE_KEY);
    }

    public static void enterApp(Context context) {
        PuremicAppManager.enterApp(context);
    }

    public static void exitApp() {
        PuremicAppManager.exitApp();
    }


    public static void enterPlayer() {
        PuremicAppManager.enterPlayer();
    }

    public static void exitPlayer() {
        PuremicAppManager.exitPlayer();
    }


    public static boolean isKaraokeMode() {
        return true;
    }


    public static boolean isHasMic(Context context) {
        boolean deviceHasMic = DeviceManager.hasMicDevice(context);
        Log.e("ls_test", "DeviceManager:" + deviceHasMic);
        if (!deviceHasMic) {
            // The USB scan runs only when the SDK reports no microphone.
            deviceHasMic = hasMiKaraokeMic(context);
        }
        return deviceHasMic;
    }

    public static boolean hasMiKaraokeMic(Context context) {
        // getSystemService(Class) needs API 23, so on older devices the method returns false
        // without scanning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            UsbManager manager = context.getSystemService(UsbManager.class);
            HashMap<String, UsbDevice> devices = manager.getDeviceList();
            Log.e("ls_test", "UsbManager devices:" + devices.size());
            for (UsbDevice device : devices.values()) {
                if (device == null) {
                    continue;
                }
                int vid = device.getVendorId();
                int pid = device.getProductId();
                Log.e("ls_test", "UsbManager devices vid:" + vid + " pid:" + pid);
                // Known karaoke microphone vendor/product id pairs
                if ((vid == 20567 && pid == 10007) || (vid == 10007 && pid == 20602)
                        || (vid == 4661 && pid == 2) || (vid == 65521 && pid == 0x7C)) {
                    // The first matching device ends the scan.
                    return true;
                }
            }
        }
        return false;
    }


    public static void setInitListener(Listener listener) {
        listenerInit = listener;
    }
}
