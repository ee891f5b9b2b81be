/*
 * Plays decoded PCM through a SoundTouch pitch shifter into KaraokeManager, and serves as the
 * RecordSaver.Source that supplies mixed and dry-mic audio for recording a song. config must run
 * before any write: it starts KaraokeManager playback and builds a new SoundTouch. When a record
 * file name is set, it first waits on a ConditionVariable until the previous song's onFinish has
 * run, then creates a RecordSaver. isPause marks the current song as not saved, and Cfg holds the
 * reason (user pause, sample-rate change, song switch or no file name). onStart and onFinish count
 * running threads, and once none remain after release, the queued listeners are called on the main
 * thread.
 */
package com.tortavio.tvplayer.haixin;

import android.media.AudioFormat;
import android.media.AudioTimestamp;
import android.media.AudioTrack;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.ralnenix.karaoke.micmanager.KaraokeManager;
import com.ralnenix.karaoke.micmanager.api.EffectType;
import com.tortavio.songstudio.recording.scoring.ScoreProcessorService;
import com.tortavio.songstudio.recording.scoring.ScoringType;
import com.tortavio.tv.common.base.BaseApplication;
import com.tortavio.tv.common.utils.FileUtils;
import com.tortavio.tv.common.utils.TvUtils;
import com.tortavio.tvplayer.Cfg;
import com.tortavio.tvplayer.ICBAudioTrack;
import com.tortavio.tvplayer.LSTrack;
import com.tortavio.tvplayer.record.RecordSaver;
import com.tortavio.tvplayer.record.VolumeControlHelper;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioSink;

import java.io.File;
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

import net.surina.soundtouch.SoundTouch;

/**
 * Used as a single shared instance through getInstance; the constructor is private.
 */
public class HxTrack implements ICBAudioTrack, RecordSaver.Source {
    public static final String Tag = "ls_test";
    private static HxTrack instance;
    public boolean hasInit = false;
    /**
     * Fixed at 2 bytes, so the frame math in both write methods assumes 16-bit PCM.
     */
    private final int bytesPreSample = 2;//16bit
    private Handler mHandler;//UI线程回调

    private int channelCount;
    private int sampleRate;
    /**
     * The recording buffer size is set to 12 KiB in config and handed to RecordSaver.
     */
    private int bufferSize;//audioTrack播放配置的缓冲
    private int recBufferSize;

    private int sessionId;
    /**
     * Running byte count from which headPos is derived; for example, 19200 bytes of stereo gives
     * 19200 / 2 / 2 = 4800 frames.
     */
    private long totalWritedBytes = 0;
    private boolean isFormatChanged = false;

    //播放状况
    private int playState;
    /**
     * True means the current song is not being saved; it is read across threads, hence volatile.
     */
    private volatile boolean isPause = false;

    /**
     * True from the end of config until release; readMixData and readMicData return 0 while it is
     * false, and listeners are only notified once it is false.
     */
    private volatile boolean work;

    private KaraokeManager karaokeManager;

    private boolean isRecord;
    private boolean isRecordFinish;
    /**
     * Becomes true after onFinish, or at once when no file is saved; release(listener) uses it to
     * decide between queuing and calling back immediately.
     */
    private boolean isRecordRespond;
    private boolean isHandleEndData = false;//是否处理结束包数据

    private ScoreProcessorService socreService;
    private ScoringType scoringType = ScoringType.RHYTHM_SCORING;

    private boolean scoringHasInit;
    private int state;//0:idle:  1:initialized;

    /**
     * Created open, so the first config passes block() without waiting; each new saver closes it,
     * and onFinish opens it again.
     */
    private ConditionVariable mConditionVariable;

    private AudioTimestamp audioTimestamp;
    private FileOutputStream fTestOutputStream;
    boolean isTestSave = false;
    private long headPos;
    private String recFileName;
    private RecordSaver mSaver;

    private float mMusicVolume;
    private float mMicVolume;
    private int mTone;
    /**
     * A negative value means no effect is applied; setEffect skips it.
     */
    private int mEffect = -1;

    /**
     * Number of threads that reported onStart but have not yet reported onFinish.
     */
    private AtomicInteger mTreadRunCount = new AtomicInteger(0);//表示正在运行处理数据的线程数
    private List<LSTrack.LSTreadListener> mListners;
    private SoundTouch mSoundTouch;

