/*
 * Plays decoded 16-bit PCM through an Android AudioTrack after pitch-shifting it with SoundTouch.
 * When output is stereo, a record file name is set and stereo input is available, it also captures
 * the microphone from XgimiAudioRecord. A MixAndSaveController1 mixes that capture with the music
 * and ScoreManager scores it. The write methods push fully played music blocks into playBuffer,
 * and record threads fill recordBufferQueue. An AtomicInteger and a ConditionVariable pair the
 * record thread's end with the mixer's onFinish: the next config waits for both, and the second to
 * finish notifies listeners on the main thread.
 */
package com.tortavio.tvplayer.track;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTimestamp;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.tortavio.songstudio.recording.scoring.ScoringType;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.superpowered.SuperpowerUtil;
import com.tortavio.tv.common.utils.TvUtils;
import com.tortavio.tvplayer.Cfg;
import com.tortavio.tvplayer.ICBAudioTrack;
import com.tortavio.tvplayer.LSTrack;
import com.tortavio.tvplayer.record.MixAndSaveController1;
import com.tortavio.tvplayer.record.ScoreManager;
import com.tortavio.tvplayer.record.VolumeControlHelper;
import com.tortavio.tvplayer.utils.Utils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.util.Util;
import com.xgimi.api.XgimiAudioManager;
import com.xgimi.api.XgimiAudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import net.surina.soundtouch.SoundTouch;

public class CBGimiAudioTrack implements ICBAudioTrack, MixAndSaveController1.Listener {

    private static final String TAG = "GIMI_track";
    private int bufferSize;
    private int sampleRate;
    private int sampleRateRecord;
    private int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    private int channelConfig, channelCount;
    private AudioTrack mAudioTrack;
    private SoundTouch mSoundTouch;
    /**
     * Holds processed music blocks (after pitch shift) that were fully written to the AudioTrack;
     * recordBufferQueue holds microphone blocks; both are handed to the mixer in config and
     * cleared in release.
     */
    private Queue<byte[]> playBuffer = new ConcurrentLinkedQueue<>();
    private Queue<byte[]> recordBufferQueue = new ConcurrentLinkedQueue<>();
    /**
     * Loop flag read by the record and score threads; clearing it in stop or release ends both
     * loops.
     */
    private volatile boolean work;
    /**
     * While true, no blocks are queued for mixing and saving; config resets it only when no format
     * change or not-save reason is pending, so a pause survives into the next session.
     */
    private boolean isPause;
    /**
     * Holds -1 after resetCounter so that only the first setStartMs afterwards is kept; added to
     * the playback position in getCurrentPlayPositionMs.
     */
    private long startMs;
    private int mTone;
    private float mMusicVolume;
    private MixAndSaveController1 mMixAndSaveController;
    private int sessionId;
    private boolean isFormatChanged = false;
    private int mEffect;
    private VolumeControlHelper mVolumeControlHelper;
    private boolean isRecord;
    public boolean hasInit = false;
    private String recFileName;
    private List<LSTrack.LSTreadListener> mListners;
    private boolean isRecordRespond;
    private boolean isRecordFinish;
    private final int bytesPreSample = 2;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ICBAudioTrack.OnRecorderListener mOnRecorderListener;
    private static CBGimiAudioTrack instance;
    /**
     * When true the record threads also dump raw wet and dry PCM to files, named by the current
     * time in milliseconds.
     */
    public static boolean savePCM = false;
    private ScoringType mScoringType;
    private volatile boolean scoreWork;
    SuperpowerUtil mSuperpowerUtil = null; //自定义混响

    /**
     * Lazily creates the single shared track with double-checked locking on the class object.
     */
    public static CBGimiAudioTrack getInstance() {
        if (instance == null) {
            synchronized (CBGimiAudioTrack.class) {
                if (instance == null) instance = new CBGimiAudioTrack();
            }
        }
        return instance;
    }

