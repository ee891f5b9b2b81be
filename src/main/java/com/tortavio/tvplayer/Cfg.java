/*
 * Holds process-wide static settings for the recording path: which record backend is in use,
 * whether the device can record stereo and at what rate, the recording latency, and the first
 * reason a recording will not be saved. The fields are plain statics with no synchronization, so
 * every caller shares one copy. isSupportStereoInput and sampleStereoInput keep their defaults
 * until initStereoInputSupport runs, and isSupportStereoInputInited tells whether it has run.
 */
package com.tortavio.tvplayer;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class Cfg {
  //是麦音轨使用AudioRecord还是AudioTrack
  public static int recordType;
  public static final int RECORD_TYPE_PLAY = 0;
  public static final int RECORD_TYPE_LS = 1;
  public static final int RECORD_TYPE_ANDROID = 2;
  public static final int RECORD_TYPE_APOLLO = 3;
  public static final int RECORD_TYPE_HAIXIN = 4;
  public static final int RECORD_TYPE_GIMI = 5;
  public static final int RECORD_TYPE_CBNEW = 8;

  public static boolean isSoftDecodeAudio; //是否采用软解伴奏
  public static boolean isSupportStereoInput;
  public static int sampleStereoInput;
  public static boolean isSupportStereoInputInited;
  /**
   * Latency in milliseconds, 250 by default; setLatencyAudioRecord changes it and getLatencyBytes
   * reads it.
   */
  public static int latencyAudioRecord = 250;//ms


  public static boolean lsInited = false;//绿森sdk是否已经初始化

  /**
   * Starts at REASON_NO (-1), which marks that no reason has been recorded yet.
   */
  private static int reasonNotSave = -1;
  private static boolean isNeedEffect = true;

  public static final int REASON_NO = -1;
  public static final int REASON_FILE_PATH = 1;
  public static final int REASON_SAMPLERATE_CHANGED = 2;
  public static final int REASON_PAUSE = 3;
  public static final int REASON_SWITCH = 4;
  public static final int REASON_GIMI = 5;
  public static final int REASON_AUDIOTRACK = 6;
  public static final int REASON_PERMISSION = 7;
  public static final int REASON_HIGH_MODEL = 8;
  public static final int REASON_PERMISSION_EXTERNAL_STORAGE = 9;
  public static final int REASON_TINGTING = 10;
  public static final int REASON_ONLINE = 11;//在线
  public static boolean isRealRelease;//cbrecord是否真正释放

  // 只在第一次调用设备是否支持立体声录制
  public static void initStereoInputSupport() {
    // Rates are tried in this order and the first one that opens a stereo microphone recorder
    // wins, so 48000 is preferred over 44100, and 44100 over 16000.
    final int sampleRates[] = {48000, 44100, 16000};
    isSupportStereoInput = false;
    // Marked as initialized before probing, so a device where every rate fails still counts as
    // checked, with stereo unsupported.
    isSupportStereoInputInited = true;

    int length = sampleRates.length;
    for (int i = 0; i < length; i++) {
      int minBufferSize = AudioRecord.getMinBufferSize(sampleRates[i],
          AudioFormat.CHANNEL_IN_STEREO,
          AudioFormat.ENCODING_PCM_16BIT);
      // A non-positive minimum buffer size means the platform rejects this rate and channel
      // layout, so no recorder is built for it.
      if (minBufferSize > 0) {
        try {
          AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
              sampleRates[i],
              AudioFormat.CHANNEL_IN_STEREO,
              AudioFormat.ENCODING_PCM_16BIT,
              minBufferSize);
          if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            isSupportStereoInput = true;
            sampleStereoInput = sampleRates[i];
          }
          // Each probe recorder is released before the loop moves on, since it exists only to test
          // the configuration.
          audioRecord.release();
          if (isSupportStereoInput) {
            break;
          }
        } catch (Exception e) {
          // A recorder that throws is treated like an unsupported rate, and the next rate is
          // tried.
          e.printStackTrace();
        }
      }
    }
  }


  /**
   * Multiplies rate, channels and latency, then divides by 1000; for 48000 Hz stereo at 250 ms:
   * 48000 * 2 * 250 / 1000 = 24000.
   */
  public static long getLatencyBytes(int sampleRate, int channelNum) {
    //pcm 16bit
    return sampleRate * channelNum * latencyAudioRecord / 1000;
  }

  /**
   * 录制原因只记最开始的那次
   */
  public static int getReasonNotSave() {
    return reasonNotSave;
  }

  public static void setReasonNotSave(int reason) {
    // Only the first reason sticks: after setReasonNotSave(REASON_PAUSE), a later
    // setReasonNotSave(REASON_SWITCH) is ignored, and 3 stays until resetReasonNotSave.
    if (reasonNotSave == REASON_NO) {
      reasonNotSave = reason;
    }
  }

  public static void setLatencyAudioRecord(int latencyMs) {
    latencyAudioRecord = latencyMs;
  }

  public static boolean isIsNeedEffect() {
    return isNeedEffect;
  }

  public static void setIsNeedEffect(boolean isNeedEffect) {
    Cfg.isNeedEffect = isNeedEffect;
  }

  public static void resetReasonNotSave() {
    reasonNotSave = REASON_NO;
  }

  public static int getTargetSampleRate() {
    // Only the HAIXIN and GIMI record types force a rate; every other type returns 0.
    if (recordType == RECORD_TYPE_HAIXIN)
      return 44100;
    else if (recordType == RECORD_TYPE_GIMI) {
      return 48000;
    }
    return 0;
  }

  public static boolean isUseCBAudioTrack() {
    // True for every named record type except RECORD_TYPE_PLAY; any other value of recordType also
    // gives false.
    return recordType == RECORD_TYPE_ANDROID || recordType == RECORD_TYPE_APOLLO || recordType == RECORD_TYPE_HAIXIN
        || recordType == RECORD_TYPE_GIMI || recordType == RECORD_TYPE_CBNEW || recordType == RECORD_TYPE_LS;
  }
}
