package com.garlelin.puremic.aidl.client.listener;

public interface IAudioFocusListener {
    /**
     * @param focusChange an AudioManager.AUDIOFOCUS_* value reported by the service
     */
    void onAudioFocusChange(int focusChange);
}
