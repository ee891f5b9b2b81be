/*
 * Keeps one process-wide audio controller that sets up a control service and reports dongle plug
 * and unplug events to an app listener. The order is createInstance, then any of getInstance,
 * setAudioControllerListener and init, and deinit last. init creates the control service, hands it
 * the stored listener and registers a broadcast receiver. That receiver passes USB changes to the
 * same listener. deinit undoes this and clears the singleton, so getInstance throws until
 * createInstance runs again.
 */
package com.garlelin.puremic.aidl.client.control.Audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.garlelin.lib.usbcomm.entity.UsbInfo;
import com.garlelin.puremic.aidl.client.control.BaseController;
import com.garlelin.puremic.aidl.client.exception.PuremicPlayerException;
import com.garlelin.puremic.aidl.client.listener.IAudioControllerListener;
import com.garlelin.puremic.aidl.client.util.PlayerMode;
import com.garlelin.puremic.aidl.client.util.PuremicLog;
import com.garlelin.puremic.aidl.client.util.PuremicPlayerUtil;

public class AudioController extends BaseController {
    private static final String TAG = "AudioController";
    /**
     * Set once by createInstance and cleared by deinit.
     */
    private static AudioController instance;
    private IAudioControllerListener listener;
    private ControlService controlService;

    private BroadcastReceiver usbReceiver;
    /**
     * Lets the first dongle broadcast reach the listener even when it reports no change, so the
     * app learns the starting connection state.
     */
    private boolean initialChange = true;

    protected AudioController(Context context, String privateKey) {
        super(context, privateKey, "AudioController");
    }

    private void registerUsbReceiver() {
        PuremicLog.log(TAG, "start listen usb device");
        // The null check means repeated init calls register only one receiver.
        if (this.usbReceiver == null) {
            PuremicLog.log(TAG, "real listen usb device");
            this.usbReceiver = new BroadcastReceiver() {
                public void onReceive(Context arg0, Intent arg1) {
                    if ("com.garlelin.puremic.dongle_device_changed".equals(arg1.getAction())) {
                        // Lets parcelable UsbInfo extras be unpacked if the extras are read.
                        arg1.setExtrasClassLoader(UsbInfo.class.getClassLoader());
                        // Defaults: a missing usb_changed counts as changed (1), and a missing
                        // usb_connect counts as disconnected (0).
                        int changed = arg1.getIntExtra("usb_changed", 1);
                        int connectState = arg1.getIntExtra("usb_connect", 0);
                        PuremicLog.log(AudioController.TAG, "usb device changed, changed:" + changed + ", connected:" + connectState);
                        // Example: first intent has changed=0 and connect=1, so initialChange lets
                        // it through, the listener gets true and the flag clears. A later intent
                        // with changed=0 is ignored.
                        if (changed == 1 || initialChange) {
                            initialChange = false;
                            // With no listener the event is dropped, but initialChange is already
                            // cleared.
                            if (listener != null) {
                                listener.onUsbDeviceChanged(connectState == 1);
                            }
                        }
                    }
                }
            };
            IntentFilter usbFilter = new IntentFilter();
            usbFilter.addAction("com.garlelin.puremic.dongle_device_changed");
            context.registerReceiver(this.usbReceiver, usbFilter);
        }
    }

    private void unregisterUsbReceiver() {
        if (this.usbReceiver != null) {
            PuremicLog.log(TAG, "stop listen usb device");
            // Unregister errors are swallowed and the field is still nulled, so a later
            // registerUsbReceiver call can register again.
            try {
                context.unregisterReceiver(this.usbReceiver);
            } catch (Exception e) {
            }
            this.usbReceiver = null;
        }
    }

    /**
     * Keeps the application context, so the receiver does not hold an activity. Later calls ignore
     * their arguments and return the existing instance, even for a different key.
     */
    public static synchronized AudioController createInstance(Context context, String privateKey) {
        if (instance == null) {
            instance = new AudioController(context.getApplicationContext(), privateKey);
        }
        return instance;
    }

    /**
     * Throws before createInstance and after deinit.
     */
    public static AudioController getInstance() {
        if (instance == null) {
            throw new PuremicPlayerException("please create instance first");
        }
        return instance;
    }

    public static boolean isCanUsePuremicPlayer(Context context) {
        boolean res = PuremicPlayerUtil.canUsePlayer(context, PlayerMode.Audio);
        PuremicLog.log(TAG, "Audio isCanUsePuremicPlayer:" + res);
        return res;
    }

    /**
     * Works before or after init: init forwards the stored listener, and this setter forwards it
     * when a service already exists.
     */
    public void setAudioControllerListener(IAudioControllerListener listener) {
        PuremicLog.log(TAG, "Audio setAudioControllerListener");
        this.listener = listener;
        if (this.controlService != null) {
            this.controlService.setControllerListener(listener);
        }
    }

    @Override
    public void init() {
        PuremicLog.log(TAG, "Audio init");
        // A repeated init reuses the existing service.
        if (this.controlService == null) {
            this.controlService = new ControlService(this.context, this.privateKey);
        }
        if (this.listener != null) {
            this.controlService.setControllerListener(this.listener);
        }
        registerUsbReceiver();
    }

    @Override
    public void deinit() {
        PuremicLog.log(TAG, "Audio deinit");
        unregisterUsbReceiver();
        if (this.controlService != null) {
            this.controlService.release();
        }
        this.controlService = null;
        // This object now has no context or key, so createInstance must build a fresh controller
        // before further use.
        instance = null;
        this.context = null;
        this.privateKey = null;
    }

    /**
     * Null before init and after deinit.
     */
    public ControlService getControlService() {
        return this.controlService;
    }
}
