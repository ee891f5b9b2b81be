/*
 * An ICBAudioTrack that does nothing: every method is empty or returns a fixed value, so it can be
 * used wherever a track is required without playing, recording or scoring anything.
 */
package com.tortavio.tvplayer.track;

import android.media.AudioTimestamp;

import com.tortavio.songstudio.recording.scoring.ScoringType;
import com.tortavio.tvplayer.ICBAudioTrack;
import com.tortavio.tvplayer.LSTrack;
import com.tortavio.tvplayer.record.VolumeControlHelper;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioSink;

import java.nio.ByteBuffer;

public class TestAudioTrack implements ICBAudioTrack {

    private static ICBAudioTrack instance;

    /**
     * Creates the shared instance on the first call; unlike the Superpowered track there is no
     * lock around the check.
     */
    public static ICBAudioTrack getInstance() {
        if (instance == null) instance = new TestAudioTrack();
        return instance;
    }

    @Override
    public void setScoringType(ScoringType type) {

    }

    @Override
    public void removeRecorderListener(OnRecorderListener listener) {

    }

    @Override
    public void setRecorderListener(OnRecorderListener listener) {

    }

    @Override
    public void setEffect(int type) {

    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void setStereoVolume(float leftGain, float rightGain) {

    }

    @Override
    public void setMusic(float gain) {

    }

    @Override
    public void setMic(float gain) {

    }

    @Override
    public void setTone(int tone) {

    }

    @Override
    public void setVolume(float volume) {

    }

    @Override
    public void config(int sampleRateInHz, int channelConfig, int minBufferSize) throws AudioSink.ConfigurationException {

    }

    @Override
    public void release() {

    }

    @Override
    public void release(LSTrack.LSTreadListener listener) {

    }

    @Override
    public void setAuxEffectSendLevel(float level) {

    }

    @Override
    public int getSampleRate() {
        // Always 44100 Hz, since config ignores its arguments.
        return 44100;
    }

    @Override
    public void attachAuxEffect(int effectId) {

    }

    @Override
    public void setVolumeControl(VolumeControlHelper volumeControlHelper) {

    }

    @Override
    public void onStreamChanged(Format[] track, long position) {

    }

    @Override
    public void play() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void pauseByUser() {

    }

    @Override
    public void setFileNoSave() {

    }

    @Override
    public boolean getTimestamp(AudioTimestamp timestamp) {
        return false;
    }

    /**
     * Accepts no bytes; both write overloads report 0 written.
     */
    @Override
    public int write(ByteBuffer buffer, int offset, int size) {
        return 0;
    }

    @Override
    public int write(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        return 0;
    }

    @Override
    public int getPlayState() {
        // 0 matches none of AudioTrack's PLAYSTATE values, which run from 1 to 3.
        return 0;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void flush() {

    }

    @Override
    public long getPlaybackHeadPosition() {
        // Head position, latency and play position all stay 0, so time derived from this track
        // never advances.
        return 0;
    }

    @Override
    public long getLatency() {
        return 0;
    }

    @Override
    public void resetCounter() {

    }

    @Override
    public void setRecFileName(String recFileName) {

    }

    @Override
    public void setStartMs(long ms) {

    }

    /**
     * Both recording queries report false, so no take from this track is treated as recorded or in
     * progress.
     */
    @Override
    public boolean isRecrod() {
        return false;
    }

    @Override
    public boolean isRecroding() {
        return false;
    }

    @Override
    public long getCurrentPlayPositionMs() {
        return 0;
    }
}