    private HxTrack() {
        this.mHandler = new Handler(Looper.getMainLooper());
        playState = AudioTrack.PLAYSTATE_STOPPED;
        hasInit = false;
        work = false;
        isHandleEndData = false;
        // Starts in the stopped state with the gate open and no worker active.
        mConditionVariable = new ConditionVariable(true);
    }

    private ICBAudioTrack.OnRecorderListener mOnRecorderListener;

    /**
     * Lazily creates the single instance, checking again under the class lock so concurrent first
     * calls build only one.
     */
    public static HxTrack getInstance() {
        if (null == instance) {
            synchronized (HxTrack.class) {
                if (null == instance) {
                    instance = new HxTrack();
                }
            }
        }
        return instance;
    }

    @Override
    public void config(int _sampleRate, int _channelConfig, int _bufferSize) throws AudioSink.ConfigurationException {
        Log.e("HxTrack","config");
        // A second config while work is true is ignored, so reconfiguring needs release first.
        if(work)//已经运行
        {
            return;
        }
        this.sampleRate = _sampleRate;
        this.bufferSize = _bufferSize;
        writeBufferLen = 0;
        // Only mono and stereo output are accepted; any other mask throws before any state is
        // touched.
        switch (_channelConfig) {
            case AudioFormat.CHANNEL_OUT_MONO:
                channelCount = 1;
                break;
            case AudioFormat.CHANNEL_OUT_STEREO:
                channelCount = 2;
                break;
            default:
                throw new AudioSink.ConfigurationException("Unsupported channel count: " + _channelConfig, null);
        }

        // isPause is cleared only when no not-save reason is on record, so an earlier reason keeps
        // this song unsaved.
        if(Cfg.getReasonNotSave() == Cfg.REASON_NO)
        {
            isPause = false;
        }


        Log.e("HxTrack","KaraokeManager.getInstance");
        karaokeManager = KaraokeManager.getInstance();
        // KaraokeManager playback always starts at 48000 Hz, one channel and 32 bits, whatever the
        // input rate.
        int playSampleRate = 48000;
        int channel = 1;
        int sampleBits = 32;
        int retCnt = karaokeManager.startPlay(playSampleRate, channel, sampleBits);
        // A negative result aborts config before hasInit or work are set.
        if (retCnt < 0) {
            throw new AudioSink.ConfigurationException("KaraokeManager startPlay error," + retCnt, null);
        }
        Log.e("HxTrack","startPlay hasMic = "+karaokeManager.hasMic());

        if (isTestSave) {
            Log.e("HxTrack","sampleRate:"+sampleRate);
            String testPath = BaseApplication.getApplication().getExternalCacheDir().getAbsolutePath()+"/test.pcm";
            Log.e("HxTrack","path:"+testPath);
            File file = new File(testPath);
            if (file.exists()) {
                file.delete();
            }
            fTestOutputStream = FileUtils.openSaveFile(testPath);
        }

        sessionId = 0;

        // A fresh SoundTouch is built at the stream's rate and channel count; write(ByteBuffer)
        // pushes all input through it.
        mSoundTouch = new SoundTouch();
        mSoundTouch.init(_sampleRate, channelCount);

        recBufferSize = 12 * 1024;

        // Reapplies a pause or play state that was set before config, since a new KaraokeManager
        // session has just started.
        if (playState == AudioTrack.PLAYSTATE_PAUSED) {
            karaokeManager.pause();
        } else if (playState == AudioTrack.PLAYSTATE_PLAYING) {
            karaokeManager.resume();
        }

        hasInit = true;
        isHandleEndData = false;
        isRecord = false;
        isRecordFinish = false;

        // reset pos and stamp
        totalWritedBytes = 0;
        headPos = 0;
        // The timestamp object exists only on API 21+, and resetCounter touches it under the same
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioTimestamp = new AudioTimestamp();
        }

        work = true;//激活线程

        if (!TextUtils.isEmpty(recFileName)) {
            if (null == mSaver) {
                //当上一首结束时，会有处理结束包数据，返回完毕时open结束包的condion，等上一首结束处理完毕再开始录制这首歌
                mConditionVariable.block();//如果block
                // Closing the gate makes the next config wait for this saver's onFinish.
                mConditionVariable.close();//会关闭
                isRecordRespond = false;

                mSaver = new RecordSaver(this, sampleRate, channelCount, recBufferSize, recFileName);
                mSaver.setScoringType(scoringType);
                // A song already marked not-save gets a saver that does not save; otherwise
                // listeners are told recording started.
                if (isPause) {
                    mSaver.disRecordSave();
                } else {
                    onStartRecorder();
                }
                mSaver.start();


            } else {
                // An existing saver is reused and only disabled if the song is marked not-save.
                if (isPause) {
                    mSaver.disRecordSave();
                }

            }
        } else {//随身听模式，不保存文件
            // With no file name the whole song counts as unsaved, with the file-path reason unless
            // another is already set; isRecordRespond is true so release(listener) answers at
            // once.
            isPause = true;
            if(Cfg.getReasonNotSave() == Cfg.REASON_NO)
            {
                Cfg.setReasonNotSave(Cfg.REASON_FILE_PATH);
            }

            isRecordFinish = false;
            isRecordRespond = true;
        }
        isFormatChanged = false;

