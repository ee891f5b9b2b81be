package com.tortavio.tv.common.superpowered;

/**
 * Part of the stand-in for the app's Superpowered SDK wrapper (see Superpowered): what the engine
 * reports back to its track.
 */
public interface SuperpoweredCallback {
    /**
     * The engine has stopped; isRecord tells whether the take was saved to the record file.
     */
    void onFinish(boolean isRecord);

    /**
     * Mic samples captured while a block played, interleaved stereo, for scoring.
     */
    void onMicValue(short[] pcm);
}
