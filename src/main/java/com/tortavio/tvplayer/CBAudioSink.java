/*
 * Plays the decoded song through the record type's ICBAudioTrack instead of a platform AudioTrack.
 * configure fetches the track from CBAudioTrackHelper and sizes its buffer, handleBuffer anchors
 * the media time on the first buffer and writes PCM, and the play position is derived from the
 * track's head position. Flush clears the anchor so the next buffer sets it again. Reset stops the
 * track unless playToEndOfStream already did, then releases it and drops the reference, so the
 * next configure fetches a track afresh. Only 16-bit mono or stereo PCM is accepted.
 */
package com.tortavio.tvplayer;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.AuxEffectInfo;
import com.google.android.exoplayer2.util.MimeTypes;
import com.tortavio.tvplayer.track.CBAudioTrackHelper;

import java.nio.ByteBuffer;

/**
 * The singing player's audio output when the record type records (Cfg.isUseCBAudioTrack()): the
 * decoded 16-bit PCM goes to the current record type's ICBAudioTrack, which plays it and records
 * the mic with it, in place of a platform AudioTrack.
 */
public class CBAudioSink implements AudioSink {
    private ICBAudioTrack track;
    private int sampleRate;
    /**
     * Media time of the first buffer after configure or flush; it stays TIME_UNSET until that
     * buffer arrives, and the reported position stays unset meanwhile.
     */
    private long startMediaTimeUs = C.TIME_UNSET;
    private boolean ended;
    /** The track was stopped for this stream; a flush does not undo that. */
    private boolean stopped;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;

    @Override
    public void setListener(Listener listener) {
    }

    @Override
    public boolean supportsFormat(Format format) {
        return getFormatSupport(format) != SINK_FORMAT_UNSUPPORTED;
    }

    @Override
    public int getFormatSupport(Format format) {
        // Only raw 16-bit PCM with one or two channels is taken, matching the mono or stereo
        // channel config that configure passes to the track.
        boolean pcm16 = MimeTypes.AUDIO_RAW.equals(format.sampleMimeType) && format.pcmEncoding == C.ENCODING_PCM_16BIT
                && (format.channelCount == 1 || format.channelCount == 2);
        return pcm16 ? SINK_FORMAT_SUPPORTED_DIRECTLY : SINK_FORMAT_UNSUPPORTED;
    }

    @Override
    public long getCurrentPositionUs(boolean sourceEnded) {
        if (track == null || startMediaTimeUs == C.TIME_UNSET) {
            return CURRENT_POSITION_NOT_SET;
        }
        // Head position counts frames since the counter was reset at the anchor; for example 22050
        // frames at 44100 Hz add 500000 us to the start time.
        return startMediaTimeUs + track.getPlaybackHeadPosition() * C.MICROS_PER_SECOND / sampleRate;
    }

    @Override
    public void configure(Format inputFormat, int specifiedBufferSize, int[] outputChannels) throws ConfigurationException {
        track = CBAudioTrackHelper.get().getTrack();
        // A fresh configuration clears the stop flag so that reset will stop this stream's track.
        stopped = false;
        sampleRate = inputFormat.sampleRate;
        int channelConfig = inputFormat.channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        int bufferSize = specifiedBufferSize > 0 ? specifiedBufferSize
                : AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        try {
            // The buffer holds at least a tenth of a second of 16-bit audio: 44100 Hz stereo gives
            // 44100 * 2 * 2 / 10 = 17640 bytes.
            track.config(sampleRate, channelConfig, Math.max(bufferSize, sampleRate * inputFormat.channelCount * 2 / 10));
        } catch (AudioSink.ConfigurationException e) {
            // Rewrapped so the error carries the input format.
            throw new ConfigurationException(e, inputFormat);
        }
    }

    @Override
    public void play() {
        if (track != null) {
            track.play();
        }
    }

    @Override
    public void handleDiscontinuity() {
    }

    @Override
    public boolean handleBuffer(ByteBuffer buffer, long presentationTimeUs, int encodedAccessUnitCount) {
        // The first buffer of a stream anchors the clock: the track's counter restarts and the
        // track learns the start time in ms.
        if (startMediaTimeUs == C.TIME_UNSET) {
            startMediaTimeUs = presentationTimeUs;
            track.resetCounter();
            track.setStartMs(presentationTimeUs / 1000);
        }
        // The track takes what it has room for and moves the buffer's position past it.
        track.write(buffer, buffer.remaining(), 0);
        // Returns false while bytes remain, so the same buffer is offered again later.
        return !buffer.hasRemaining();
    }

    @Override
    public void playToEndOfStream() {
        if (!ended && track != null) {
            ended = true;
            // Marks the track as stopped so that reset does not stop it a second time.
            stopped = true;
            track.stop();
        }
    }

    @Override
    public boolean isEnded() {
        return ended;
    }

    @Override
    public boolean hasPendingData() {
        return false;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public void setSkipSilenceEnabled(boolean skipSilenceEnabled) {
    }

    @Override
    public boolean getSkipSilenceEnabled() {
        return false;
    }

    @Override
    public void setAudioAttributes(AudioAttributes audioAttributes) {
    }

    @Override
    public void setAudioSessionId(int audioSessionId) {
    }

    @Override
    public void setAuxEffectInfo(AuxEffectInfo auxEffectInfo) {
    }

    @Override
    public void enableTunnelingV21() {
    }

    @Override
    public void disableTunneling() {
    }

    @Override
    public void setVolume(float volume) {
        if (track != null) {
            track.setVolume(volume);
        }
    }

    @Override
    public void pause() {
        if (track != null) {
            track.pause();
        }
    }

    @Override
    public void flush() {
        if (track != null) {
            track.flush();
        }
        // Cleared so the next buffer re-anchors the position; stopped stays set.
        startMediaTimeUs = C.TIME_UNSET;
        ended = false;
    }

    @Override
    public void experimentalFlushWithoutAudioTrackRelease() {
        flush();
    }

    /**
     * The player lets the sink go: a take still going ends here, and the track is released, which
     * ends its recording and readies it for the next song's config.
     */
    @Override
    public void reset() {
        flush();
        if (track != null) {
            if (!stopped) {
                track.stop();
            }
            track.release();
            track = null;
        }
    }
}