    private CBGimiAudioTrack() {
        if (Util.SDK_INT >= 18) {
            try {
                // Looked up by reflection because getLatency is not public API; if absent,
                // getLatency reports 0.
                getLatencyMethod = AudioTrack.class.getMethod("getLatency", (Class<?>[]) null);
            } catch (NoSuchMethodException e) {
                // There's no guarantee this method exists. Do nothing.
            }
        }
        // Starts open with the counter already at SIZE, so the first recording config does not
        // block.
        mConditionVariable = new ConditionVariable(true);
        mAtomicInteger = new AtomicInteger(SIZE);
    }

    /**
     * Number of workers that must finish per recording session: the record thread (in its finally
     * block) and the mixer (through onFinish).
     */
    private static final int SIZE = 2;
    private ConditionVariable mConditionVariable;
    private AtomicInteger mAtomicInteger;

    /**
     * Builds the AudioTrack and SoundTouch once per session; calls are ignored until release
     * clears hasInit. Throws for any channel mask other than mono or stereo, before anything is
     * allocated.
     */
    @Override
    public void config(int sampleRate, int channelConfig, int bufferSize) throws AudioSink.ConfigurationException {
        Log.d(TAG, "config = " + channelConfig);
        if (!hasInit) {
            this.sampleRate = sampleRate;
            this.bufferSize = bufferSize;
            this.channelConfig = channelConfig;
            writeBuffer = null;
            writeBufferLen = 0;
            switch (channelConfig) {
                case AudioFormat.CHANNEL_OUT_MONO:
                    channelCount = 1;
                    break;
                case AudioFormat.CHANNEL_OUT_STEREO:
                    channelCount = 2;
                    break;
                default:
                    throw new AudioSink.ConfigurationException("Unsupported channel count: " + channelConfig, null);
            }
            playState = AudioTrack.PLAYSTATE_STOPPED;
            hasInit = true;
            isRecord = false;
            isRecordFinish = false;
            isRecordRespond = false;
            // A format change or a recorded not-save reason keeps the earlier pause, so a resumed
            // stream is not saved as a fresh recording.
            if (!isFormatChanged && Cfg.getReasonNotSave() == Cfg.REASON_NO) {
                this.isPause = false;
            }
            isInitVolume = false;

            int minBufSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioEncoding);
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                    channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufSize, AudioTrack.MODE_STREAM);
            this.sessionId = mAudioTrack.getAudioSessionId();
            mSoundTouch = new SoundTouch();
            mSoundTouch.init(sampleRate, channelCount);
            mAudioTrack.play();
            int b = XgimiAudioRecord.getInstance().getBufferSize();
            // Recording needs stereo output, a vendor buffer size above 0 or stereo input support,
            // and a file name. Otherwise the session is marked answered at once, so
            // release(listener) replies immediately.
            if (channelCount != 2 || (b <= 0 && !Cfg.isSupportStereoInput) || recFileName == null) {
                this.work = true;
                this.isPause = true;
                this.isRecordFinish = false;
                this.isRecordRespond = true;
                Log.d("default track", "dont support record");
            } else {
                // The microphone path is fixed at 48000 Hz whatever the music sample rate is.
                sampleRateRecord = 48000;
                int minBufSizeRecord = AudioRecord.getMinBufferSize(sampleRateRecord, channelConfig, audioEncoding);
                // Waits until both workers of the previous session have counted in; the counter is
                // then reset to 0 and the condition closed for this session.
                if (mAtomicInteger.get() != SIZE) mConditionVariable.block();
                mConditionVariable.close();
                mAtomicInteger.getAndSet(0);
                if (this.mSuperpowerUtil == null)
                    this.mSuperpowerUtil = new SuperpowerUtil();
                this.work = true;
                // Paused sessions still run the record thread for scoring, but count the mixer as
                // already finished with onFinish(false) instead of starting it.
                if (!this.isPause) {
                    this.mMixAndSaveController = new MixAndSaveController1(playBuffer, recordBufferQueue,
                            sampleRate, sampleRateRecord, minBufSizeRecord,
                            channelCount, recFileName, mSuperpowerUtil);
                    this.mMixAndSaveController.setListner(this);
                    this.mMixAndSaveController.startMix();
                } else {
                    this.work = false;
                    onFinish(false);
                }
                startRecordThread();
            }
            // Reapplies the stored volume and pitch because the AudioTrack and SoundTouch were
            // just recreated.
            isFormatChanged = false;
            setMusic(mMusicVolume);
            setTone(mTone);
            state = AudioTrack.STATE_INITIALIZED;
        }
    }

    @Override
    public int getState() {
        return state;
    }

    /**
     * Passes reverb settings to the vendor audio manager; effect must index EFFECT_PARAMETER (0 to
     * 3), since the lookup sits outside the try and a bad index throws. Vendor call failures are
     * swallowed.
     */
    @Override
    public void setEffect(int effect) {
        mEffect = effect;
        if (mVolumeControlHelper != null)
            mVolumeControlHelper.setEffect(effect);
        // Columns map, by the indexes used below, to room size, width, wet, damp and dry.
        int[] parameters = EFFECT_PARAMETER[effect];
        try {
            XgimiAudioManager.getInstance().setMicrophoneDamp(parameters[3]);
            XgimiAudioManager.getInstance().setMicrophoneDry(parameters[4]);
            XgimiAudioManager.getInstance().setMicrophoneRoomsize(parameters[0]);
            XgimiAudioManager.getInstance().setMicrophoneWidth(parameters[1]);
            XgimiAudioManager.getInstance().setMicrophoneWet(parameters[2]);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Scales the track's maximum volume by volume, e.g. 0.5 gives half of getMaxVolume(); the
     * value is kept so later calls and the mixer reuse it.
     */
    @Override
    public void setMusic(float volume) {
        mMusicVolume = volume;
        if (mAudioTrack != null) {
            float maxVolume = AudioTrack.getMaxVolume() * mMusicVolume;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mAudioTrack.setVolume(maxVolume);
            } else {
                mAudioTrack.setStereoVolume(maxVolume, maxVolume);
            }
        }
        if (mMixAndSaveController != null) mMixAndSaveController.setVolumeMusic(volume);
    }

    /**
     * Converts a 0 to 1 fraction to an integer level by truncation, e.g. 0.75 becomes 7.
     */
    @Override
    public void setMic(float volume) {
        int vol = (int) (volume * 10);
        XgimiAudioManager.getInstance().setMicrophoneVolume(vol);
    }

    /**
     * Stored so that config can reapply it to the next SoundTouch instance.
     */
    @Override
    public void setTone(int tone) {
        mTone = tone;
        if (mSoundTouch != null) mSoundTouch.setPitchSemiTones(tone);
    }

    /**
     * Ends the session: stops the record loops through work, frees the track, SoundTouch and mixer
     * and empties both queues; hasInit is cleared so the next config rebuilds everything.
     */
    @Override
    public void release() {
        this.work = false;
        hasInit = false;
        mAudioTrack.release();
        XgimiAudioRecord.getInstance().stopRecording();
        TvLog.d("XgimiAudioRecord stopRecording  release");

        if (mSoundTouch != null) {
            mSoundTouch.close();
            mSoundTouch = null;
        }
        if (mMixAndSaveController != null) mMixAndSaveController.release();
        recordBufferQueue.clear();
        playBuffer.clear();
        state = AudioTrack.STATE_UNINITIALIZED;
        Log.d("default track", "release");
    }

    /**
     * Answers at once if the session's outcome is known, otherwise parks the listener until both
     * workers finish.
     */
    @Override
    public void release(LSTrack.LSTreadListener listener) {
        if (isRecordRespond) {
            if (listener != null) listener.onFinish(isRecordFinish);
        } else {
            addListener(listener);
        }
    }

    @Override
    public void attachAuxEffect(int effectId) {
    }

    @Override
    public void setAuxEffectSendLevel(float level) {
    }

    @Override
    public void play() {
        mAudioTrack.play();
        playState = AudioTrack.PLAYSTATE_PLAYING;
        setMusic(mMusicVolume);
    }

    /**
     * Drains pitch-shifter leftovers into the track before the track's own flush discards queued
     * audio.
     */
    @Override
    public void flush() {
        flushSoundTouch();
        mAudioTrack.flush();
        if (writeBuffer != null && writeBufferLen > 0) {
            if (!isPause)
                playBuffer.offer(writeBuffer);
            writeBuffer = null;
            writeBufferLen = 0;
        }
    }

    /**
     * Marks the session as recorded (isRecord) only when not paused; that flag is what the record
     * thread reports to listeners on exit.
     */
    @Override
    public void stop() {
        mAudioTrack.stop();
        this.work = false;
        XgimiAudioRecord.getInstance().stopRecording();
        TvLog.d(TAG, "XgimiAudioRecord stopRecording  stop");
        if (!isPause)
            isRecord = true;
        playState = AudioTrack.PLAYSTATE_STOPPED;
        if (mMixAndSaveController != null) mMixAndSaveController.stop();
    }

    @Override
    public void pause() {
        mAudioTrack.pause();
        playState = AudioTrack.PLAYSTATE_PAUSED;
    }

    /**
     * Stops saving for the rest of the session: fires onStop only on the first pause, drops the
     * mixer and records the pause as the reason not to save.
     */
    @Override
    public void pauseByUser() {
        Log.d(TAG, "ls pause by user");
        if (!isPause) {
            onStopRecorder();
        }
        isPause = true;
        if (mMixAndSaveController != null) {
            mMixAndSaveController.release();
            mMixAndSaveController = null;
        }
        Cfg.setReasonNotSave(Cfg.REASON_PAUSE);
    }

    @Override
    public void setFileNoSave() {
        isPause = true;
        Cfg.setReasonNotSave(Cfg.REASON_SWITCH);
    }

    /**
     * A sample-rate change ends saving and sets isFormatChanged so the next config keeps the
     * pause; the same rate only notifies the recorder listener that recording starts.
     */
    @Override
    public void onStreamChanged(Format[] formats, long offsetUs) {
        if (formats[0].sampleRate != sampleRate) {
            isPause = true;
            isFormatChanged = true;
            if (mMixAndSaveController != null) {
                mMixAndSaveController.release();
                mMixAndSaveController = null;
            }
        } else {
            if (!isPause)
                onStartRecorder();
        }
    }

    /**
     * Reused pitch-shift scratch buffers; writeBuffer, writeByteBuffer and writeBufferLen hold a
     * processed block that the track has not fully accepted yet.
     */
    private byte[] bufferBackup;
    private int bufferBackupLen;
    private short[] bufferShortBackup;
    private int bufferShortBackupLen;
    private ByteBuffer writeByteBuffer;
    private byte[] writeBuffer;
    private int writeBufferLen;
    private boolean isInitVolume;
    private int state;
    /**
     * One row per effect index, five vendor reverb values each.
     */
    private int[][] EFFECT_PARAMETER = {//主要是为了控制混响的强度
            {8, 6, 15, 15, 10},
            {6, 6, 10, 15, 8},
            {3, 5, 20, 2, 0},
            {1, 5, 0, 0, 0}
    };

    /**
     * Loads a new block only when none is pending: copies it out, pitch-shifts it and writes at
     * most 8192 bytes per call. A pending block is finished over later calls before the next input
     * is read.
     */
    @Override
    public int write(ByteBuffer audioData, int sizeInBytes, int writeMode) {
        if (writeBuffer == null) {
            int bufSize = audioData.remaining();
            // The byte array must match the remaining count exactly, because get(byte[]) reads the
            // array's full length.
            checkAndResetBuffer(bufSize);
            writeBuffer = bufferBackup;
            audioData.get(writeBuffer);

            bufferShortBackupLen = Utils.toShortArray(writeBuffer, bufSize, bufferShortBackup);
            mSoundTouch.putSample(bufferShortBackup, bufferShortBackupLen);
            int current = mSoundTouch.receiveSamples(bufferShortBackup, bufferShortBackupLen);
            // SoundTouch may hold samples back while filling its window; the input is then
            // reported as consumed and nothing is played yet.
            if (current <= 0) {
                writeBuffer = null;
                return sizeInBytes;
            }
            bufferBackupLen = Utils.toByteArray(bufferShortBackup, current, writeBuffer);
            writeByteBuffer = ByteBuffer.wrap(writeBuffer, 0, bufferBackupLen);
        }
        int bufSize = writeByteBuffer.remaining();
        int length = bufSize > 8192 ? 8192 : bufSize;
        int write = mAudioTrack.write(writeByteBuffer, length, writeMode);
        if (write > 0) {
            writeBufferLen += write;
            if (writeByteBuffer.remaining() == 0) {
                if (!isPause) {
                    // bufferBackup is reused for the next block, so the mixer gets its own copy.
                    byte[] data = new byte[bufferBackupLen];
                    System.arraycopy(writeBuffer, 0, data, 0, bufferBackupLen);
                    playBuffer.offer(data);
                }
                writeBuffer = null;
                writeBufferLen = 0;
                writeByteBuffer = null;
            }
        }
        // Volume is reapplied once on the first write of a session, since config clears
        // isInitVolume.
        if (!isInitVolume) {
            isInitVolume = true;
            setMusic(mMusicVolume);
        }
        // Counts bytes taken from audioData: all of them on the loading call, none while an
        // earlier block is still pending.
        return sizeInBytes - audioData.remaining();
    }

    /**
     * Array variant of the same pipeline; allocates a new block each time, so it is queued without
     * copying, and returns 0 while an earlier block is still pending.
     */
    @Override
    public int write(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        if (writeBuffer == null) {
            writeBuffer = new byte[sizeInBytes];
            System.arraycopy(audioData, offsetInBytes, writeBuffer, 0, sizeInBytes);
            short[] shorts = TvUtils.toShortArray(writeBuffer, sizeInBytes);
            mSoundTouch.putSample(shorts, shorts.length);
            int current = mSoundTouch.receiveSamples(shorts, shorts.length);
            if (current <= 0) {
                writeBuffer = null;
                return sizeInBytes;
            }
            writeBuffer = TvUtils.toByteArray(shorts, current);
        } else {
            sizeInBytes = 0;
        }
        int write = mAudioTrack.write(writeBuffer, writeBufferLen, writeBuffer.length - writeBufferLen);
        if (write > 0) {
            writeBufferLen += write;
            if (writeBufferLen == writeBuffer.length) {
                playBuffer.offer(writeBuffer);
                writeBuffer = null;
                writeBufferLen = 0;
                writeByteBuffer = null;
            }
        }
        if (!isInitVolume) {
            isInitVolume = true;
            setMusic(mMusicVolume);
        }
        return sizeInBytes;
    }

    /**
     * Sizes the short buffer at half the byte count plus one, e.g. 4096 bytes give 2049 shorts;
     * arrays are only reallocated when the size no longer fits.
     */
    private void checkAndResetBuffer(int bufferSize) {
        if (bufferBackup == null || bufferBackup.length != bufferSize) {
            bufferBackup = new byte[bufferSize];
        }
        bufferSize = (bufferSize >> 1) + 1;
        if (bufferShortBackup == null || bufferShortBackup.length < bufferSize) {
            bufferShortBackup = new short[bufferSize];
        }
    }

    /**
     * Forces SoundTouch to emit its held-back samples and writes them in 2048-short chunks until
     * none remain; this tail goes to the track only, not to playBuffer.
     */
    private void flushSoundTouch() {
        if (mSoundTouch != null) {
            mSoundTouch.flush();
            int current;
            short[] samples = new short[2048];
            do {
                current = mSoundTouch.receiveSamples(samples, samples.length);
                if (current > 0) {
                    writeBuffer = TvUtils.toByteArray(samples, current);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        writeByteBuffer = ByteBuffer.wrap(writeBuffer);
                        mAudioTrack.write(writeByteBuffer, writeByteBuffer.remaining(), AudioTrack.WRITE_NON_BLOCKING);
                    } else {
                        mAudioTrack.write(writeBuffer, 0, writeBuffer.length);
                    }
                }
            } while (current > 0);
            writeBuffer = null;
        }
    }

    private int playState = AudioTrack.PLAYSTATE_STOPPED;

    @Override
    public int getPlayState() {
        return playState;
    }

    /**
     * The requested gain is ignored; the stored music volume is reapplied instead, and
     * setStereoVolume does the same.
     */
    @Override
    public void setVolume(float gain) {
        setMusic(mMusicVolume);
    }

    @Override
    public void setStereoVolume(float leftGain, float rightGain) {
        setMusic(mMusicVolume);
    }

    private Method getLatencyMethod;

    /**
     * Converts the reflected millisecond value to microseconds, e.g. 80 ms gives 80000; any
     * failure yields 0.
     */
    @Override
    public long getLatency() {
        if (getLatencyMethod != null) {
            try {
                return (int) (Integer) getLatencyMethod.invoke(mAudioTrack, (Object[]) null) * 1000L;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public long getPlaybackHeadPosition() {
        if (!hasInit) return 0;
        if (mAudioTrack != null)
            return mAudioTrack.getPlaybackHeadPosition();
        else
            return 0;
    }

    /**
     * Always reports no timestamp, whether or not the track is initialized.
     */
    @Override
    public boolean getTimestamp(AudioTimestamp timestamp) {
        if (!hasInit) return false;
        return false;
    }

    @Override
    public int getAudioSessionId() {
        return sessionId;
    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public void resetCounter() {
        startMs = -1;
    }

    @Override
    public void setRecFileName(String mRecFileName) {
        this.recFileName = mRecFileName;
    }

    @Override
    public void setScoringType(ScoringType scoringType) {
        this.mScoringType = scoringType;
    }

    @Override
    public void setStartMs(long startMs) {
        if (this.startMs == -1L) this.startMs = startMs;
    }

    @Override
    public boolean isRecrod() {
        return isRecord;
    }

    @Override
    public boolean isRecroding() {
        return !isPause;
    }

    @Override
    public void setVolumeControl(VolumeControlHelper volumeControlHelper) {
        mVolumeControlHelper = volumeControlHelper;
    }

    @Override
    public void setRecorderListener(OnRecorderListener listener) {
        mOnRecorderListener = listener;
    }

    @Override
    public void removeRecorderListener(OnRecorderListener listener) {
        if (mOnRecorderListener == listener) {
            mOnRecorderListener = null;
        }
    }

    @Override
    public long getCurrentPlayPositionMs() {
        // Integer arithmetic on the head position in frames, e.g. head 96000 at 48000 Hz gives
        // 96000 * 1000000 / 48000 = 2000000, plus startMs in microseconds. The scoring callers
        // divide the result by 1000.
        return mAudioTrack.getPlaybackHeadPosition() * C.MICROS_PER_SECOND
                / sampleRate + startMs * 1000;
    }

    /**
     * Captures the microphone for the whole session. It feeds scoring directly on older devices,
     * attenuates the capture and queues it for mixing when not paused. On exit it counts one
     * worker finished in every case.
     */
    private void startRecordThread() {
        Thread record = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final int sampleRate = sampleRateRecord;
                    final int bufferSize = XgimiAudioRecord.getInstance().getBufferSize();
                    Log.d(TAG, "GIMI_track bufferSize = " + bufferSize);
                    // Scoring is set up as mono with half the byte buffer size, because stereo
                    // reads are reduced to the left channel before scoring.
                    ScoreManager.getInstance().initScore(sampleRate, 1, bufferSize / 2, mScoringType);
                    byte[] bytes = new byte[bufferSize];
                    int mEffect = CBGimiAudioTrack.this.mEffect;
                    setEffect(CBGimiAudioTrack.this.mEffect);

                    Log.d("GIMI_track", "startRecording = " + XgimiAudioRecord.getInstance().startRecording());
                    FileOutputStream fos = null;
                    long mill = 0;
                    if (savePCM) {
                        mill = System.currentTimeMillis();
                        File file = new File("/sdcard/tortavioTv/" + mill + "_wet.pcm");
                        //创建文件输出流，并传递file文件参数
                        fos = new FileOutputStream(file);
                    }
                    scoreWork = true;
                    // Devices that support readWet deliver a separate dry stream for scoring
                    boolean newDevice = false;
                    // A trial readWet decides the device type: if it works, the wet stream goes to
                    // mixing and a separate thread scores the dry stream from read().
                    try {
                        XgimiAudioRecord.getInstance().readWet(bytes);
                        newDevice = true;
                    } catch (Throwable ignored) {
                    }
                    Log.d(TAG, "XgimiAudioRecord newDevice = " + newDevice);
                    if (newDevice) {
                        startScoreThread();
                    }
                    while (work) {
                        // Capture pauses while the track is not playing, so the queues stay
                        // aligned with music that was actually heard.
                        if (playState != AudioTrack.PLAYSTATE_PLAYING) {
                            SystemClock.sleep(50);
                            continue;
                        }
                        int read;
                        if (newDevice) {
                            read = XgimiAudioRecord.getInstance().readWet(bytes);
                        } else {
                            read = XgimiAudioRecord.getInstance().read(bytes);
                        }
                        if (read > 0) {
                            if (read > bytes.length) read = bytes.length;
                            if (!newDevice) {
                                byte[] stereoToMonoBuffer = convertStereoToMono(bytes, read);
                                // Scoring time in ms: position minus latency (both microseconds)
                                // divided by 1000, less 1000; e.g. 5000000 and 100000 give 4900 -
                                // 1000 = 3900.
                                long timeLong = (getCurrentPlayPositionMs() - getLatency()) / 1000 - 1000;
                                ScoreManager.getInstance().sendToScore(stereoToMonoBuffer, stereoToMonoBuffer.length, timeLong);
                            }
                            if (fos != null) {
                                fos.write(bytes, 0, read);
                            }
                            // Attenuation runs after scoring and the file dump, so only the mixed
                            // copy is quieter.
                            calc1(bytes, 0, read);
                            if (!isPause) {
                                byte[] data = new byte[read];
                                System.arraycopy(bytes, 0, data, 0, read);
                                recordBufferQueue.offer(data);
                            }
                        }
                    }
                    TvLog.d("XgimiAudioRecord record  stop");
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (Throwable ignore) {
                    ignore.printStackTrace();
                } finally {
                    try {
                        XgimiAudioRecord.getInstance().stopRecording();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    Log.d(TAG, "ScoreManager destroy");
                    ScoreManager.getInstance().destroy();
                    scoreWork = false;
                    // Whichever of this thread or onFinish brings the counter to SIZE reopens
                    // config and notifies listeners with isRecord.
                    mAtomicInteger.addAndGet(1);
                    Log.d("defaultlock1", "check:" + mAtomicInteger.get());
                    if (mAtomicInteger.get() == SIZE) {
                        mConditionVariable.open();
                        notifyListener(isRecord);
                    }
                    Log.d("default track", "release11");
                }
            }
        });
        record.setName("record audio");
        record.start();
    }

    /**
     * Scores the dry stream until the session ends or the record thread exits; it keeps reading
     * while stopped and sleeps only while paused.
     */
    private void startScoreThread() {
        Thread record = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final int bufferSize = XgimiAudioRecord.getInstance().getBufferSize();
                    CBGimiAudioTrack.this.bufferSize = bufferSize;
                    byte[] bytes = new byte[bufferSize];
                    FileOutputStream fos = null;
                    if (savePCM) {
                        File file = new File("/sdcard/tortavioTv/" + System.currentTimeMillis() + "_dry.pcm");
                        fos = new FileOutputStream(file);
                    }
                    int read;
                    while (work && scoreWork) {
                        if (playState == AudioTrack.PLAYSTATE_PAUSED) {
                            SystemClock.sleep(50);
                            continue;
                        }
                        read = XgimiAudioRecord.getInstance().read(bytes);
                        TvLog.d("dryBuffer " + read);
                        if (read > 0) {
                            if (fos != null) {
                                fos.write(bytes, 0, read);
                            }
                            byte[] stereoToMonoBuffer = convertStereoToMono(bytes, read);
                            long timeLong = (getCurrentPlayPositionMs() - getLatency()) / 1000 - 1000;
                            ScoreManager.getInstance().sendToScore(stereoToMonoBuffer, stereoToMonoBuffer.length, timeLong);
                        }
                    }
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (Throwable ignore) {
                    ignore.printStackTrace();
                }
            }
        });
        record.setName("score audio");
        record.start();
    }

    /**
     * Keeps only the left sample of each 4-byte stereo frame, e.g. 8 bytes become 4; len should be
     * a multiple of four.
     */
    private byte[] convertStereoToMono(byte[] pcmStereoData, int len) {
        byte[] pcmMonoData = new byte[len / 2];
        int i = 0;
        for (int b = 0; b < len; b += 4) {
            pcmMonoData[i] = pcmStereoData[b];
            pcmMonoData[i + 1] = pcmStereoData[b + 1];
            i += 2;
        }
        return pcmMonoData;
    }

    /**
     * Copies each 2-byte mono sample into both channels; pcmStereoData must hold twice len bytes.
     */
    private void convertMonoToStereo(byte[] pcmMonoData, byte[] pcmStereoData, int len) {
        for (int i = 0; i < len; i += 2) {
            pcmStereoData[i * 2] = pcmMonoData[i];
            pcmStereoData[i * 2 + 1] = pcmMonoData[i + 1];
            pcmStereoData[i * 2 + 2] = pcmMonoData[i];
            pcmStereoData[i * 2 + 3] = pcmMonoData[i + 1];
        }
    }

    /**
     * Divides each little-endian 16-bit sample by four in place using an arithmetic shift, e.g.
     * 1000 becomes 250 and -1000 becomes -250.
     */
    private void calc1(byte[] pcmData, int start, int end) {
        // Stopping at end - 1 skips a trailing odd byte that has no partner.
        for (int i = start; i < end - 1; i += 2) {
            // Construct a 16-bit sample from two bytes
            short sample = (short) (pcmData[i + 1] << 8 | pcmData[i] & 0xFF);
            // Adjust the volume
            sample = (short) (sample >> 2);
            // Deconstruct the sample back into two bytes
            pcmData[i] = (byte) (sample & 0xFF);
            pcmData[i + 1] = (byte) (sample >> 8);
        }
    }

    /**
     * Ignores null and duplicate listeners; the list is created on first use.
     */
    public void addListener(LSTrack.LSTreadListener l) {
        if (l == null) return;
        if (mListners == null)
            mListners = new ArrayList<>();
        if (!mListners.contains(l))
            mListners.add(l);
    }

    public void removeListener(LSTrack.LSTreadListener l) {
        if (l == null || mListners == null) return;
        mListners.remove(l);
    }

    /**
     * Mixer callback; records the outcome so release(listener) can answer late callers, then
     * counts the mixer as finished.
     */
    @Override
    public void onFinish(boolean success) {
        isRecordFinish = success;
        isRecordRespond = true;
        mAtomicInteger.addAndGet(1);
        Log.d("defaultlock2", "check:" + mAtomicInteger.get());
        if (mAtomicInteger.get() == SIZE) {
            mConditionVariable.open();
            notifyListener(success);
        }
    }

    /**
     * Runs listeners on the main looper and empties the list, so each listener hears about one
     * session only.
     */
    private void notifyListener(final boolean success) {
        if (mListners == null) return;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LSTrack.LSTreadListener l : mListners) {
                    l.onFinish(success);
                }
                mListners.clear();
            }
        });
    }

    /**
     * Returns 0 when stereo input is supported or when a trial AudioRecord cannot be created;
     * otherwise probes with a throwaway recorder and returns its minimum buffer size.
     */
    private int getRecordBufferSize(int sampleRate) {
        if (Cfg.isSupportStereoInput) {
            return 0;
        } else {
            int recBufSize = AudioRecord.getMinBufferSize(sampleRate,
                    channelConfig,
                    audioEncoding);
            if (recBufSize == AudioRecord.ERROR_BAD_VALUE) return 0;
            if (recBufSize > 0) {
                AudioRecord mRec = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                        channelConfig,
                        audioEncoding, recBufSize);
                if (mRec.getState() == AudioRecord.STATE_INITIALIZED) {
                    mRec.release();
                    return recBufSize;
                }
                mRec.release();
            }
        }
        return 0;
    }

    /**
     * Posts to the main thread so that the listener is read and called there.
     */
    private void onStartRecorder() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnRecorderListener != null) mOnRecorderListener.onStart();
            }
        });
    }

    private void onStopRecorder() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnRecorderListener != null) mOnRecorderListener.onStop();
            }
        });
    }

}
