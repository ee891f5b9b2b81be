/*
 * Mixes a music PCM stream with a microphone PCM stream and writes the result as an MP3 file at
 * mFilePath, reporting the outcome through Listener. Producers push byte chunks into the two
 * queues. startMix mixes and encodes them live on a worker thread, while startMix1 first copies
 * both streams into temp PCM files and mixes those after recording ends. Mic data is resampled to
 * the music rate when the rates differ, and a latency offset from Cfg is dropped from the front of
 * one stream so the two line up. stop() lets the worker drain the queues and keep the file;
 * release() ends early and deletes it.
 */
package com.tortavio.tvplayer.record;

import android.util.Log;

import com.tortavio.tv.common.mp3encoder.MP3Encoder;
import com.tortavio.tv.common.superpowered.SuperpowerUtil;
import com.tortavio.tv.common.utils.FileUtils;
import com.tortavio.tv.common.utils.TvUtils;
import com.tortavio.tvplayer.Cfg;
import com.tortavio.tvplayer.LSConnector;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Queue;

public class MixAndSaveController1 {
    /**
     * Called from the worker thread at the end of a run, with true only when stop() was called and
     * the MP3 was written without an exception.
     */
    public interface Listener {
        void onFinish(boolean success);
    }

    private static final String TAG = "MixAndSaveController";

    private Queue<byte[]> mMusicBufferQueue; // 输入伴奏
    private Queue<byte[]> mMicBufferQueue; // 输入麦克风

    /**
     * Written only by save and flush; the mixing paths write through fosOutput instead.
     */
    private BufferedOutputStream mBos; // 输出mp3文件

    private FileOutputStream mFos;
    private int mSampleRate;
    private int mSampleRateRecord;
    private int mChannalCount;
    private String mFilePath;

    private Listener mListener;

    /**
     * Set only when both queues are given; every worker loop runs while it holds, and checkState
     * clears it to end them.
     */
    private volatile boolean isMix = false;
    /**
     * Set by stop() on the caller's thread; the workers then keep going until both queues are
     * empty, and a run counts as successful only if this is set.
     */
    private volatile boolean isRecodCompleted = false;
    /**
     * Set by release(); it ends the workers at their next checkState, but only while stop() has
     * not been called.
     */
    private volatile boolean isRelease = false;

    private float mVolumeMusic;
    private float mVolumeMic;

    private String mFilePathTempMusic; // 临时生成的伴奏原始pcm数据
    private String mFilePathTempMic; // 临时生成的麦克风原始pcm数据
    private boolean isNeedResample = false; // 是否需要重采样
    private short[] mOutputShort; // 重采样之后的数据

    private SuperpowerUtil mSuperpowerUtil;

    /**
     * Running byte totals of the music and mic chunks taken by startMix1; the live path leaves
     * them alone.
     */
    int musicSize = 0;
    int micSize = 0;

    public MixAndSaveController1(Queue<byte[]> musicBufferQueue, Queue<byte[]> micBufferQueue, int sampleRate,
                                 int sampleRateRecord, int samplePerBufferMic, int channalCount, String filePath, SuperpowerUtil superpowerUtil) {
        mMusicBufferQueue = musicBufferQueue;
        mMicBufferQueue = micBufferQueue;
        mSampleRate = sampleRate;
        mSampleRateRecord= sampleRateRecord;
        mChannalCount = channalCount;
        mFilePath = filePath;
        // With either queue null, isMix stays false and the worker loops are skipped.
        if (mMusicBufferQueue != null && mMicBufferQueue != null) {
            isMix = true;
        }
        mFilePathTempMusic = mFilePath + "_musice";
        mFilePathTempMic = mFilePath + "_mic";

        mSuperpowerUtil = superpowerUtil;
        // Must run before startMix, because fillSourceByteArray writes into the two accumulators
        // it creates.
        init();
        if (mSampleRate != mSampleRateRecord) {
            // The resampler has to be set up before either worker path calls processResample;
            // destroy releases it.
            mSuperpowerUtil.initResample(mSampleRateRecord, mSampleRate, samplePerBufferMic);
            isNeedResample = true;
            // Sized from the rate ratio times samplePerBufferMic, halved, plus 1024 spare; e.g.
            // record 44100, output 48000, samplePerBufferMic 4096: 48000/44100*4096/2 ≈ 2229.1,
            // ceiling 2230, plus 1024 gives 3254 shorts.
            mOutputShort = new short[((int)Math.ceil(Double.valueOf(mSampleRate)/(double)mSampleRateRecord*(double)samplePerBufferMic/2.0) + 1024)];// 初始化时就直接分配出来，避免每次分配的耗时
        }
    }

