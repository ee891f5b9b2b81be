/*
 * Lists the audio inputs whose type is USB, Bluetooth SCO or wired headset and shows their names
 * in a status line, or shows a status text and a tip when there are none. The constructor inflates
 * the layout and fills it once. While the view is attached, an AudioDeviceCallback on the main
 * looper calls refresh whenever devices are added or removed. refresh reads the list from
 * getConnectedMics, which uses a label for the type when a device has no product name.
 */
package com.tortavio.tv.module.setting.widget;

import android.content.Context;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortavio.tv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Microphone part of the settings screen: names the external microphones (USB, Bluetooth or
 * wired) the system offers as audio inputs, or says how to connect one. It follows devices
 * plugged in or out while it is attached.
 */
public class MicView extends LinearLayout {

    private final TextView statusView;
    private final TextView tipView;
    private final AudioManager audioManager;
    /**
     * Both callbacks ignore which devices changed and re-read the whole input list, so the text
     * matches the current set and no deltas are tracked.
     */
    private final AudioDeviceCallback deviceCallback = new AudioDeviceCallback() {
        @Override
        public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
            refresh();
        }

        @Override
        public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
            refresh();
        }
    };

    public MicView(Context context) {
        this(context, null);
    }

    public MicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_setting_mic, this, true);
        statusView = findViewById(R.id.mic_status_tv);
        tipView = findViewById(R.id.mic_tip_tv);
        // getSystemService may return null; every use of audioManager checks for it, and the view
        // then shows the no-microphone text.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        refresh();
    }

    /** Names of the external microphones now connected. */
    public List<String> getConnectedMics() {
        List<String> names = new ArrayList<>();
        if (audioManager == null) {
            return names;
        }
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS)) {
            if (isExternalMic(device.getType())) {
                CharSequence name = device.getProductName();
                // A device with no product name gets its type's label, e.g. a nameless Bluetooth
                // SCO input shows the bluetooth string; two devices with the same name appear
                // twice.
                names.add(TextUtils.isEmpty(name) ? typeName(device.getType()) : name.toString());
            }
        }
        return names;
    }

    private static boolean isExternalMic(int type) {
        return type == AudioDeviceInfo.TYPE_USB_DEVICE || type == AudioDeviceInfo.TYPE_USB_HEADSET
                || type == AudioDeviceInfo.TYPE_USB_ACCESSORY || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                || type == AudioDeviceInfo.TYPE_WIRED_HEADSET;
    }

    private String typeName(int type) {
        if (type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
            return getContext().getString(R.string.setting_mic_bluetooth);
        }
        if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
            return getContext().getString(R.string.setting_mic_wired);
        }
        // The three USB types share this label, as does any other type, though isExternalMic lets
        // only five types reach here.
        return getContext().getString(R.string.setting_mic_usb);
    }

    /** Shows the microphones connected now. */
    public void refresh() {
        List<String> mics = getConnectedMics();
        if (mics.isEmpty()) {
            statusView.setText(R.string.setting_mic_none);
            tipView.setVisibility(VISIBLE);
        } else {
            // Names are joined with "、" into the format argument, e.g. inputs A and B give "A、B".
            statusView.setText(getContext().getString(R.string.setting_mic_connected, TextUtils.join("、", mics)));
            tipView.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (audioManager != null) {
            // The callback runs on the main looper because refresh touches views; refreshing after
            // registering picks up devices that changed while the view was detached.
            audioManager.registerAudioDeviceCallback(deviceCallback, new Handler(Looper.getMainLooper()));
        }
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (audioManager != null) {
            // Unregistering before super stops device changes from updating a view that has left
            // the window.
            audioManager.unregisterAudioDeviceCallback(deviceCallback);
        }
        super.onDetachedFromWindow();
    }
}
