package com.xgimi.api;

import android.util.Log;

/**
 * Stand-in for the XGIMI platform audio API (com.xgimi.api), a device SDK no registry serves. On
 * a real projector these calls set the built-in karaoke mic's volume and reverb in the audio
 * HAL; here they are kept and logged. Only the members the app calls.
 */
public class XgimiAudioManager {
    private static final XgimiAudioManager INSTANCE = new XgimiAudioManager();
    private int volume, damp, dry, roomsize, width, wet;

    public static XgimiAudioManager getInstance() {
        return INSTANCE;
    }

    /**
     * 0..10
     */
    public void setMicrophoneVolume(int volume) {
        this.volume = volume;
        log();
    }

    public void setMicrophoneDamp(int damp) {
        this.damp = damp;
        log();
    }

    public void setMicrophoneDry(int dry) {
        this.dry = dry;
        log();
    }

    public void setMicrophoneRoomsize(int roomsize) {
        this.roomsize = roomsize;
        log();
    }

    public void setMicrophoneWidth(int width) {
        this.width = width;
        log();
    }

    public void setMicrophoneWet(int wet) {
        this.wet = wet;
        log();
    }

    private void log() {
        Log.d("XgimiAudioManager", "mic volume=" + volume + " roomsize=" + roomsize + " width=" + width
                + " wet=" + wet + " damp=" + damp + " dry=" + dry);
    }
}