    public void setVolumeMic(float volumeMic){
        mVolumeMic = volumeMic;
    }

    public void setVolumeMusic(float volumeMusic){
        mVolumeMusic = volumeMusic;
    }

    public void release() {
        isRelease = true;
    }

    public void stop() {
        isRecodCompleted = true;
    }

    /**
     * Frees the native resampler and mixer and empties both queues; nulling mSuperpowerUtil stops
     * a second call from touching the native part again.
     */
    private void destroy(){
        if (mSuperpowerUtil != null) {
            mSuperpowerUtil.releaseResample();
            mSuperpowerUtil.releaseMix();
            mSuperpowerUtil = null;
        }

        if (mMusicBufferQueue != null) {
            mMusicBufferQueue.clear();
        }
        if (mMicBufferQueue != null) {
            mMicBufferQueue.clear();
        }
    }

    /**
     * Live path: mixes and encodes while recording and writes the MP3 straight to mFilePath.
     */
    public void startMix() {
        new Thread(){
            @Override
            public void run() {
                mixInner();
            }
        }.start();
    }

    /**
     * Two-pass path: this thread only copies the streams to the temp files; mixing and encoding
     * happen in mixFile after the loop ends.
     */
    public void startMix1() {
        new Thread(){
            @Override
            public void run() {
                FileOutputStream fosMusic = null;
                FileOutputStream fosMic = null;
                try{
                    // The music temp file is opened with a plain stream and the mic one through
                    // FileUtils.openSaveFile; only a null from the latter takes the failure branch
                    // below.
                    fosMusic = new FileOutputStream(mFilePathTempMusic);
                    fosMic = FileUtils.openSaveFile(mFilePathTempMic);

                    if (fosMic != null) {
                        while(isMix) {
                            byte[] musicBuffer;
                            byte[] micBuffer;
                            // Each pass drains every queued music chunk but takes at most one mic
                            // chunk, and it sleeps 100 ms only when the mic queue is empty.
                            while ((musicBuffer = mMusicBufferQueue.poll()) != null) {
                                musicSize+=musicBuffer.length;
                                FileUtils.saveBufferToFile(fosMusic, musicBuffer, 0, musicBuffer.length);
                            }

                            if ((micBuffer = mMicBufferQueue.poll()) != null) {
                                micSize+=micBuffer.length;
                                if (isNeedResample) {
                                    short[] input = TvUtils.toShortArray(micBuffer);
                                    // processResample fills the preallocated mOutputShort and
                                    // returns the count used to cut it back into bytes.
                                    int size = mSuperpowerUtil.processResample(input, mOutputShort, input.length);
                                    byte[] output = TvUtils.toByteArray(mOutputShort, size);

                                    FileUtils.saveBufferToFile(fosMic, output, 0, output.length);
                                } else {
                                    FileUtils.saveBufferToFile(fosMic, micBuffer, 0, micBuffer.length);
                                }
                            } else {
                                Thread.sleep(100);
                            }

                            // After stop() this breaks only once both queues are empty, so
                            // trailing chunks still reach the temp files.
                            if (checkState()) {
                                break;
                            }
                        }
                    } else {
                        FileUtils.closeSaveFile(fosMusic);
                        FileUtils.closeSaveFile(fosMic);
                        deleteTempFile();
                        // 需显式指定外部类，否则会调用到Thread.destroy()
                        MixAndSaveController1.this.destroy();
                        if (null != mListener) {
                            mListener.onFinish(false);
                        }
                        return;
                    }

                }catch(Exception e){
                    e.printStackTrace();
                    FileUtils.closeSaveFile(fosMusic);
                    FileUtils.closeSaveFile(fosMic);
                    deleteTempFile();
                    MixAndSaveController1.this.destroy();
                    if (null != mListener) {
                        mListener.onFinish(false);
                    }
                    return;

                }catch(Error e){
                    FileUtils.closeSaveFile(fosMusic);
                    FileUtils.closeSaveFile(fosMic);
                    deleteTempFile();
                    MixAndSaveController1.this.destroy();
                    if (null != mListener) {
                        mListener.onFinish(false);
                    }
                    throw e;
                }

                FileUtils.closeSaveFile(fosMusic);
                FileUtils.closeSaveFile(fosMic);
                // Reached only when the loop ended without an exception; mixFile decides success
                // from isRecodCompleted.
                mixFile();
            }
        }.start();
    }

