package com.tortavio.tvplayer.record;

import android.media.AudioTrack;

/**
 * Mic volume and effect set on the mic hardware instead of in the app's own mixing.
 */
public interface IVolumeControl {
    /**
     * @param vol 0..1
     * @return whether the volume was taken over (the app then leaves its mic track alone)
     */
    boolean setVolume(AudioTrack micAudioTrack, float vol);

    /**
     * @param effectType the app's effect index 0..3
     */
    boolean setEffect(int effectType);
}
