/*
 * Wraps the tuning app's ITuningService: each integer setting goes through one getValue/setValue
 * pair with a key code, and the service reference is set and cleared only by the
 * ServiceConnection. Every call reads that reference through service(), which throws while it is
 * null. The volume callback the caller gives is stored first and registered with the service
 * either at once, if connected, or when the connection arrives.
 */
package com.garlelin.puremic.aidl.client.tuning;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.garlelin.puremic.aidl.client.control.Global.IVolumeCallbacks;
import com.garlelin.puremic.aidl.client.util.PuremicLog;

import garlelin.tuning.ITuningService;
import garlelin.tuning.IVolumeCallback;

/**
 * Tuning through the tuning app's service, by the same keys its ContentProvider takes. Binding
 * starts in the constructor; until it connects every call throws RemoteException, which makes
 * NormalTuning fall back.
 */
class RemoteTuning {
    private static final String TAG = "RemoteTuning";
    /**
     * Each writable setting has a separate *_SET key for writes and a plain key for reads; the
     * *_MAX keys and KEY_MIC_STATUS are only read here.
     */
    private static final int KEY_VOLUME_SET = 1;
    private static final int KEY_ECHO_SET = 2;
    private static final int KEY_VOLUME_MAX = 3;
    private static final int KEY_ECHO_MAX = 4;
    private static final int KEY_VOLUME = 5;
    private static final int KEY_ECHO = 6;
    private static final int KEY_REVERB_MODE_SET = 7;
    private static final int KEY_REVERB_MODE = 8;
    private static final int KEY_VOICE_MODE_SET = 9;
    private static final int KEY_VOICE_MODE = 10;
    private static final int KEY_ADVANCE_EFFECT = 11;
    private static final int KEY_MIC_STATUS = 100;
    private static final int KEY_ENVIRONMENTAL_SOUND_SET = 111;
    private static final int KEY_ENVIRONMENTAL_SOUND = 112;
    private static final int KEY_AEF2_TONE_OFFSET_SET = 121;
    private static final int KEY_AEF2_TONE_OFFSET = 122;

    /**
     * Set by onServiceConnected, cleared by onServiceDisconnected; while null every getter and
     * setter throws RemoteException.
     */
    private ITuningService service;
    private IVolumeCallbacks volumeCallbacks;

    /**
     * One binder object handed to the service; it forwards to whatever volumeCallbacks holds at
     * the moment of the key press, so replacing or clearing volumeCallbacks needs no new
     * registration.
     */
    private final IVolumeCallback.Stub volumeCallback = new IVolumeCallback.Stub() {
        @Override
        public void onVolumeUp() {
            // Copied into a local because the field can be replaced between the null check and the
            // call.
            IVolumeCallbacks c = volumeCallbacks;
            if (c != null) {
                c.onVolumeUp();
            }
        }

        @Override
        public void onVolumeDown() {
            IVolumeCallbacks c = volumeCallbacks;
            if (c != null) {
                c.onVolumeDown();
            }
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            PuremicLog.log(TAG, "connected");
            service = ITuningService.Stub.asInterface(binder);
            // Registers a callback that was given before the connection existed; without this
            // step, callbacks set early would never reach the service.
            if (volumeCallbacks != null) {
                try {
                    service.setVolumeCallback(volumeCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PuremicLog.log(TAG, "disconnected");
            // Later calls throw until the connection comes back, at which point onServiceConnected
            // registers the volume callback again if one is set.
            service = null;
        }
    };

    RemoteTuning(Context context) {
        Intent intent = new Intent("com.garlelin.tuning.service");
        // Setting the package makes the intent explicit; binding with an implicit service intent
        // throws on current Android versions.
        intent.setPackage("com.garlelin.tuning");
        try {
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            // On failure service stays null, so every later call throws RemoteException.
            PuremicLog.log(TAG, "bind failed: " + e.getMessage());
        }
    }

    private ITuningService service() throws RemoteException {
        // Read once into a local so a disconnect between the check and the return cannot hand back
        // null.
        ITuningService s = service;
        if (s == null) {
            throw new RemoteException("tuning service not connected");
        }
        return s;
    }

    private int get(int key) throws RemoteException {
        return service().getValue(key);
    }

    private void set(int key, int value) throws RemoteException {
        service().setValue(key, value);
    }

    int getEcho() throws RemoteException {
        return get(KEY_ECHO);
    }

    void setEcho(int value) throws RemoteException {
        set(KEY_ECHO_SET, value);
    }

    int getEchoMax() throws RemoteException {
        return get(KEY_ECHO_MAX);
    }

    int getVolume() throws RemoteException {
        return get(KEY_VOLUME);
    }

    void setVolume(int value) throws RemoteException {
        set(KEY_VOLUME_SET, value);
    }

    int getVolumeMax() throws RemoteException {
        return get(KEY_VOLUME_MAX);
    }

    int getReverbMode() throws RemoteException {
        return get(KEY_REVERB_MODE);
    }

    void setReverbMode(int value) throws RemoteException {
        set(KEY_REVERB_MODE_SET, value);
    }

    int getVoiceMode() throws RemoteException {
        return get(KEY_VOICE_MODE);
    }

    void setVoiceMode(int value) throws RemoteException {
        set(KEY_VOICE_MODE_SET, value);
    }

    int getEnvironmentalSound() throws RemoteException {
        return get(KEY_ENVIRONMENTAL_SOUND);
    }

    void setEnvironmentalSound(int value) throws RemoteException {
        set(KEY_ENVIRONMENTAL_SOUND_SET, value);
    }

    int getAef2ToneOffset() throws RemoteException {
        return get(KEY_AEF2_TONE_OFFSET);
    }

    void setAef2ToneOffset(int value) throws RemoteException {
        set(KEY_AEF2_TONE_OFFSET_SET, value);
    }

    boolean isSupportAdvanceEffect() throws RemoteException {
        // Only the value 1 counts as supported; 0 or any other reply reads as false.
        return get(KEY_ADVANCE_EFFECT) == 1;
    }

    int getMicStatus() throws RemoteException {
        return get(KEY_MIC_STATUS);
    }

    String getEffectModeList() throws RemoteException {
        return service().getEffectModeList();
    }

    /**
     * Kept until the service connects, then handed to it.
     */
    void setVolumeCallback(IVolumeCallbacks callbacks) throws RemoteException {
        // Stored before the connection check so onServiceConnected can register it later if the
        // service is not connected yet.
        volumeCallbacks = callbacks;
        // If already connected, the shared stub is registered now; a RemoteException here reaches
        // the caller after volumeCallbacks has already been updated.
        if (service != null) {
            service.setVolumeCallback(volumeCallback);
        }
    }
}