    /**
     * Each accumulator starts with 4096 bytes of capacity but grows as needed, since whole chunks
     * are appended.
     */
    private void init() {
        mBufferSize = 4*1024;
        musicByteBuffer = new ByteArrayOutputStream(mBufferSize);
        micByteBuffer = new ByteArrayOutputStream(mBufferSize);
    }

    /**
     * Target chunk size in bytes for the live accumulators and for the file reads in mixFile.
     */
    private int mBufferSize = 4096;

    private void mixInner() {
        boolean isFinished = false;
        try {
            // The encoder is initialised before anything is encoded, and alignBuffer drops the
            // latency offset before the loop so the first mixed block is already aligned.
            initSave();
            fosOutput = FileUtils.openSaveFile(mFilePath);
            alignBuffer();
            while (isMix) {
                if (fillSourceByteArray()) {
                    mixAndSave(musicByteBuffer, micByteBuffer);
                } else {
                    // The continue skips both the sleep and checkState, so leftover chunks are
                    // read without delay.
                    if (isRecodCompleted && (mMusicBufferQueue.size() > 0 || mMicBufferQueue.size() > 0 ) ) {
                        // 当录制完成时，只要任何一路还有值，都要把它录完
                        continue;
                    }
                    Thread.sleep(100);
                }
                if (checkState()) {
                    break;
                }
            }

            // Drains the frames the encoder still holds once no more PCM will arrive.
            byte[] bufferFlush = new byte[mBufferSize];
            int encBytes = MP3Encoder.flush(bufferFlush);
            if (encBytes > 0) {
                FileUtils.saveBufferToFile(fosOutput, bufferFlush, 0, encBytes);
            }

            // A run ended by release(), or one that threw, leaves isFinished false, so the finally
            // block deletes the output.
            isFinished = isRecodCompleted;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // destroy runs before the listener, so native resources and queues are already cleared
            // when onFinish fires.
            destroy();
            FileUtils.closeSaveFile(fosOutput);

            // 完成时保留输出文件
            if (!isFinished) {
                deleteTempFile();
            }

            musicByteBuffer = null;
            micByteBuffer = null;
            
            if (null != mListener) {
                mListener.onFinish(isFinished);
            }
        }

    }

