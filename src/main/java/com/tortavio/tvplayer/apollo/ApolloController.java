package com.tortavio.tvplayer.apollo;

/**
 * Control of a connected Apollo karaoke controller: it plays the song PCM written to it, mixes in
 * its microphones and hands back the mic and mix streams for recording and scoring.
 */
public interface ApolloController {
    void init(int sampleRate, int channelCount);

    void startKTV();

    void finishKTV();

    void pause();

    void resume();

    /** The controller's own output sample rate. */
    int sampleRate();

    /** Bytes the song buffer can take now. */
    int availableSize();

    int writeSong(byte[] buffer, int size);

    /** Song bytes played so far. */
    long getPlayedBytes();

    int readMic(byte[] buffer);

    int readMix(byte[] buffer);

    void setSongVolume(float volume);

    void setMicVolume(float volume);

    void setPitch(int pitch);

    void setEffect(int effect);
}
