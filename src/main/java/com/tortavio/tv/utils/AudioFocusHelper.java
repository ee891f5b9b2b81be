package com.tortavio.tv.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app's audio focus for singing. getFocus asks for it once and keeps it until another
 * app takes it; the listeners hear when it is lost (false) or comes back (true).
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    public interface AudioFocusListener {
        void onFocusChanged(boolean hasFocus);
    }

    private static final AudioFocusHelper INSTANCE = new AudioFocusHelper();

    private final List<AudioFocusListener> listeners = new ArrayList<>();
    private boolean hasFocus;
    private AudioFocusRequest request;

    public static AudioFocusHelper getInstance() {
        return INSTANCE;
    }

    private AudioFocusHelper() {
    }

    public void addListener(AudioFocusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AudioFocusListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns AUDIOFOCUS_REQUEST_GRANTED (1) when the app holds the focus, 0 when it was refused;
     * without an audio service the app plays anyway.
     */
    public int getFocus(Context context) {
        if (hasFocus) {
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        AudioManager manager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (manager == null) {
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                    .setOnAudioFocusChangeListener(this)
                    .build();
            result = manager.requestAudioFocus(request);
        } else {
            result = manager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        hasFocus = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        return hasFocus ? AudioManager.AUDIOFOCUS_REQUEST_GRANTED : 0;
    }

    /** Gives the focus back, e.g. when the singing screen closes. */
    public void abandonFocus(Context context) {
        AudioManager manager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && request != null) {
                manager.abandonAudioFocusRequest(request);
            } else {
                manager.abandonAudioFocus(this);
            }
        }
        hasFocus = false;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        hasFocus = focusChange == AudioManager.AUDIOFOCUS_GAIN;
        for (AudioFocusListener listener : new ArrayList<>(listeners)) {
            listener.onFocusChanged(hasFocus);
        }
    }
}
