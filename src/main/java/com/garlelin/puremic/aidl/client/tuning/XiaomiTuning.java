/*
 * Maps each Tuning getter and setter to one audio parameter name: get builds the query key,
 * accepts the reply only if it echoes that key, and parses the integer after the equals sign,
 * while set writes the value without reading it back. Any missing AudioManager, empty or foreign
 * reply, or parse failure yields the getter's default. Advanced effects and the effect mode list
 * are reported as absent, and volume callbacks are ignored.
 */
package com.garlelin.puremic.aidl.client.tuning;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.garlelin.puremic.aidl.client.control.Global.IVolumeCallbacks;
import com.garlelin.puremic.aidl.client.util.PuremicLog;

/**
 * Tuning on Xiaomi TVs whose karaoke service runs the mic in the audio HAL: values are audio
 * parameters "karaoke_<name>=<value>". An unanswered query reads as 0 (max values as 100).
 */
public class XiaomiTuning implements Tuning {
    private static final String TAG = "XiaomiTuning";
    private final AudioManager audioManager;

    public XiaomiTuning(Context context) {
        // The application context is used so this object does not hold on to an Activity context.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    private int get(String name, int def) {
        String key = "karaoke_" + name;
        // A null AudioManager is handled like an unanswered query and returns def.
        String reply = audioManager == null ? null : audioManager.getParameters(key);
        // The HAL answers "key=value"; anything else is treated as not answered.
        if (!TextUtils.isEmpty(reply) && reply.startsWith(key + "=")) {
            try {
                // Example: for key "karaoke_echo" (12 characters) the reply "karaoke_echo=12" is
                // cut after 13 characters, leaving "12", which parses to 12; trim tolerates
                // surrounding spaces.
                return Integer.parseInt(reply.substring(key.length() + 1).trim());
            } catch (NumberFormatException e) {
                PuremicLog.log(TAG, "bad value: " + reply);
            }
        }
        return def;
    }

    private void set(String name, int value) {
        if (audioManager != null) {
            // The value is sent in the "key=value;" form setParameters takes; nothing is read
            // back, so a value the HAL rejects goes unnoticed.
            audioManager.setParameters("karaoke_" + name + "=" + value + ";");
        }
    }

    @Override
    public int getEcho() {
        return get("echo", 0);
    }

    @Override
    public int getEnvironmentalSound() {
        return get("environmental_sound", 0);
    }

    @Override
    public void setVoiceMode(int mode) {
        set("voice_mode", mode);
    }

    /**
     * The Xiaomi service keeps its own volume keys, so no callback is passed on.
     */
    @Override
    public void setVolumeCallback(IVolumeCallbacks callbacks) {
    }

    @Override
    public int getAef2ToneOffset() {
        return get("aef2_tone_offset", 0);
    }

    @Override
    public void setAef2ToneOffset(int value) {
        set("aef2_tone_offset", value);
    }

    @Override
    public int getVoiceMode() {
        return get("voice_mode", 0);
    }

    @Override
    public void setEnvironmentalSound(int value) {
        set("environmental_sound", value);
    }

    @Override
    public int getReverbMode() {
        return get("reverb_mode", 0);
    }

    @Override
    public void setReverbMode(int mode) {
        set("reverb_mode", mode);
    }

    @Override
    public int getVolumeMax() {
        // Max values default to 100 rather than 0, so callers dividing by a max never get 0 from
        // an unanswered query.
        return get("mic_volume_max", 100);
    }

    @Override
    public void setEcho(int value) {
        set("echo", value);
    }

    @Override
    public int getVolume() {
        return get("mic_volume", 0);
    }

    @Override
    public void setVolume(int value) {
        set("mic_volume", value);
    }

    @Override
    public boolean isSupportAdvanceEffect() {
        return false;
    }

    @Override
    public String getEffectModeList() {
        return null;
    }

    @Override
    public int getEchoMax() {
        return get("echo_max", 100);
    }

    @Override
    public int getMicStatus() {
        return get("mic_status", 0);
    }
}
