package com.tortavio.tv.module.player.widget;

import android.content.Context;
import android.media.AudioManager;

import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.module.player.contract.Contract;

/**
 * Audio focus of the app-wide work player: taken when it starts, and a loss of focus pauses it.
 */
public class AudioFocusManager {
    private static Contract.TortavioPlayer sPlayer;
    private static AudioManager.OnAudioFocusChangeListener sListener;

    /** Takes the music stream's focus for the player. */
    public static synchronized void request(Contract.TortavioPlayer player) {
        release(false);
        sPlayer = player;
        sListener = focusChange -> {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                Contract.TortavioPlayer p = sPlayer;
                if (p != null) {
                    p.pause();
                }
            }
        };
        audioManager().requestAudioFocus(sListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /** Gives the focus back; pausePlayer also pauses the player it was held for. */
    public static synchronized void release(boolean pausePlayer) {
        if (sListener != null) {
            audioManager().abandonAudioFocus(sListener);
            sListener = null;
        }
        if (pausePlayer && sPlayer != null) {
            sPlayer.pause();
        }
        sPlayer = null;
    }

    private static AudioManager audioManager() {
        return (AudioManager) TvApplication.getTVApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }
}
