/*
 * Declares the audio output the player writes decoded audio into, extended with karaoke recording
 * controls: microphone recording state and listeners, the file to record into, mic and music
 * volumes, tone, effects and scoring type. Status constants use 0 for success and negative values
 * for errors. The play-state constants reuse the platform AudioTrack values, so getPlayState
 * results compare against either set. Default methods make playback-rate and offload support
 * optional: an implementation that skips them reports no playback params and no offloaded
 * playback, and ignores the related calls.
 */
package com.tortavio.tvplayer;

import android.media.AudioTimestamp;
import android.media.AudioTrack;
import android.media.PlaybackParams;

import com.tortavio.songstudio.recording.scoring.ScoringType;
import com.tortavio.tvplayer.record.VolumeControlHelper;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioSink;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public interface ICBAudioTrack {
  int SUCCESS = 0;

  int ERROR = -1;

  int BAD_VALUE = -2;

  int INVALID_OPERATION = -3;

  int PERMISSION_DENIED = -4;

  int NO_INIT = -5;

  int DEAD_OBJECT = -6;

  int WOULD_BLOCK = -7;

  int PLAYSTATE_STOPPED = android.media.AudioTrack.PLAYSTATE_STOPPED;

  int PLAYSTATE_PAUSED = android.media.AudioTrack.PLAYSTATE_PAUSED;

  int PLAYSTATE_PLAYING = android.media.AudioTrack.PLAYSTATE_PLAYING;


  /**
   * access the PlaybackRate interface methods
   */
  default PlaybackParams getPlaybackParams() {
    // By default there are no playback params to report, so this returns null; setPlaybackParams
    // below is likewise a no-op.
    return null;
  }

  default void setPlaybackParams(PlaybackParams params) {
  }

  /**
   * Return the state of the underlying audio engine.
   */
  int getPlayState();

  /**
   * Return 已经消耗的帧数
   */
  long getPlaybackHeadPosition();

  /**
   * Return true is support voice recrod
   */
  boolean isRecrod();

  boolean getTimestamp(AudioTimestamp timestamp);

  /**
   * Return true is in mic record
   */
  boolean isRecroding();

  /**
   * Adding and removing both take the listener object itself, so a caller keeps its reference in
   * order to remove it later.
   */
  void setRecorderListener(OnRecorderListener onRecorderListener);

  void removeRecorderListener(OnRecorderListener onRecorderListener);

  void setRecFileName(String filePath);

  void setTone(int newClass);

  void setStereoVolume(float leftGain, float rightGain);

  void setEffect(int effect);

  void setAuxEffectSendLevel(float level);

  void setVolume(float volume);

  void setMusic(float volume);

  void setMic(float volume);

  int getAudioSessionId();

  void attachAuxEffect(int effectId);

  void setFileNoSave();

  /**
   * Offload hooks: by default playback is never offloaded, and the stream-callback, end-of-stream
   * and delay/padding calls in this interface do nothing.
   */
  default boolean isOffloadedPlayback() {
    return false;
  }

  default void unregisterStreamEventCallback(
      AudioTrack.StreamEventCallback callback) {
  }

  /**
   * Flushes the audio data currently buffered by the sink.
   */
  void flush();

  void resetCounter();

  void onStreamChanged(Format[] format, long offset);

  void setStartMs(long streamStartMs);

  int getState();


  /**
   * @return 返回latency的字节数
   */
  long getLatency();

  /**
   * 获取当前播放进度
   */
  long getCurrentPlayPositionMs();

  void setScoringType(ScoringType scoringType);

  int getSampleRate();

  void pause();

  void play();

  void stop();

  void release();

  /**
   * The default ignores the flag and does nothing, unlike the abstract release overloads, which
   * every implementation must supply.
   */
  default void release(boolean exception) {
  }

  void release(LSTrack.LSTreadListener lsTakeListener);

  /**
   * 带回耳音起始写操作
   */
  int write(byte[] audioData, int offsetInBytes, int sizeInBytes);

  int write(ByteBuffer audioBuffer, int sizeInBytes, int timestampNs);

  void setVolumeControl(VolumeControlHelper helper);

  /**
   * Configures output for the given input rate, channel mask and encoding; a rejected
   * configuration is reported by throwing AudioSink.ConfigurationException.
   */
  void config(int inputSampleRate,
              int outputChannelConfig,
              int outputEncoding
  ) throws AudioSink.ConfigurationException;

  void pauseByUser();

  default void registerStreamEventCallback(Executor executor,
                                           AudioTrack.StreamEventCallback eventCallback) {
  }

  default void setOffloadEndOfStream() {
  }

  default void setOffloadDelayPadding(int delayInFrames, int paddingInFrames) {
  }

  /**
   * Callbacks for the start and stop of microphone recording, registered through
   * setRecorderListener.
   */
  public interface OnRecorderListener {
    public void onStart();

    public void onStop();
  }
}