    private ByteArrayOutputStream musicByteBuffer;
    private ByteArrayOutputStream micByteBuffer;
    /**
     * 把music buffer和mic buffer补全至同样的长度，放入musicByteBuffer，micByteBuffer中供下一步合成
     * 如果缓存中数据不够则直接返回false
     */
    private boolean fillSourceByteArray() throws Exception{

        // Each accumulator is topped up only while below mBufferSize, and whole chunks are
        // appended, so a size can end above 4096; e.g. 3000 bytes plus a 2048-byte chunk gives
        // 5048, and mixAndSave pushes the excess back.
        byte[] musicBuffer;
        // 把music数据放入缓存，直到达到mBufferSize
        if (musicByteBuffer.size() < mBufferSize) {
            while ((musicBuffer = mMusicBufferQueue.poll()) != null) {
                musicByteBuffer.write(musicBuffer);
                if (musicByteBuffer.size() >= mBufferSize) {
                    break;
                }
            }
        }

        byte[] micBuffer;
        // mic数据需要先缓存下来，做拼接处理
        if (micByteBuffer.size() < mBufferSize) {
            while ((micBuffer = mMicBufferQueue.poll()) != null) {
                // Mic chunks are resampled before they are added, so the sizes compared below are
                // both at the output rate.
                if (isNeedResample) {
                    short[] input = TvUtils.toShortArray(micBuffer);
                    int size = mSuperpowerUtil.processResample(input, mOutputShort, input.length);
                    micBuffer = TvUtils.toByteArray(mOutputShort, size);
                }
                micByteBuffer.write(micBuffer);
                if (micByteBuffer.size() >= mBufferSize) {
                    break;
                }
            }
        }

        if (isRecodCompleted) {
            // 已录制完成，把剩余buffer处理完毕就return false，静默处理尾部
            if (musicByteBuffer.size() > 0 || micByteBuffer.size() > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            // Padding runs before the size check, so a mic side lagging behind a large music
            // backlog can still pass it.
            autoFillIfNeed();

            if (musicByteBuffer.size() < mBufferSize || micByteBuffer.size() < mBufferSize ) {
                // buffer还没录够的时候，return false
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 伴奏数据已足够而麦克风不足时，用静音补齐麦克风数据
     */
    private void autoFillIfNeed() {
        // The 50 counts queued chunks, not bytes; below it, a late mic side is waited for instead
        // of padded.
        if (mMusicBufferQueue.size() < 50 && !isRecodCompleted) {
            // 伴奏积压不多且仍在录制时，不做填充
            return;
        }
        int musicLength = musicByteBuffer.size();
        int micLength = micByteBuffer.size();

        // 自动填充mic buffer的长度，以适配mix功能
        try {
            // Pads the mic accumulator with zero bytes up to the music length; e.g. music 4608 and
            // mic 1024 bytes gives 3584 zero bytes, after which both hold 4608.
            if (musicLength >= mBufferSize && micLength < mBufferSize) {
                byte[] result = new byte[musicLength - micLength];
                Arrays.fill(result, (byte)0);
                micByteBuffer.write(result);
            }
        } catch (IOException e) {
            // The IOException from write(byte[]) is wrapped as a RuntimeException, which
            // mixInner's catch still handles.
            throw new RuntimeException(e);
        }
    }

    /**
     * 合并并保存到文件
     */
    private void mixAndSave(ByteArrayOutputStream musicBuffer, ByteArrayOutputStream micBuffer) {
        // Both accumulators are emptied at once; only the excess of the longer side is written
        // back, so that part is mixed first on the next call.
        byte[] music = musicBuffer.toByteArray();
        byte[] mic = micBuffer.toByteArray();
        int outBufferSize = music.length;
        int micSize = mic.length;
        musicBuffer.reset();
        micBuffer.reset();
        // When one side is empty, the whole of the other goes through and mix copies it unchanged.
        if (outBufferSize==0||micSize==0) {
            // 只要一个为0，就直接混合
        } else {
            // E.g. music 5000 and mic 4096 bytes: the last 904 music bytes go back into
            // musicBuffer and 4096 bytes of each are mixed.
            if (outBufferSize>micSize) {
                // 音乐比麦克风长，多出的音乐数据留到下次混合
                musicBuffer.write(music, micSize, music.length - micSize);
                outBufferSize = micSize;

            } else if (outBufferSize<micSize) {
                // 麦克风比音乐长，多出的麦克风数据留到下次混合
                micBuffer.write(mic, outBufferSize, mic.length - outBufferSize);
                micSize = outBufferSize;
            }
        }

        outBufferSize = outBufferSize<0?0:outBufferSize;
        micSize = micSize<0?0:micSize;

        byte[] result = mix(music, outBufferSize, mic, micSize);

        // The MP3 bytes are written back into result, whose length is the PCM byte count; the same
        // shorts fill both of the first two arguments, with half their count passed as the sample
        // count.
        short[] input = TvUtils.toShortArray(result);
        int encBytes = MP3Encoder.encode(input, input, input.length/2, result);
        if (encBytes > 0) {
            FileUtils.saveBufferToFile(fosOutput, result, 0, encBytes);
        }
    }

    /**
     * Shared by mixInner and mixAndSave; mixFile uses its own local stream of the same name.
     */
    private FileOutputStream fosOutput = null;

    /**
     * Bytes discarded so far by alignBuffer, counted for whichever stream is being trimmed.
     */
    private long sumBytesMic  = 0;

    /**
     * Latency offset in bytes from Cfg; positive drops mic chunks, negative drops music chunks.
     */
    private long latencyBytes = 0;

    /**
     * 自动对齐伴奏和麦克风
     */
    private void alignBuffer() {
        // The second argument is the channel count times two bytes per sample.
        latencyBytes = Cfg.getLatencyBytes(mSampleRate, mChannalCount*2);
        sumBytesMic = 0;

        if (latencyBytes>0) {
            // 麦克风需要对齐
            if (isNeedResample) {
                // Mic chunks here are still at the record rate, so the offset is scaled to it;
                // e.g. 17640 bytes, record 44100, output 48000: 17640*44100/48000 = 16206 after
                // long division.
                latencyBytes = latencyBytes*mSampleRateRecord/mSampleRate; // 重采样补偿
            }
            byte[] micTmp;
            // Whole chunks are dropped, so a little more than the offset may be removed; the loop
            // also stops on release() or on a drained stop().
            while(isMix && sumBytesMic < latencyBytes) {
                if ((micTmp = mMicBufferQueue.poll()) != null) {
                    // 有值则累加
                    sumBytesMic += micTmp.length;
                } else {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (checkState()) {
                    break;
                }
            }

            Log.d(TAG, "alignBuffer = " + sumBytesMic);
        } else if (latencyBytes<0){
            // 伴奏需要对齐
            byte[] musicTmp;
            // Music is not resampled, so the negated offset is used as is.
            while(isMix && sumBytesMic < -latencyBytes) {
                if ((musicTmp = mMusicBufferQueue.poll()) != null) {
                    // 有值则累加
                    sumBytesMic += musicTmp.length;
                } else {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (checkState()) {
                    break;
                }
            }

            Log.d(TAG, "alignBuffer = " + sumBytesMic);
        } else {
            // 不用对齐
        }
    }

    /**
     * Mixes the two temp PCM files chunk by chunk into the MP3, then deletes the temp files;
     * success needs both files to exist and no exception.
     */
    private void mixFile() {
        if (!isRecodCompleted) {
            // 中途终止时，删除输出文件，不做混合
            deleteTempFile();
            if (null != mListener) {
                mListener.onFinish(isRecodCompleted);
            }
        } else {
            // 录制完成时，混合压缩文件
            boolean isSuccess = false;
            File musicFile = new File(mFilePathTempMusic);
            File micFile = new File(mFilePathTempMic);

            FileInputStream fisMusic = null;
            FileInputStream fisMic = null;
            FileOutputStream fosOutput = null;
            if (musicFile.exists() && micFile.exists()) {
                try {
                    byte[] musicBuffer = new byte[mBufferSize];
                    byte[] micBuffer = new byte[mBufferSize];

                    fisMusic = new FileInputStream(musicFile);
                    fisMic = new FileInputStream(micFile);

                    int musicSize = fisMusic.read(musicBuffer);
                    int micSize = fisMic.read(micBuffer);
                    fosOutput = FileUtils.openSaveFile(mFilePath);

                    // 跳过麦克风的延迟数据
                    long latencyBytes = Cfg.getLatencyBytes(mSampleRate, mChannalCount*2);

                    // The mic temp file is already at the output rate, so the offset is not
                    // rescaled, and only a positive offset is applied; skipping whole reads rounds
                    // up, e.g. an offset of 10000 skips 4096, 8192, then 12288 bytes before
                    // stopping.
                    long pos = 0;
                    if (latencyBytes>0) {
                        while(pos<latencyBytes && micSize> 0) {
                            pos += micSize;
                            micSize = fisMic.read(micBuffer);
                        }
                    }

                    Log.d("latency", " " + latencyBytes);

                    // Nothing on this path has set up the encoder before this point.
                    initSave();
                    while (true) {
                        // read returns -1 at end of file; an ended side is passed as 0 bytes, so
                        // mix copies the other side through alone until both have ended.
                        if (musicSize < 0 && micSize < 0) {
                            break;
                        }

                        // 混合两路数据
                        byte[] outBuffer = mix(
                                musicBuffer, musicSize<0?0:musicSize,
                                micBuffer, micSize<0?0:micSize
                        );
                        short[] input = TvUtils.toShortArray(outBuffer);
                        int encBytes = MP3Encoder.encode(input, input, input.length/2, outBuffer);
                        if (encBytes > 0) {
                            FileUtils.saveBufferToFile(fosOutput, outBuffer, 0, encBytes);
                        }

                        if (musicSize >= 0) {
                            musicSize = fisMusic.read(musicBuffer);
                        }

                        if (micSize >= 0) {
                            micSize = fisMic.read(micBuffer);
                        }
                    }

                    byte[] bufferFlush = new byte[mBufferSize];
                    int encBytes = MP3Encoder.flush(bufferFlush);
                    if (encBytes > 0) {
                        FileUtils.saveBufferToFile(fosOutput, bufferFlush, 0, encBytes);
                    }
                    isSuccess = true;

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fisMusic != null) {
                            fisMusic.close();
                        }
                        if (fisMic != null) {
                            fisMic.close();
                        }

                        FileUtils.closeSaveFile(fosOutput);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Temp PCM files are removed on every outcome; deleteTempFile also removes the MP3 on
            // failure.
            new File(mFilePathTempMusic).delete();
            new File(mFilePathTempMic).delete();
            if (!isSuccess) {
                deleteTempFile();
            }
            if (null != mListener) {
                mListener.onFinish(isSuccess);
            }
        }

        // Runs after the listener here, unlike mixInner, and on both branches.
        destroy();
    }

    /**
     * Removes the file at mFilePath, which is the path the MP3 output is written to, and the raw
     * PCM temp files beside it.
     */
    private void deleteTempFile(){
        File tempPcmFile = new File(mFilePath);
        if (tempPcmFile.exists()) {
            tempPcmFile.delete();
        }
        new File(mFilePathTempMusic).delete();
        new File(mFilePathTempMic).delete();
    }

    /**
     * After stop(), stops only once both the music and mic queues are empty.
     * isRelease is not looked at once recording is marked complete.
     */
    private boolean checkState(){
        if (isRecodCompleted) {
            if (mMusicBufferQueue.size()==0 && mMicBufferQueue.size()==0){
                // Clearing isMix also ends the outer loops that call this.
                isMix = false;
                return true;
            }
        } else if (isRelease) {
            isMix = false;
            return true;
        }
        return false;
    }

    /**
     * Sleeps 1 ms when both queues hold data and 30 ms otherwise.
     */
    private void sleepEx(){
        long sleepTime = 30;
        if (mMusicBufferQueue.size()!=0 && mMicBufferQueue.size()!=0) {
            sleepTime = 1;
        }

        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void initSave() {
        // Uses mSampleRate for both rate arguments, since mic data is resampled to it before
        // encoding, with 128 as the last argument.
        MP3Encoder.init(mSampleRate, mChannalCount, mSampleRate, 128);
    }

    /**
     * Encodes into a buffer as long as the input and writes to mBos, which only createOutputStream
     * sets.
     */
    private void save(byte[] buffer) {
        short[] input = TvUtils.toShortArray(buffer);
        byte[] encBuffer = new byte[buffer.length];
        int encBytes = MP3Encoder.encode(input, input, buffer.length/2, encBuffer);
        if (mBos != null) {
            try {
                mBos.write(encBuffer, 0, encBytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void flush(int buffSize) {
        byte[] encBuffer = new byte[mBufferSize];
        int encBytes = MP3Encoder.flush(encBuffer);
        if (mBos != null && encBytes > 0) {
            try {
                mBos.write(encBuffer, 0, encBytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates missing parent folders before opening; on failure both streams are released, leaving
     * mBos null so save writes nothing.
     */
    private void createOutputStream() {
        File file = new File(mFilePath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        try {
            mFos = new FileOutputStream(file);
            mBos = new BufferedOutputStream(mFos);
        } catch (FileNotFoundException e) {
            releaseOutputStream();
        }
    }

    /**
     * Flushes the buffered layer before closing the file stream beneath it.
     */
    private void releaseOutputStream() {
        try {
            if (mBos != null) {
                mBos.flush();
                mBos.close();
                mBos = null;
            }
            if (mFos != null) {
                mFos.close();
                mFos = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseQueueBuffer(){
        mMusicBufferQueue.clear();
        mMicBufferQueue.clear();
    }

    // 按有符号字节直接叠加两路数据，结果限制在[-1, 1]
    private void mix1(byte[] music, int sizeMusic, byte[] mic, int sizeMic, byte[] outPut, int outPutSize) {
        // sizeMusic and sizeMic serve as start offsets into each array, and only the music sample
        // is scaled by mVolumeMusic.
        for (int i = 0; i < outPutSize; i++) {
            double sum = (double) (music[i+sizeMusic] / 128.0F * mVolumeMusic) + (double) (mic[i+sizeMic] / 128.0F);
            sum = sum > 1 ? 1 : (sum < -1 ? -1 : sum);
            outPut[i] = (byte) (int) (128 * sum);
        }
    }

    private void mix(byte[] music, int sizeMusic, byte[] mic, int sizeMic, byte[] outPut, int outPutSize) {
        // The native mixer gets the mix length, the music volume and a level of 10 in global mode
        // or 5 otherwise; the offset arguments are not passed on.
        int level = LSConnector.isGlobalMode()?10:5;
        mSuperpowerUtil.mix(music, mic, outPut, outPutSize, mVolumeMusic, level);
    }

    /**
     * Returns a buffer the length of the longer input: the shared prefix is mixed and the rest of
     * the longer one is copied unchanged; e.g. music 4096 and mic 1000 bytes gives 1000 mixed
     * bytes followed by 3096 music bytes.
     */
    private byte[] mix(byte[] music, int sizeMusic, byte[] mic, int sizeMic) {

        byte[] outBuffer;
        if (sizeMusic>sizeMic) {
            outBuffer = new byte[sizeMusic];

            mix(music, 0, mic, 0, outBuffer, sizeMic);
            System.arraycopy(music, sizeMic, outBuffer, sizeMic, sizeMusic - sizeMic);

        } else if (sizeMic > sizeMusic) {
            outBuffer = new byte[sizeMic];

            mix(music, 0, mic, 0, outBuffer, sizeMusic);
            System.arraycopy(mic, sizeMusic, outBuffer, sizeMusic, sizeMic - sizeMusic);

        } else {
            outBuffer = new byte[sizeMusic];
            mix(music, 0, mic, 0, outBuffer, sizeMic);
        }

        return outBuffer;
    }

    /**
     * Read by the worker thread when a run ends; if none is set, the result is not reported.
     */
    public void setListner (Listener listner) {
        mListener = listner;
    }
}
