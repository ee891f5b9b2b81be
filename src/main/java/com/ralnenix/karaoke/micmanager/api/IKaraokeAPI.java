/*
 * Declares, with no body behind any method here, the calls the app can make on the mic SDK.
 * EffectType carries the effect presets into setEffect, and the events of IKaraokeCallback come
 * back through the callback given to addCallBack. Only hasGlobalMic and hasEffectMic declare
 * RemoteException, so only their callers are forced by the compiler to catch it or pass it on.
 */
package com.ralnenix.karaoke.micmanager.api;

import android.content.Context;
import android.os.RemoteException;

/**
 * The karaoke mic SDK as the app sees it (KaraokeManager): binding, mic state, volume and
 * effects, reverb and EQ, the song playback buffer and the mic PCM.
 */
public interface IKaraokeAPI {
    void init(Context context);

    void init(Context context, int clientId);

    void initWrap(Context context, int clientId);

    void destroy();

    /**
     * The registered IKaraokeCallback gets the service-connected, service-error and mic mount and
     * unmount events.
     */
    void addCallBack(IKaraokeCallback callBack);

    int getVolume();

    void setVolume(int volume);

    int getEffect();

    /**
     * Takes the preset as an EffectType, so only its four presets can be passed this way;
     * setEffectStr takes a String instead.
     */
    void setEffect(EffectType effectType);

    void setEffectStr(String strEffect);

    int getVoiceDryData(byte[] buf, int numBytes);

    int getVoiceData(int tapChannel, int readSource, byte[] buf, int numBytes);

    int getVoiceWetData(byte[] buf, int numBytes);

    int getMixData(byte[] buf, int numBytes);

    int write(byte[] buf, int numBytes);

    int writeAsync(byte[] buf, int numBytes);

    void setReverbDry(float value);

    void setReverbFDNGain(float value);

    void setReverbEarlyGain(float value);

    void setReverbWet(float value);

    void setReverbTime(float value);

    void setReverbPreDealy(int value);

    void setReverbEchoInterval(int value);

    void setReverbEchoDuration(float value);

    void setReverbEchoGain(float value);

    void setEqualizerBandParams(int tune, int gain, float cutoff, int drop);

    int openAudioInput(int sampleRateInHz, int channelCount, int format);

    void audioPrepare();

    void closeAudioInput();

    boolean hasMic();

    /**
     * Declares RemoteException, unlike hasMic, so a caller must catch it or declare it too; the
     * same holds for hasEffectMic.
     */
    boolean hasGlobalMic() throws RemoteException;

    boolean hasEffectMic() throws RemoteException;

    String getMicInfo();

    String getSerialnumber();

    String getVersion();

    int getVersionCode();

    int putRemotePcmData(byte[] buf, int len);

    int setMicStatus(int status);

    int getMicStatus();

    boolean isKtv();

    int startPlay(int formatId, int sampleRate, int sampleBits);

    void start();

    void pause();

    void resume();

    void stop();

    void flush();

    void setMusicVolume(int volume);

    int getPlaybackBufferSize();

    int getPlaybackBufferAvailSize();

    int getPlaybackHeadPosition();

    int getPlaybackHeadFrame();

    float getMicVoiceFrame();

    void release();

    void setAudioOutStatus(int status);
}
