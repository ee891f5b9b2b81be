package com.tortavio.tvplayer.record;

/**
 * Given to an audio track so the effect chosen on the singing screen also reaches the mic
 * hardware's own control (for example GlobalVolumeControl). Without a control it does nothing.
 */
public class VolumeControlHelper {
    private final IVolumeControl mVolumeControl;

    public VolumeControlHelper(IVolumeControl volumeControl) {
        mVolumeControl = volumeControl;
    }

    /**
     * @param effect the app's effect index 0..3
     * @return whether the control took the effect
     */
    public boolean setEffect(int effect) {
        return mVolumeControl != null && mVolumeControl.setEffect(effect);
    }
}
