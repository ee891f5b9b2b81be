/*
 * A single shared audio sink that hands decoded song PCM to an ApolloController and, when a
 * recording file name is set, runs a RecordSaver over the session. config must run first: it binds
 * the controller, maps the channel mask, starts the karaoke session, and creates or reuses the
 * saver. release tears these down again. The playback position is derived from the controller's
 * played byte count converted to frames. Listeners waiting on release are called on the main
 * thread only after work is false and no saver thread is counted as running, and a
 * ConditionVariable makes a new saver wait until the previous one has reported onFinish.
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
import com.tortavio.tvplayer.apollo.ApolloController;
import com.tortavio.tvplayer.apollo.ApolloManager;
import com.tortavio.tvplayer.record.RecordSaver;
import com.tortavio.tvplayer.record.VolumeControlHelper;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioSink;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ApolloTrack implements ICBAudioTrack,RecordSaver.Source{
    /**
     * True from config until release; while it is false, getPlaybackHeadPosition returns 0 and
     * getTimestamp returns false.
     */
    public boolean hasInit = false;

    public void reset() {

    }

    public static final String TAG = "appolloSelector";

    /**
     * Set true at the end of config's setup and false in release. config does nothing while it is
     * true, and listeners are only notified once it is false.
     */
    private volatile boolean work;
    private boolean isRecord;
    /**
     * True means this session's audio is not saved. It is set by pauseByUser, setFileNoSave, a
     * sample-rate change or a missing file name, and isRecroding returns its negation.
     */
    private volatile boolean isPause;
    private ApolloController apollo;


    private RecordSaver mSaver;
    private int channelCount;
    private int sampleRate;
    private String recFileName;
    private AudioTimestamp ats;
    private int bufferSize;
    private long headPos;
    private int recBufferSize;

    private ICBAudioTrack.OnRecorderListener mOnRecorderListener;
    /**
     * Assumes 16-bit PCM, so each sample of each channel takes two bytes.
     */
    private final int bytesPreSample = 2;
    private long totalWritedBytes = 0;
    /**
     * Set by onStreamChanged so that the next config keeps isPause true instead of resetting it.
     * config clears it once it has been used.
     */
    private boolean isFormatChanged = false;

    private boolean isHandleEndData;
    /**
     * Starts open so the first saver does not wait. It is closed when a saver is created and
     * opened again by onFinish.
     */
    private ConditionVariable mConditionVariable;

    private ScoringType scoringType;
    private boolean isRecordFinish;
    /**
     * Whether the saver has already reported its result. When true, release(listener) answers at
     * once; otherwise the listener is queued.
     */
    private boolean isRecordRespond;
    private List<LSTrack.LSTreadListener> mListners;

    /**
     * Number of saver threads that have reported onStart and have not yet finished.
     */
    private AtomicInteger mTreadRunCount = new AtomicInteger(0);
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int sessionId;

    private int playState = AudioTrack.PLAYSTATE_STOPPED;

    /**
     * Created lazily by getInstance using double-checked locking on the class.
     */
    private static ApolloTrack instance;

    private ApolloTrack(){
        hasInit = false;
        work = false;
        isHandleEndData = false;

        mConditionVariable = new ConditionVariable(true);
    }


    public static ApolloTrack getInstance(){
        if(instance == null){
            synchronized (ApolloTrack.class){
                if(instance == null){
                    instance = new ApolloTrack();
                }
            }
        }
        return instance;
    }

    @Override
    public void config(int sampleRate,int channelCount,int bufferSize) throws AudioSink.ConfigurationException {
        // A second config while the track is working is ignored, so the current controller and
        // saver stay in place.
        if(work){
            return;
        }
        apollo = ApolloManager.getInstance().getmApolloController();
        this.sampleRate = sampleRate;
        this.bufferSize = bufferSize;

        // channelCount arrives as an AudioFormat channel mask, not as a count. Only the stereo and
        // mono masks map to 2 and 1; anything else throws.
        switch (channelCount){
            case AudioFormat.CHANNEL_OUT_STEREO:
                this.channelCount = 2;
                break;
            case AudioFormat.CHANNEL_OUT_MONO:
                this.channelCount = 1;
                break;
            default:
                throw new AudioSink.ConfigurationException("Unsupported channel count: " + channelCount, null);
        }
        // Unless the stream format changed, a new config re-enables saving. After a sample-rate
        // change, isPause stays true so that session is not saved.
        if(!isFormatChanged) {
            isPause = false;
        }
        this.recBufferSize = 51200;
        apollo.init(sampleRate,this.channelCount);

        apollo.startKTV();

        hasInit = true;
        isHandleEndData = false;
        isRecord = false;
        isRecordFinish = false;
        totalWritedBytes = 0;
        headPos = 0;
        if (Build.VERSION.SDK_INT>=21) {
            ats = new AudioTimestamp();
        }

        work = true;

        // The saver is given the controller's own sample rate, which is not necessarily the
        // requested sampleRate.
        int apolloSampleRate = apollo.sampleRate();
        if(!TextUtils.isEmpty(recFileName)) {
            if(mSaver == null){
                // block waits until the previous saver's onFinish opens the variable, and close
                // then makes the next config wait for this saver.
                mConditionVariable.block();
                mConditionVariable.close();
                this.isRecordRespond = false;
                mSaver = new RecordSaver(this,apolloSampleRate,this.channelCount,recBufferSize,recFileName);
                // A paused session gets a saver with saving disabled; otherwise the recorder
                // listener's onStart is posted before the saver starts.
                if(isPause){
                    mSaver.disRecordSave();
                }else{
                    onStartRecorder();
                }
                mSaver.start();
            }else {
                // An existing saver is reused; the only change made to it is disabling saving when
                // paused.
                if(isPause){
                    mSaver.disRecordSave();
                }
            }
        }else {
            // Without a file name nothing is recorded. The file-path reason is stored only if no
            // other reason is set yet, and isRecordRespond is true so release(listener) answers at
            // once with isRecordFinish false.
            isPause = true;
            if (Cfg.getReasonNotSave()==Cfg.REASON_NO){
                Cfg.setReasonNotSave(Cfg.REASON_FILE_PATH);
            }
            isRecordFinish = false;
            isRecordRespond = true;
        }

        isFormatChanged = false;
        state = AudioTrack.STATE_INITIALIZED;
    }


    private int state;
    private long startMs;

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void release() {
        // isFormatChanged is cleared here only on a real release, so a release during a format
        // change keeps it for the following config.
        if(Cfg.isRealRelease) {
            isFormatChanged = false;
        }
        hasInit = false;
        work = false;
        if(mSaver != null){
            mSaver.release();
            mSaver = null;
            playState = AudioTrack.PLAYSTATE_STOPPED;
        }
        if (apollo != null) {
            apollo.finishKTV();
        }
        apollo = null;
        state = AudioTrack.STATE_UNINITIALIZED;
        Log.e("LSselector", "release");
        // Listeners fire from here only if no saver thread is still counted as running; otherwise
        // the last notifyThreadFinish fires them.
        notifyListeners();
    }
    /**
     * While the saver has not answered, a listener is queued for notifyListeners, and a null
     * listener clears the queue. Once the saver has answered, the listener is called right away
     * with the stored result.
     */
    @Override
    public void release(LSTrack.LSTreadListener listener) {
        if(!isRecordRespond) {
            if (listener == null) {
                clearListener();
            } else {
                this.addListener(listener);
            }
        } else {
            if (listener != null)
                listener.onFinish(isRecordFinish);
        }
    }

    @Override
    public void setMusic(float music){

    }

    @Override
    public void setMic(float mic){

    }
    @Override
    public void setTone(int tone){

    }

    @Override
    public void setEffect(int effect) {

    }

    @Override
    public void play() {
        Log.i(TAG, "ls play " );
        if (apollo!=null){
            apollo.resume();
        }
        playState = AudioTrack.PLAYSTATE_PLAYING;
        if(mSaver != null)
            mSaver.resume();
    }



    @Override
    public void stop() {
        Log.i(TAG, "ls stop" );
        // flush zeroes the byte and head counters. isRecord becomes true only if saving was
        // active, which marks the session as recorded for isRecrod.
        flush();
        playState = AudioTrack.PLAYSTATE_STOPPED;
        if(!isPause){
            isRecord = true;
        }
        isHandleEndData = true;
        if(mSaver != null)
            mSaver.stop();
    }

    @Override
    public void pause() {
        if (apollo!=null){
            apollo.pause();
        }
        Log.i(TAG, "ls pause" );
        playState = AudioTrack.PLAYSTATE_PAUSED;
    }

    @Override
    public void pauseByUser() {
        Log.d(TAG, "ls pause by user" );
        // onStop is posted only on the transition out of recording; repeated calls only set the
        // reason again and pause the saver.
        if(!isPause){
            onStopRecorder();
        }
        isPause = true;
        Cfg.setReasonNotSave(Cfg.REASON_PAUSE);
        if(mSaver != null)
            mSaver.pause();
    }

    @Override
    public void setFileNoSave() {
        isPause = true;
        if(mSaver != null)
            mSaver.pause();
        Cfg.setReasonNotSave(Cfg.REASON_SWITCH);
    }

    @Override
    public void onStreamChanged(Format[] formats, long streamChangeOffset) {
        // Only the first format's sample rate is compared. A change disables saving for the rest
        // of the session and flags isFormatChanged for the next config.
        int sampleRate = formats[0].sampleRate;
        if(sampleRate != this.sampleRate){
            isPause = true;
            Cfg.setReasonNotSave(Cfg.REASON_SAMPLERATE_CHANGED);
            if(mSaver != null)
                mSaver.disRecordSave();
            isFormatChanged = true;
        }
    }


    /**
     * A paused track accepts nothing. Otherwise data is written only when the controller has room
     * for the whole chunk, and 0 is returned so the caller can retry later.
     */
    @Override
    public int write(ByteBuffer buffer,int size,  int presentationTimeUs) {
        Log.e(TAG, "write1--->size :" + size );
        if(playState == AudioTrack.PLAYSTATE_PAUSED){
            return 0;
        }
        int totalWritedLen = 0;

        if(apollo.availableSize() >= size) {

            totalWritedLen = size;
            byte[] buf = new byte[size];
            buffer.get(buf,0,size);
            totalWritedLen = apollo.writeSong(buf, buf.length);

        }

        return totalWritedLen;
    }

    @Override
    public int write(byte[] buffer, int offset, int size) {
        int totalWritedLen = 0;
        if(apollo.availableSize() >= size) {
            // The buffer is copied only for a non-zero offset; with offset 0 it is passed as is,
            // with size as the length.
            byte[] chunk = offset == 0 ? buffer : Arrays.copyOfRange(buffer, offset, offset + size);
            totalWritedLen =  apollo.writeSong(chunk,size);
        }
        return totalWritedLen;
    }

    @Override
    public void flush() {
        totalWritedBytes = 0;
        headPos = 0;

    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public long getLatency() {
        // Converts 500 bytes of output into microseconds: for stereo at 44100 Hz, 500000000 / 2 /
        // 2 / 44100 = 2834 in integer division.
        long latency = 500 * 1000000L/channelCount/bytesPreSample/sampleRate;
        Log.i("lstrack", "getLatency:500 " + latency);
        return latency;
    }

    @Override
    public long getPlaybackHeadPosition() {
        if(!hasInit)
            return 0;
        // Example: 176400 played bytes in stereo give 176400 / 2 / 2 = 44100 frames. The position
        // only moves forward; a lower value is ignored until flush or resetCounter zeroes headPos.
        totalWritedBytes = apollo.getPlayedBytes();
        if(totalWritedBytes>0) {
            long headPos = totalWritedBytes / channelCount / bytesPreSample;
            if (this.headPos < headPos) {
                this.headPos = headPos;
                if (ats != null) {
                    // The timestamp is only updated when the position advances, pairing the new
                    // frame with the current nanoTime.
                    ats.framePosition = headPos;
                    ats.nanoTime = System.nanoTime();
                }
            }
        }


        Log.i("lstrack", "getPlaybackHeadPosition:" + headPos);
        return headPos ;
    }

    @Override
    public boolean getTimestamp(AudioTimestamp ts) {
        if(!hasInit)
            return false;

        Log.i("lstrack", "getTimestamp:");
        // Returns false in every case, so the caller has no timestamp from this sink.
        return  false;

    }

    @Override
    public int readMixData(byte[] buffer) {
        // Mix and mic reads return 0 before config or after release instead of reaching the
        // controller.
        if(work && apollo!=null){
            return apollo.readMix(buffer);
        }
        return 0;
    }

    @Override
    public int readMicData(byte[] buffer) {
        if(work && apollo!=null){
            return apollo.readMic(buffer);
        }
        return 0;
    }

    @Override
    public void setVolume(float volume) {

    }

    @Override
    public void setStereoVolume(float leftGain, float rightGain) {

    }

    @Override
    public void setAuxEffectSendLevel(float level) {

    }

    @Override
    public void attachAuxEffect(int effectId) {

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
    public void setRecorderListener(ICBAudioTrack.OnRecorderListener listener) {
        mOnRecorderListener = listener;

    }

    @Override
    public void removeRecorderListener(ICBAudioTrack.OnRecorderListener listener) {
        if (mOnRecorderListener == listener) {
            mOnRecorderListener = null;
        }
    }

    @Override
    public int getAudioSessionId() {
        return sessionId;
    }

    @Override
    public void setVolumeControl(VolumeControlHelper helper) {

    }



    @Override
    public int getSampleRate() {
        // Prefers the bound controller, then the manager's current controller, and only then the
        // configured sampleRate.
        ApolloController apolloController;
        if (apollo!=null){
            apolloController= apollo;
        }else {
            apolloController= ApolloManager.getInstance().getmApolloController();
        }
        return apolloController!=null?apolloController.sampleRate():sampleRate;
    }

    @Override
    public void resetCounter() {
        totalWritedBytes = 0;
        headPos = 0;
        if (Build.VERSION.SDK_INT>=21) {
            ats.nanoTime = 0;
            ats.framePosition = 0;
        }
        // startMs -1 lets the next setStartMs store a value.
        startMs = -1;
        Log.i("ls_test", "reset counter");
    }

    @Override
    public void setRecFileName(String fileName) {
        recFileName = fileName;
    }

    @Override
    public void setScoringType(ScoringType type) {
        scoringType = type;
        if(mSaver != null){
            mSaver.setScoringType(type);
        }
    }

    @Override
    public void setStartMs(long startMs) {
        // Only the first call after resetCounter takes effect; later calls keep the stored start.
        if(this.startMs == -1){
            this.startMs = startMs;
            Log.i("ls_test", "reset startMs=" + startMs);
        }

    }

    @Override
    public long getCurrentPlayPositionMs() {
        // 44100 frames at 44100 Hz give 1000000 plus startMs in microseconds. getCurPlayTimeMs
        // divides the result by 1000.
        return headPos * 1000000/sampleRate + startMs * 1000;
    }

    private boolean scoringHasInit = false;
    public boolean isScoringHasInit() {
        return scoringHasInit;
    }

    private ScoreProcessorService socreService;

    public ScoreProcessorService getSocreService() {
        return socreService;
    }


    /**
     * Re-encodes the recorded PCM file into a _temp file next to it. notifyThreadFinish runs
     * whether or not the file existed or the encoding succeeded.
     */
    private void encodeToMp3() {
        File file = new File(recFileName);
        if(file.exists()) {
            FileOutputStream foutput = null;
            FileInputStream finput = null;
            int binput = 0x0000;
            byte[] pcmbuf = new byte[4096];
            byte[] writeBuf = new byte[4096];
            boolean encoded = false;
            //write mp3 to file
            File mp3File = new File(recFileName + "_temp");
            try {
                if(mp3File.exists()) {
                    mp3File.delete();
                }
                mp3File.createNewFile();
                finput = new FileInputStream(file);
                foutput = new FileOutputStream(mp3File);

                MP3Encoder.init(sampleRate, channelCount, sampleRate, 128);
                do {
                    binput = finput.read(pcmbuf);
                    if(binput > 0) {
                        short[] datas = toShortArray(pcmbuf);
                        // The byte count divided by four is passed as the count, so 4096 bytes
                        // give 1024, and the same short array is used for both channel arguments.
                        int bytes = MP3Encoder.encode(datas, datas, binput / (2 * 2), writeBuf);
                        foutput.write(writeBuf, 0, bytes);
                    }
                } while(binput > 0);
                int bout = MP3Encoder.flush(writeBuf);
                if(bout > 0)
                    foutput.write(writeBuf, 0, bout);
                MP3Encoder.close();
                encoded = true;
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                if(foutput != null) {
                    try {
                        foutput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(finput != null) {
                    try {
                        finput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // the original file is only replaced when encoding succeeded
            if(encoded) {
                file.delete();
                mp3File.renameTo(file);
                isRecordFinish = true;
            }
        }
        notifyThreadFinish();
    }

    private void notifyThreadStart(){
        mTreadRunCount.incrementAndGet();
    }

    /**
     * The counter is never decremented below zero, so an extra finish cannot make it negative.
     */
    private void notifyThreadFinish(){
        Log.i(TAG, "notifyThreadFinish=" + Thread.currentThread());
        if(mTreadRunCount.intValue() > 0)
            mTreadRunCount.decrementAndGet();
        notifyListeners();
    }

    /**
     * The main-thread callback calls each listener with isRecordFinish as read at that moment,
     * then empties the list so no listener is called twice.
     */
    private void notifyListeners(){
        if(mTreadRunCount.intValue() == 0 && !work){
            if(mListners != null){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for(LSTrack.LSTreadListener lsTreadListener : mListners){
                            lsTreadListener.onFinish(isRecordFinish);
                        }
                        mListners.clear();
                    }
                });
            }
        }
    }

    /**
     * Null listeners and duplicates are ignored, and the list is created on first use.
     */
    public void addListener(LSTrack.LSTreadListener l){

        if(l == null){
            return;
        }

        if(mListners == null){
            mListners = new ArrayList<LSTrack.LSTreadListener>();
        }
        if(!mListners.contains(l)){
            mListners.add(l);
        }
    }

    public void removeListener(LSTrack.LSTreadListener l){
        if(l == null){
            return;
        }
        if(mListners != null)
            mListners.remove(l);
    }

    public void clearListener(){

        if(mListners != null)
            mListners.clear();
    }

    /**
     * Reads little-endian 16-bit samples: the low byte is masked with 0xff so it is not
     * sign-extended, while the high byte keeps the sign. For example, bytes 0x34, 0x12 give
     * 0x1234; an odd trailing byte is dropped by the shift.
     */
    public static short[] toShortArray(byte[] src) {

        int count = src.length >> 1;
        short[] dest = new short[count];
        for (int i = 0; i < count; i++) {
            dest[i] = (short) ((src[i * 2 + 1]  << 8) | (src[i * 2] &0xff));
        }
        return dest;
    }

    /**
     * Counts a running saver thread, so that listeners wait for it to finish.
     */
    @Override
    public void onStart() {
        notifyThreadStart();
    }

    @Override
    public long getCurPlayTimeMs() {
        return getCurrentPlayPositionMs()/1000;
    }

    /**
     * Stores the saver's result, lets release(listener) answer directly, decrements the thread
     * count, and opens the condition variable so a blocked config can create the next saver.
     */
    @Override
    public void onFinish(boolean isSessionFinish) {
        this.isRecordFinish = isSessionFinish;
        isRecordRespond = true;
        notifyThreadFinish();
        mConditionVariable.open();
    }


    private void onStartRecorder() {
        // The listener is read when the runnable runs on the main thread, so a listener removed in
        // the meantime is not called.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mOnRecorderListener != null){
                    mOnRecorderListener.onStart();
                }
            }
        });
    }

    private void onStopRecorder() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mOnRecorderListener != null){
                    mOnRecorderListener.onStop();
                }
            }
        });
    }
}