        state = 1;

        // Pushes the stored volume, tone and effect into the new KaraokeManager and SoundTouch,
        // since setters called earlier may have found them null.
        setMusic(mMusicVolume);
        setMic(mMicVolume);
        setTone(mTone);
        setEffect(mEffect);

    }

    @Override
    public void release() {
        // Clearing work and hasInit first makes the read methods and getPlaybackHeadPosition
        // return early while teardown proceeds.
        hasInit = false;
        work = false;
        playState = AudioTrack.PLAYSTATE_STOPPED;
        if (mSoundTouch != null) {
            mSoundTouch.close();
            mSoundTouch = null;
        }

        if (null != mSaver) {
            mSaver.release();
            mSaver = null;
        }

        if (karaokeManager != null) {
            karaokeManager.flush();
            karaokeManager.release();
            karaokeManager = null;
        }
        if (isTestSave) {
            if (fTestOutputStream != null) {
                FileUtils.closeSaveFile(fTestOutputStream);
            }
        }

        // Back to idle; getState reports 0.
        state = 0;

        Log.e("HxTrack","release" );
        // Listeners fire here only if no counted thread is still running; otherwise the last
        // onFinish fires them.
        notifyListeners();
    }

    @Override
    public void release(LSTrack.LSTreadListener l) {
        // Before the saver responds, the listener is queued (a null argument clears the queue) and
        // is called later by notifyListeners; afterwards it is called directly with the saved
        // result.
        if (!this.isRecordRespond) {
            if (null == l) {
                clearListener();
            } else {
                addListener(l);
            }
        } else {
            if (l != null) {
                l.onFinish(isRecordFinish);
            }
        }
    }

    @Override
    public void play() {
        Log.i("HxTrack", "play ");
        if (null != karaokeManager) {
            karaokeManager.resume();
        }
        playState = AudioTrack.PLAYSTATE_PLAYING;

        if (null != mSaver) {
            mSaver.resume();
        }
    }

    @Override
    public void stop() {
        Log.i("HxTrack", "stop");
        flush();
        playState = AudioTrack.PLAYSTATE_STOPPED;

        // isRecord is set only if the song was being recorded when it stopped, and isRecrod
        // reports it.
        if (!isPause) {
            isRecord = true;

        }
        // Marks that end-of-stream data is now to be handled, then stops the saver.
        isHandleEndData = true;//激活结束包数据处理
        if (null != mSaver) {
            mSaver.stop();
        }

    }

    @Override
    public void pause() {
        Log.i("HxTrack", "pause");
        if (null != karaokeManager) {
            karaokeManager.pause();
        }
        playState = AudioTrack.PLAYSTATE_PAUSED;


    }

    @Override
    public void pauseByUser() {
        Log.d("HxTrack", "pause by user");
        // onStopRecorder is posted only on the change from recording to not recording, so repeated
        // pauses notify once.
        if (!isPause)
            onStopRecorder();

        isPause = true;
        Cfg.setReasonNotSave(Cfg.REASON_PAUSE);
        if (null != mSaver) {
            mSaver.pause();
        }
    }

    @Override
    public void setFileNoSave() {
        // Marks the song unsaved because of a switch; the saver is paused rather than released.
        isPause = true;
        if (null != mSaver) {
            mSaver.pause();
        }

        Cfg.setReasonNotSave(Cfg.REASON_SWITCH);
    }


    private byte[] writeBuffer;
    private int writeBufferLen;
    private ByteBuffer writeByteBuffer;
    @Override
    public void onStreamChanged(Format[] formats, long offsetUs) {
        // Only the first format's rate is compared with the configured rate; a mismatch disables
        // saving for this song.
        if (formats[0].sampleRate != this.sampleRate)
        {
            isPause = true;
            Cfg.setReasonNotSave(Cfg.REASON_SAMPLERATE_CHANGED);

            if (null != mSaver) {
                mSaver.disRecordSave();
            }
            isFormatChanged = true;
        }

    }

    @Override
    public int write(ByteBuffer buf, int offsetInBytes, int sizeInBytes) {
        // While paused, nothing is consumed and 0 is returned.
        if (playState == AudioTrack.PLAYSTATE_PAUSED) {
            return 0;
        }

        // No pending chunk: all remaining input is read, converted to shorts from offsetInBytes
        // on, and run through SoundTouch.
        if (null == writeBuffer) {
            writeBuffer = new byte[buf.remaining()];
            buf.get(writeBuffer);
            short[] shorts = TvUtils.toShortArray(writeBuffer, offsetInBytes);
            mSoundTouch.putSample(shorts, shorts.length);

            // The input array is reused as the output array, so receiveSamples can return at most
            // as many samples as were put in.
            short[] out = shorts;
            int outlen = mSoundTouch.receiveSamples(out, out.length);
            // If SoundTouch has no output yet, nothing is pending and offsetInBytes is returned
            // unchanged.
            if (outlen <= 0) {
                writeBuffer = null;

                return offsetInBytes;
            } else {
                writeBuffer = TvUtils.toByteArray(out, outlen);
                writeByteBuffer = ByteBuffer.wrap(writeBuffer);
            }


        } else {
            // A chunk is still pending from an earlier call, so this call only drains it and
            // returns 0.
            offsetInBytes = 0;
        }
        final int avail = karaokeManager.getPlaybackBufferAvailSize();
        int needLen = writeByteBuffer.remaining();
        // At most 8192 bytes go out per call; for example, a 20000-byte chunk leaves as 8192, 8192
        // and 3616 over three calls, each needing that much free space.
        if (needLen > 8192) {
            needLen = 8192;
        }
        Log.i("HxTrack write", "len=" + needLen + "， avail=" + avail);
        // If the device buffer lacks room, nothing is written and the chunk stays pending for the
        // next call.
        if (avail >= needLen) {

            // writeBuffer is also the backing array of writeByteBuffer, so the next needLen bytes
            // are moved to its front before writeAsync sends them.
            writeByteBuffer.get(writeBuffer, 0, needLen);
            karaokeManager.writeAsync(writeBuffer, needLen);
            Log.i("HxTrack write", " totalWritedBytes = " + totalWritedBytes + " write = " + needLen);

            if (needLen < 0) {
                return 0;
            }

            if (isTestSave) {
                if (fTestOutputStream != null) {
                    try {
                        fTestOutputStream.write(writeBuffer, 0, needLen);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            totalWritedBytes += needLen;

            // Once the chunk is fully drained, the next call reads fresh input.
            if (writeByteBuffer.remaining() == 0) {
                writeBuffer = null;

            }


            if (totalWritedBytes > 0) {

                // Frames written so far; headPos only moves forward here, and flush or
                // resetCounter set it back to 0.
                long head = (totalWritedBytes / (long) channelCount / (long) bytesPreSample);
                if (headPos < head) {
                    headPos = head;
                    if (audioTimestamp != null) {
                        audioTimestamp.framePosition = headPos;
                        audioTimestamp.nanoTime = System.nanoTime();
                    }
                }

            }


        }

        return offsetInBytes;
    }

    @Override
    public int write(byte[] data, int offsetInBytes, int sizeInBytes) {

        // Copies the slice and writes it synchronously, bypassing SoundTouch and the pause check.
        byte[] bytes = new byte[sizeInBytes];
        System.arraycopy(data, offsetInBytes, bytes, 0, sizeInBytes);

        karaokeManager.write(bytes, sizeInBytes);

        totalWritedBytes += sizeInBytes;
        Log.i("HxTrack write", " totalWritedBytes = " + totalWritedBytes + " write = " + sizeInBytes);
        if (totalWritedBytes > 0) {

            long head = (totalWritedBytes / (long) channelCount / (long) bytesPreSample);
            if (headPos < head) {
                headPos = head;
                if (audioTimestamp != null) {
                    audioTimestamp.framePosition = headPos;
                    audioTimestamp.nanoTime = System.nanoTime();
                }
            }

        }

        return sizeInBytes;
    }

    @Override
    public void flush() {

        // Resets the counters and drops any pending chunk; KaraokeManager's own buffer is not
        // flushed here.
        totalWritedBytes = 0;
        headPos = 0;
        writeBuffer = null;
    }

    public void reset() {
        // Clears the queued buffers under playLock and resets the write length.
        playLock.lock();
        playBuffer.clear();
        playLock.unlock();

        writeBufferLen = 0;

    }


    @Override
    public void setVolume(float gain) {

    }

    @Override
    public void setStereoVolume(float leftGain, float rightGain) {

    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public void attachAuxEffect(int effectId) {

    }

    @Override
    public void setAuxEffectSendLevel(float sendLevel) {

    }

    @Override
    public long getPlaybackHeadPosition() {
        // Before config it returns 0; afterwards it replaces headPos with the manager's position,
        // which getCurrentPlayPositionMs then uses.
        if (!hasInit)
            return 0;
        headPos = karaokeManager.getPlaybackHeadPosition();
        Log.i("lstrack", "getPlaybackHeadPosition:" + headPos);
        return headPos;
    }

    @Override
    public long getLatency() {
        return 0;
    }

    @Override
    public boolean getTimestamp(AudioTimestamp timestamp) {
        if (!hasInit)
            return false;
        Log.i("lstrack", "getTimestamp:");
        // Never supplies a timestamp, even after init.
        return false;
    }

    @Override
    public void setVolumeControl(VolumeControlHelper volumeControl) {

    }

    @Override
    public boolean isRecrod() {
        return isRecord;

    }

    @Override
    public boolean isRecroding() {
        // Recording is reported as active whenever the song is not marked unsaved.
        return  !isPause;
    }

    @Override
    public void setRecorderListener(ICBAudioTrack.OnRecorderListener l) {
        mOnRecorderListener = l;
    }

    @Override
    public void removeRecorderListener(ICBAudioTrack.OnRecorderListener l) {
        // Only clears the listener if it is the one registered.
        if (mOnRecorderListener == l) {
            mOnRecorderListener = null;
        }
    }

    @Override
    public int getAudioSessionId() {
        return this.sessionId;
    }

    @Override
    public int getSampleRate() {

        return this.sampleRate;
    }

    @Override
    public void resetCounter() {
        totalWritedBytes = 0;
        headPos = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Depends on config having created audioTimestamp on API 21+.
            audioTimestamp.nanoTime = 0;
            audioTimestamp.framePosition = 0;
        }

        // Setting -1 lets the next setStartMs take effect.
        startMs = -1;
        Log.i(Tag, "reset counter");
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
        // Only the first call after resetCounter applies; before any reset startMs is 0, so calls
        // are ignored.
        if (this.startMs == -1) {
            this.startMs = startMs;
            Log.i(Tag, "reset startMs=" + startMs);
        }

    }

    private long startMs;

    /**
     * For example, headPos 48000 at sampleRate 48000 gives 1000000 plus startMs in microseconds.
     * getCurPlayTimeMs divides this result by 1000.
     */
    @Override
    public long getCurrentPlayPositionMs() {
        long pos = headPos * 1000 * 1000 / sampleRate + startMs * 1000;

        return pos;
    }

    @Override
    public void setMusic(float percent) {
        mMusicVolume = percent;
        if (karaokeManager != null) {
            // Fractional percentages are dropped by the int cast.
            karaokeManager.setMusicVolume((int) mMusicVolume);
        }
    }

    @Override
    public void setMic(float percent) {
        mMicVolume = percent;
        if (karaokeManager != null) {
            karaokeManager.setVolume((int) mMicVolume);
        }
    }

    @Override
    public void setTone(int semi) {
        // Kept for config to reapply when no SoundTouch exists yet.
        mTone = semi;

        if (mSoundTouch != null) {
            mSoundTouch.setPitchSemiTones(mTone);
        }
    }

    @Override
    public void setEffect(int index) {
        mEffect = index;
        if (karaokeManager != null && mEffect >= 0) {
            // The index is used as an EffectType ordinal; a negative index is stored but not
            // applied.
            EffectType[] values = EffectType.values();
            karaokeManager.setEffect(values[mEffect]);
        }
    }


    @Override
    public int getState() {
        return state;
    }

    public boolean isScoringHasInit() {
        return scoringHasInit;
    }

    public ScoreProcessorService getSocreService() {
        return socreService;
    }

    private void notifyThreadStart() {
        Log.i("HxTrack", "notifyThreadStart = " + Thread.currentThread() + ",  mTreadRunCount = " + mTreadRunCount);
        mTreadRunCount.incrementAndGet();
    }

    private void notifyThreadFinish() {
        Log.i("HxTrack", "notifyThreadFinish = " + Thread.currentThread() + ",  mTreadRunCount = " + mTreadRunCount);
        // Never lets the count go below zero, even on an unmatched finish.
        if (mTreadRunCount.intValue() > 0) {
            mTreadRunCount.decrementAndGet();

        }

        notifyListeners();
    }

    private void notifyListeners() {
        Log.i("HxTrack", "notifyListeners= " + Thread.currentThread() + ",  mTreadRunCount = " + mTreadRunCount);
        // Both conditions are needed: no counted thread running and work cleared by release.
        if (mTreadRunCount.intValue() == 0 && !work) {    // 所有线程执行完毕
            if (null != mListners) {

                // Listeners are called and the list is cleared on the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (LSTrack.LSTreadListener l : mListners) {
                            l.onFinish(HxTrack.this.isRecordFinish);
                        }
                        mListners.clear();
                    }
                });
            }


        }

    }


    public void addListener(LSTrack.LSTreadListener l) {
        if (null == l) {
            return;
        }

        if (null == mListners) {
            mListners = new ArrayList<LSTrack.LSTreadListener>();
        }


        // The same listener is never added twice.
        if (!mListners.contains(l)) {
            mListners.add(l);
        }

    }

    public void removeListener(LSTrack.LSTreadListener l) {

        if (null == l) {
            return;
        }
        if (null == mListners) {
            return;
        }
        mListners.remove(l);
    }

    public void clearListener() {

        if (null == mListners) {
            return;
        }

        mListners.clear();
    }

    private Lock playLock = new ReentrantLock();
    private Queue<ByteBuffer> playBuffer = new LinkedList<>();

    @Override
    public int readMixData(byte[] buff) {


        if (!work || null == karaokeManager) {

            return 0;
        }


        // A return of 0 from getMixData means the whole buffer was filled, so buff.length is
        // returned; any other code returns 0.
        int ret = karaokeManager.getMixData(buff, buff.length);
        if (ret == 0) {

            return buff.length;
        }
        return 0;
    }

    @Override
    public int readMicData(byte[] buff) {

        if (!work || null == karaokeManager) {
            return 0;
        }
        int len = buff.length;
        // Reads at most 4096 bytes of dry voice; for example, 4096 stereo bytes become 2048 mono
        // bytes copied to the front of buff, and 2048 is returned.
        if (buff.length > 4096) {
            len = 4096;
        }
        int ret = karaokeManager.getVoiceDryData(buff, len);

        if (ret == 0) {

            byte[] mono = convertStereoToMono(buff, len);
            System.arraycopy(mono, 0, buff, 0, mono.length);
            return mono.length;
        }
        return 0;
    }

    // keeps the first 16-bit channel of each interleaved stereo frame
    private byte[] convertStereoToMono(byte[] buff, int len) {
        // The output is half of len; for example, len 8 keeps bytes 0, 1, 4 and 5.
        byte[] mono = new byte[len / 2];

        int ii = 0;
        int jj = 0;
        while (jj < len) {
            mono[ii] = buff[jj];
            mono[ii + 1] = buff[jj + 1];
            jj += 4;
            ii += 2;
        }
        return mono;
    }

    @Override
    public void onStart() {
        notifyThreadStart();
    }

    @Override
    public long getCurPlayTimeMs() {
        return getCurrentPlayPositionMs() / 1000;
    }

    @Override
    public void onFinish(boolean isFinish) {

        // Records whether the save finished and marks the saver as responded before the count
        // drops, so listeners receive the right result.
        isRecordFinish = isFinish;
        isRecordRespond = true;

        notifyThreadFinish();
        // Opens the gate so a config waiting for this song to finish can create the next saver.
        mConditionVariable.open();
    }

    public static short[] toShortArray(byte[] byteArray) {
        // Bytes are paired little-endian, and a trailing odd byte is ignored.
        int len = byteArray.length >> 1;
        short[] shortArray = new short[len];
        for (int i = 0; i < len; i++) {
            //由于在读的时候没有分开l r 高位 低位 ，所以这里也一样 直接读取
            shortArray[i] = (short) (((byteArray[i * 2 + 1] & 0xFF) << 8) | (byteArray[i * 2] & 0xFF));
        }
        return shortArray;
    }

    private void onStartRecorder() {
        // Posted to the main thread; the listener is read when the runnable runs, not when it is
        // posted.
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
        // Posted like onStartRecorder, so a listener removed before it runs is not called.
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
