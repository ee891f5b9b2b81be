/*
 * Routes 16-bit PCM playback to an external control service and keeps a recorder running alongside
 * it, as one process-wide instance. config opens a play track and a record stream on the service.
 * If a record file name was set, it also starts a RecordSaver that gets this object as its source,
 * which supplies readMixData, readMicData and the onStart and onFinish callbacks. Each write
 * forwards bytes only when the service has room, and advances a frame counter from which head
 * position, play time and latency are derived. Pausing, a sample-rate change or a missing file
 * name switches saving off and stores a reason in Cfg; release listeners are told on the main
 * thread once no saver thread is counted and work is false.
 */
package com.tortavio.tvplayer;

import android.media.AudioFormat;
import android.media.AudioTimestamp;
import android.media.AudioTrack;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tortavio.songstudio.recording.scoring.ScoreProcessorService;
import com.tortavio.songstudio.recording.scoring.ScoringType;
import com.tortavio.tv.common.mp3encoder.MP3Encoder;
import com.tortavio.tvplayer.record.RecordSaver;
import com.tortavio.tvplayer.record.VolumeControlHelper;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioSink;
import com.garlelin.puremic.aidl.client.control.Audio.AudioController;
import com.garlelin.puremic.aidl.client.control.Audio.ControlService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LSTrack implements ICBAudioTrack, RecordSaver.Source {
    public static final String Tag = "ls_test";
    private static volatile LSTrack instance;

    /**
     * The handler targets the main looper, so listener callbacks run on the UI thread. The
     * condition variable starts open, so the first config that creates a saver does not wait.
     */
    private LSTrack() {

        mHandler = new Handler(Looper.getMainLooper());
        mConditionVariable = new ConditionVariable(true);
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two racing callers from each
     * creating one.
     */
    public static LSTrack getInstance() {
        if (instance == null) {
            synchronized (LSTrack.class) {
                if (instance == null) {
                    instance = new LSTrack();
                }
            }
        }
        return instance;
    }

    public boolean hasInit = false;
    private int bufferSize;
    private int writeBufferLen;
    private byte[] writeBuffer;
    private int state;
    private AudioTimestamp ats;
    private int sampleRate;
    private int channelCount;
    /**
     * PCM is taken as 16-bit, so a frame is channelCount * 2 bytes; every byte-to-frame conversion
     * below divides by this.
     */
    private final int bytesPreSample = 2;
    private long totalWritedBytes = 0;
    private boolean isFormatChanged = false;
    private long startMs;
    private Queue<ByteBuffer> playBuffer = new LinkedList<>();
    private Lock playLock = new ReentrantLock();
    private ScoreProcessorService socreService;
    private ScoringType scoringType;
    private RecordSaver mSaver;
    private String recFileName;
    private boolean scoringHasInit = false;
    /**
     * Counts saver threads that reported onStart and have not finished yet; listeners are told
     * only when it is zero.
     */
    private AtomicInteger mTreadRunCount = new AtomicInteger(0);
    private Handler mHandler;
    private ICBAudioTrack.OnRecorderListener mOnRecorderListener;
    private int playState = AudioTrack.PLAYSTATE_STOPPED;
    private boolean isRecord;
    /**
     * Highest frame count written so far; it only grows between calls to flush or resetCounter.
     */
    private long headPos;
    private int sessionId;
    private ControlService service;
    private int recBufferSize;
    private volatile boolean isPause;
    private List<LSTreadListener> mListners;
    private boolean isRecordFinish;
    /**
     * True once the current saver has reported onFinish, or when there is no file to record;
     * release(listener) answers at once only when it is set.
     */
    private boolean isRecordRespond;
    /**
     * Set by config and cleared by release; config is ignored while it is true, and the read
     * methods return 0 while it is false.
     */
    private volatile boolean work = false;
    private boolean isHandleEndData = false;
    /**
     * Open when no saver is waiting to finish; config closes it for each new saver and onFinish
     * opens it again.
     */
    private ConditionVariable mConditionVariable ;

    @Override
    public void config(int sampleRate, int channels, int bufferSize) throws AudioSink.ConfigurationException {
        if (!work) {
            this.sampleRate = sampleRate;
            this.bufferSize = bufferSize;
            writeBuffer = new byte[bufferSize];
            writeBufferLen = 0;
            if (channels == AudioFormat.CHANNEL_OUT_MONO) {
                channelCount = 1;
            } else if (channels == AudioFormat.CHANNEL_OUT_STEREO) {
                channelCount = 2;
            } else {
                throw new AudioSink.ConfigurationException("Unsupported channel count: " + channels, null);
            }

            // Recording is switched back on only when no reason to skip saving is stored; an
            // earlier reason leaves isPause as it was.
            if (Cfg.getReasonNotSave() == Cfg.REASON_NO) {
                isPause = false;
            }
            service = AudioController.getInstance().getControlService();
            sessionId = service.trackCreate(sampleRate, channelCount, bufferSize);
            // The record buffer is twice the service minimum, e.g. a minimum of 19200 gives 38400;
            // a non-positive result falls back to 38400 bytes.
            recBufferSize = 2 * service.recGetMinBuf(sampleRate, channelCount);
            if (recBufferSize <= 0) {
                recBufferSize = 38400;
            }
            service.recCreate(sampleRate, channelCount, recBufferSize);

            // Play is paused right after the service resumes and restarted only if the track was
            // already playing, so a re-config keeps the previous play state; a paused or stopped
            // track stays silent until play.
            service.resume();
            service.pausePlay();
            if (playState == AudioTrack.PLAYSTATE_PAUSED) {

            } else if (playState == AudioTrack.PLAYSTATE_PLAYING) {
                service.resumePlay();
            }
            hasInit = true;
            isHandleEndData = false;

            isRecord = false;
            isRecordFinish = false;
            totalWritedBytes = 0;
            headPos = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ats = new AudioTimestamp();
            }

            // Set before the saver is started, since readMixData and readMicData return 0 while it
            // is false.
            work = true;
            if (!TextUtils.isEmpty(recFileName)) {
                if (mSaver == null) {
                    // Waits for the previous saver's onFinish to open the variable, then closes it
                    // so the next config waits for this saver in turn.
                    mConditionVariable.block();
                    mConditionVariable.close();
                    isRecordRespond = false;
                    mSaver = new RecordSaver(this, sampleRate, channelCount, recBufferSize, recFileName);
                    if (scoringType != null) {
                        mSaver.setScoringType(scoringType);
                    }
                    // When recording is paused, the saver starts with saving disabled; otherwise
                    // the recorder listener gets onStart on the main thread.
                    if (isPause) {
                        mSaver.disRecordSave();
                    } else {
                        onStartRecorder();
                    }
                    mSaver.start();
                } else {
                    // An existing saver is kept and only told to stop saving if recording is
                    // paused.
                    if (isPause) {
                        mSaver.disRecordSave();
                    }
                }
            } else {
                // Without a file name nothing is recorded. The reason becomes REASON_FILE_PATH
                // unless another is already stored, and isRecordRespond is set so
                // release(listener) replies straight away with false.
                isPause = true;
                if (Cfg.getReasonNotSave() == Cfg.REASON_NO) {
                    Cfg.setReasonNotSave(Cfg.REASON_FILE_PATH);
                }
                isRecordFinish = false;
                isRecordRespond = true;
            }
            isFormatChanged = false;

            state = AudioTrack.STATE_INITIALIZED;
        }
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void release() {

        hasInit = false;
        work = false;
        playState = AudioTrack.PLAYSTATE_STOPPED;
        if (service != null) {
            service.pause();
            service.trackDestroy();
            service.recDestroy();
            service = null;
        }
        if (mSaver != null) {
            mSaver.release();
            mSaver = null;
        }
        state = AudioTrack.STATE_UNINITIALIZED;
        Log.e("LSselector", "release");
        notifyListeners();
    }

    @Override
    public void release(LSTreadListener listener) {
        if (!isRecordRespond) {
            if (listener == null) {
               clearListener();
            }else{
                addListener(listener);
            }
        } else {
            if (listener!=null)
               listener.onFinish(isRecordFinish);
        }
    }


    @Override
    public void play() {

        Log.i("LSselector", "ls play ");
        if (service != null) {
            service.resumePlay();
        }
        playState = AudioTrack.PLAYSTATE_PLAYING;
        if (mSaver != null) {
            mSaver.resume();
        }
    }

    @Override
    public void stop() {

        Log.i("LSselector", "ls stop");
        flush();

        playState = AudioTrack.PLAYSTATE_STOPPED;
        if (!isPause) {
            isRecord = true;
        }
        isHandleEndData = true;
        if (mSaver != null) {
            mSaver.stop();
        }


    }

    @Override
    public void pause() {
        Log.i("LSselector", "ls pause");
        if (service != null) {
            service.pausePlay();
        }
        playState = AudioTrack.PLAYSTATE_PAUSED;

    }

    @Override
    public void pauseByUser() {
        Log.d("LSselector", "ls pause by user");
        if (!isPause) {
            onStopRecorder();
        }
        isPause = true;
        Cfg.setReasonNotSave(Cfg.REASON_PAUSE);
        if (mSaver != null) {
            mSaver.pause();
        }
    }

    @Override
    public void setFileNoSave() {
        isPause = true;
        if (mSaver != null) {
            mSaver.pause();
        }
        Cfg.setReasonNotSave(Cfg.REASON_SWITCH);
    }

    @Override
    public void onStreamChanged(Format[] format, long offset) {
        if (format[0].sampleRate != sampleRate) {
            isPause = true;

            Cfg.setReasonNotSave(Cfg.REASON_SAMPLERATE_CHANGED);
            if (mSaver != null) {
                mSaver.disRecordSave();
            }
            isFormatChanged = true;
        }
    }

    @Override
    public int write(ByteBuffer byteBuffer, int len, int syncId) {
        if (playState == AudioTrack.PLAYSTATE_PAUSED) {
            return 0;
        }
        int avail = 0;
        try {
            avail = service.trackGetAvail();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        Log.i("lstrack write", "len=" + len + " avail" + avail);
        if (avail < len) {
            return 0;
        }

        byte data[] = new byte[len];
        byteBuffer.get(data, 0, len);
        // The count returned by the service is only logged; the counters advance by the full len.
        int write = service.write(data, len);
        totalWritedBytes += len;
        try {
            Log.i("lstrack write", " totalWritedBytes=" + totalWritedBytes + " trackGetLatency=" + service.trackGetLatency() + ",write=" + write);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: 19200 bytes written in stereo give 19200 / 2 / 2 = 4800 frames. headPos only
        // moves forward, and the timestamp records when that frame count was reached.
        if (totalWritedBytes > 0) {
            long pos = totalWritedBytes / channelCount / bytesPreSample;
            if (headPos < pos) {
                headPos = pos;
                if (ats != null) {
                    ats.framePosition = pos;
                    ats.nanoTime = System.nanoTime();
                }
            }
        }
        return len;
    }

    public int getVolume(int streamType) {
        int volume;
        volume = service.getVolume(streamType);
        return volume;
    }

    @Override
    public int write(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        int avail = 0;
        try {
            avail = service.trackGetAvail();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        Log.i("lstrack write", "len=" + sizeInBytes + " avail" + avail);
        if (avail < sizeInBytes) {
            return 0;
        }
        byte data[] = new byte[sizeInBytes];
        System.arraycopy(audioData, offsetInBytes, data, 0, sizeInBytes);


        int write = service.write(data, sizeInBytes);
        totalWritedBytes += sizeInBytes;

        Log.i("lstrack write", " totalWritedBytes=" + totalWritedBytes + " trackGetLatency=" + service.trackGetLatency() + ",write=" + write);
        service.trackGetLatency();

        if (totalWritedBytes > 0) {
            long pos = totalWritedBytes / channelCount / bytesPreSample;
            if (headPos < pos) {
                headPos = pos;
                if (ats != null) {
                    ats.framePosition = pos;
                    ats.nanoTime = System.nanoTime();
                }
            }
        }

        return sizeInBytes;
    }

    @Override
    public void flush() {
        totalWritedBytes = 0;
        headPos = 0;

        if (writeBufferLen > 0) {
            byte[] dst = new byte[bufferSize];
            System.arraycopy(writeBuffer, 0, dst, 0, writeBufferLen);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            buffer.put(dst, 0, writeBufferLen);
            buffer.flip();
            playLock.lock();
            playBuffer.offer(buffer);
            playLock.unlock();
            writeBufferLen = 0;
        }
    }

    /**
     * Drops queued buffers and pending bytes but leaves the frame counters alone.
     */
    public void reset() {

        playLock.lock();
        playBuffer.clear();
        playLock.unlock();
        writeBufferLen = 0;
    }

    @Override
    public int getPlayState() {
        return playState;
    }


    @Override
    public long getLatency() {
        int latency = 0;
        try {
            latency = service.trackGetLatency();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        long time = latency * 1000000L / channelCount / bytesPreSample / sampleRate;
        Log.i("lstrack", "getLatency:" + latency + " " + time);
        return time;

    }

    @Override
    public long getPlaybackHeadPosition() {
        if (!hasInit) {
            return 0;
        }
        Log.i("lstrack", "getPlaybackHeadPosition:" + headPos);

        int latency = 0;
        try {
            latency = service.trackGetLatency();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return headPos - latency / channelCount / bytesPreSample;
    }

    @Override
    public boolean getTimestamp(AudioTimestamp timestamp) {
        if (!hasInit) {
            return false;
        }
        Log.i("lstrack", "getTimestamp:");
        return false;
    }

    /**
     * These volume, effect and tone setters accept their values and do nothing.
     */
    @Override
    public void setStereoVolume(float pan, float vol) {
    }

    @Override
    public void attachAuxEffect(int effectId) {
    }

    @Override
    public void setAuxEffectSendLevel(float sendLevel) {
    }

    @Override
    public void setTone(int tone) {
    }

    @Override
    public void setEffect(int effect) {
    }

    @Override
    public void setVolume(float volumeFloat) {
    }

    @Override
    public void setMusic(float music) {
    }

    @Override
    public void setMic(float mic) {
    }

    @Override
    public void setVolumeControl(VolumeControlHelper helper) {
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
    public void setRecorderListener(ICBAudioTrack.OnRecorderListener mRecListener) {
        mOnRecorderListener = mRecListener;
    }

    @Override
    public void removeRecorderListener(ICBAudioTrack.OnRecorderListener mRecListener) {
        if (mOnRecorderListener == mRecListener) {
            mOnRecorderListener = null;
        }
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
        totalWritedBytes = 0;
        headPos = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ats.nanoTime = 0;
            ats.framePosition = 0;
        }
        startMs = -1;
        Log.i("ls_test", "reset counter");
    }

    @Override
    public void setRecFileName(String recFileName) {
        this.recFileName = recFileName;
    }

    @Override
    public void setScoringType(ScoringType scoringType) {
        this.scoringType = scoringType;
        if (mSaver != null) {
            mSaver.setScoringType(scoringType);
        }

    }

    @Override
    public void setStartMs(long startMs) {
        if (this.startMs == -1) {
            this.startMs = startMs;
            Log.i("ls_test", "reset startMs=" + startMs);
        }
    }

    @Override
    public long getCurrentPlayPositionMs() {
        return (getPlaybackHeadPosition() * 1000 / sampleRate) + startMs;
    }

    public boolean isScoringHasInit() {
        return scoringHasInit;
    }

    public ScoreProcessorService getSocreService() {
        return socreService;
    }

    /**
     * Encodes the record file through MP3Encoder into a _temp file beside it, and calls
     * notifyThreadFinish on every path, including when the source file is missing.
     */
    private void encodeToMp3() {

        File bakFile = new File(recFileName);
        if (!bakFile.exists()) {

            notifyThreadFinish();
            return;
        }
        int bufferSize = 4096;
        byte[] buffer = new byte[bufferSize];
        byte[] mp3buffer = new byte[bufferSize];
        File file = new File(recFileName + "_temp");
        FileOutputStream output = null;
        FileInputStream input = null;
        // the original file is only replaced when the whole encoding succeeded
        boolean encoded = false;
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            input = new FileInputStream(bakFile);
            output = new FileOutputStream(file);
            MP3Encoder.init(sampleRate, channelCount, sampleRate, 128);
            int readLeng = -1;
            // Each read converts the whole buffer to shorts and passes readLeng / 4 as the sample
            // count, e.g. a full 4096-byte read gives 1024; the same array is given for both
            // channels.
            while ((readLeng = input.read(buffer)) > 0) {
                short[] shortData = toShortArray(buffer);
                int encodeLen = MP3Encoder.encode(shortData, shortData, readLeng / 4, mp3buffer);
                output.write(mp3buffer, 0, encodeLen);
            }
            // flush writes out the encoder's remaining frames before it is closed.
            int flushLeng = MP3Encoder.flush(mp3buffer);
            if (flushLeng > 0) {
                output.write(mp3buffer, 0, flushLeng);
            }
            MP3Encoder.close();
            encoded = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (encoded) {
            bakFile.delete();
            file.renameTo(bakFile);
            isRecordFinish = true;
        }
        notifyThreadFinish();

    }

    private void notifyThreadStart() {
        mTreadRunCount.incrementAndGet();
    }

    private void notifyThreadFinish() {
        // The count is decremented only while positive, so a finish with no matching start cannot
        // take it below zero.
        Log.i("LSselector", "notifyThreadFinish=" + Thread.currentThread());
        if (mTreadRunCount.intValue() > 0) {
            mTreadRunCount.decrementAndGet();
        }
        notifyListeners();
    }

    private void notifyListeners() {
        // Listeners are told only when no saver thread is counted and work is false, as after
        // release. The callback runs on the main thread, reads isRecordFinish at that point and
        // then empties the list, so each queued listener is told once.
        if (mTreadRunCount.intValue() == 0 && !work) {
            if (mListners == null) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (LSTreadListener listener : mListners) {
                        listener.onFinish(isRecordFinish);
                    }
                    mListners.clear();
                }
            });
        }

    }

    public void addListener(LSTreadListener listener) {
        // Null is ignored and duplicates are skipped; the list is created on first use.
        if (listener == null) {
            return;
        }
        if (mListners == null) {
            mListners = new ArrayList<LSTreadListener>();
        }
        if (!mListners.contains(listener)) {
            mListners.add(listener);
        }
    }

    public void removeListener(LSTreadListener listener) {
        if (listener != null && mListners != null) {
            mListners.remove(listener);
        }
    }

    public void clearListener() {
        if (mListners != null) {
            mListners.clear();
        }
    }

    @Override
    public int readMixData(byte[] buffer) {
        if (!work) {
            return 0;
        }
        if (service != null) {

            return service.readMixData(buffer);
        }
        return 0;
    }

    @Override
    public int readMicData(byte[] buffer) {
        if (!work) {
            return 0;
        }
        if (service != null) {

            return service.readMicData(buffer);
        }
        return 0;
    }

    @Override
    public void onStart() {
        notifyThreadStart();
    }

    @Override
    public long getCurPlayTimeMs() {
        return getCurrentPlayPositionMs();
    }

    @Override
    public void onFinish(boolean hadEnd) {
        isRecordFinish = hadEnd;
        isRecordRespond = true;
        notifyThreadFinish();
        mConditionVariable.open();
    }

    /**
     * Callback used by release(listener); onFinish receives whether the recording finished.
     */
    public interface LSTreadListener {
        public void onFinish(boolean hadEnd);

        public void setSaveble(boolean saveble);
    }

    public static short[] toShortArray(byte src[]) {

        int count = src.length >> 1;
        short[] dest = new short[count];
        for (int i = 0; i < count; i++) {
            dest[i] = (short) (src[i * 2 + 1] << 8 | src[2 * i] & 0xff);
        }
        return dest;
    }

    private void onStartRecorder() {
        // Posted to the main thread. The listener is read when the runnable runs, so one removed
        // in the meantime is not called.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnRecorderListener != null) {
                    mOnRecorderListener.onStart();
                }
            }
        });
    }

    private void onStopRecorder() {
        // Same main-thread posting and late listener check as onStartRecorder, calling onStop.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnRecorderListener != null) {
                    mOnRecorderListener.onStop();
                }
            }
        });
    }
}
