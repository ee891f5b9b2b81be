/*
 * Captures two 16-bit PCM byte streams, music and microphone, from shared queues into temporary
 * files on a background thread. It then mixes them and encodes the result as MP3 at mFilePath.
 * startMix launches the thread. stop() lets it drain both queues and go on to mixing, while
 * release() ends it early so that mixFile discards the temporary files and reports false.
 * Microphone data is resampled to the music rate when the two rates differ. Each run ends by
 * deleting the temporary files, releasing the SuperpowerUtil resources and making at most one
 * Listener.onFinish call.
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
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Queue;

public class MixAndSaveController {

    /**
     * Receives true only when the whole mixed MP3 was written.
     */
    public interface Listener {
        void onFinish(boolean success);
    }

    private static final String TAG = "MixAndSaveController";
    /**
     * Filled by other code and drained by the background thread in startMix.
     */
    private Queue<byte[]> mMusicBufferQueue;
    //录音的buffer 队列
    private Queue<byte[]> mMicBufferQueue;

    private int mSampleRate;
    /**
     * Running byte totals of what was written to the music and mic temporary files.
     */
    int musicSize = 0;
    int micSize = 0;
    private int mChannalCount;
    private String mFilePath;
    private String mFilePathTempMusic;
    private String mFilePathTempMic;
    private float mVolumeMic;
    private float mVolumeMusic;
    /**
     * True only when both queues were supplied; when false, the capture loop never runs and
     * mixFile reports false unless stop() was already called.
     */
    private boolean isMix = false; //是否在混音中
    /**
     * Volatile because stop() and release() are called from threads other than the mixing thread.
     */
    private volatile boolean isRecodCompleted = false;
    private Listener mListener;
    private volatile boolean isRelease = false;
    private SuperpowerUtil mSuperpowerUtil;
    private BufferedOutputStream mBos;
    private FileOutputStream mFos;
    private boolean isNeedResample = false;
    /**
     * Read-chunk size for mixFile; the constructor parameter of the same name shadows it and is
     * used only for resampler setup.
     */
    private int bufferSize = 4096;
    /**
     * Resampler output, allocated only when the two sample rates differ.
     */
    private short[] mOutputShort;
    private int mSampleRateRecord;

    /**
     * util must be non-null whenever sampleRate differs from sampleRateRecord, because
     * initResample is called on it here.
     */
    public MixAndSaveController(Queue<byte[]> musicBufferQueue, Queue<byte[]> micBufferQueue,
                                int sampleRate, int sampleRateRecord,int bufferSize,int channalCount, String filePath,SuperpowerUtil util) {

        mMusicBufferQueue = musicBufferQueue;
        mMicBufferQueue = micBufferQueue;
        mSampleRate = sampleRate;
        mSampleRateRecord = sampleRateRecord;
        mChannalCount = channalCount;

        mFilePath = filePath;
        //混音处理
        if (mMusicBufferQueue != null && mMicBufferQueue != null) {
            isMix = true;
        }

        // Temporary raw PCM files next to the final file; both are deleted at the end of every
        // run.
        mFilePathTempMusic = mFilePath + "_musice";
        mFilePathTempMic = mFilePath + "_mic";

        mSuperpowerUtil = util;
        if (mSampleRate!= mSampleRateRecord){
            // The mic stream is converted from the recording rate to the music rate so both
            // temporary files share one rate before mixing.
            mSuperpowerUtil.initResample(mSampleRateRecord,mSampleRate,bufferSize);
            isNeedResample = true;

            // Output capacity in samples (bytes / 2) scaled by the rate ratio plus headroom; for
            // example 48000 / 44100 × 4096 / 2 ≈ 2229.1, rounded up to 2230, plus 1024 gives 3254
            // shorts.
            double sampleRateScale = Double.valueOf(mSampleRate)/Double.valueOf(mSampleRateRecord)*bufferSize/2;
            mOutputShort = new short[(int)Math.ceil(sampleRateScale)+1024];
        }

    }


    public void setVolumeMic(float volume) {
        mVolumeMic = volume;
    }

    public void setVolumeMusic(float volume) {
        mVolumeMusic = volume;
    }

    /**
     * Ends capture without mixing; ignored by checkState while a stop() is pending.
     */
    public void release() {
        isRelease = true;
    }

    /**
     * Lets capture finish once both queues are empty, then allows mixFile to proceed.
     */
    public void stop() {
        isRecodCompleted = true;

    }

    /**
     * Nulling the field makes repeated calls harmless.
     */
    private void destroy(){
        if (mSuperpowerUtil!=null)
        {
            mSuperpowerUtil.releaseResample();
            mSuperpowerUtil.releaseMix();
            mSuperpowerUtil = null;
        }
    }

    /**
     * Capture runs on a new thread each call; mixing then runs on that same thread, so onFinish is
     * delivered off the caller's thread.
     */
    public void startMix() {
        new Thread() {
            @Override
            public void run() {
                FileOutputStream fosMusic = null;
                FileOutputStream fosMic = null;
                boolean isSaved = false;
                try {
                    fosMusic = FileUtils.openSaveFile(mFilePathTempMusic);
                    fosMic = FileUtils.openSaveFile(mFilePathTempMic);
                    if (fosMusic != null && fosMic != null) {
                        while (isMix) {
                            byte[] musicBufferTemp = null;
                            // Drains every pending music buffer in each pass, while only one mic
                            // buffer is taken per pass below.
                            while ((musicBufferTemp = mMusicBufferQueue.poll()) != null) {
                                musicSize += musicBufferTemp.length;
                                FileUtils.saveBufferToFile(fosMusic, musicBufferTemp, 0, musicBufferTemp.length);
                            }
                            byte[] micData = mMicBufferQueue.poll();

                            if (micData != null) {
                                micSize += micData.length;
                                if (isNeedResample){
                                    short [] sourceShort = TvUtils.toShortArray(micData);
                                    // Returns the number of output samples, which may differ from
                                    // the input count because of the rate change.
                                    int size = mSuperpowerUtil.processResample(sourceShort,mOutputShort,sourceShort.length);
                                    byte[] micDataOut = TvUtils.toByteArray(mOutputShort,size);
                                    FileUtils.saveBufferToFile(fosMic, micDataOut, 0, micDataOut.length);

                                }else {
                                    FileUtils.saveBufferToFile(fosMic, micData, 0, micData.length);
                                }
                            } else {
                                // Waits only when no mic data is pending; an interrupt here is
                                // caught below and the run reports false.
                                Thread.sleep(100);
                            }
                            //检测是否中断合成流程
                            if (checkState()) {
                                break;
                            }
                        }
                        // Reached only when both files opened and the loop ended normally, either
                        // through checkState or because isMix was false from the start.
                        isSaved = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    FileUtils.closeSaveFile(fosMusic);
                    FileUtils.closeSaveFile(fosMic);
                    // On failure, mixFile is skipped, so cleanup and the false result happen here
                    // instead.
                    if (!isSaved) {
                        deleteTempFile();
                        destroy();
                        if (mListener!=null)
                        {
                            mListener.onFinish(false);//同步合成界面
                        }
                    }
                }
                if (isSaved) {
                    mixFile();
                }
            }
        }.start();
    }


    private void mixFile() {
        // The capture ended through release() or never ran, so the recording is discarded and
        // false is reported.
        if (!isRecodCompleted) {
            deleteTempFile();
            if (mListener != null) {
                mListener.onFinish(isRecodCompleted);//同步合成界面
            }
            destroy();
            return;
        }
        File fileMusic = new File(mFilePathTempMusic);
        File fileMic = new File(mFilePathTempMic);
        boolean isFinished = false;
        // If either temporary file is missing, nothing is written and isFinished stays false.
        if (fileMusic.exists() && fileMic.exists()) {
            FileInputStream fisMusic = null;
            FileInputStream fisMic = null;
            FileOutputStream fos = null;
            try {
                //定义缓冲字节数组
                byte[] short_bufferStream1 = new byte[bufferSize];
                byte[] short_bufferStream2 = new byte[bufferSize];
                //读取PCM文件
                fisMusic = new FileInputStream(fileMusic);
                fisMic = new FileInputStream(fileMic);
                // Primes one chunk from each file; these reads advance in step within the loop
                // below.
                int len1 = fisMusic.read(short_bufferStream1);//读到缓冲区
                int len2 = fisMic.read(short_bufferStream2);
                //创建混合后的文件
                fos = FileUtils.openSaveFile(mFilePath);

                // Mic output lags the music, so leading mic bytes are dropped to realign them; the
                // frame size passed is channels × 2 bytes per 16-bit sample.
                long latency = Cfg.getLatencyBytes(mSampleRate, mChannalCount * 2);
                if(latency > 0){
                    long readTest = 0;
                    // Skips whole chunks until at least latency bytes are dropped. With latency
                    // 10000 and 4096-byte reads, three chunks (12288 bytes) are skipped, and len2
                    // then holds the fourth chunk.
                    while (readTest < latency && len2 > 0){
                        readTest += len2;
                        len2 = fisMic.read(short_bufferStream2);
                    }
                }
                Log.d("latency"," "+latency);

                // The encoder must be initialised before the first encode call below.
                initSave();
                // Runs until both files hit end of file; once one stream ends, its length is
                // passed as 0, so the other stream's bytes pass through unmixed.
                while (len1 >= 0 || len2 >= 0) {

                    byte[] dest = mix(short_bufferStream1, len1 < 0 ? 0 : len1, short_bufferStream2, len2 < 0 ? 0 : len2);
                    short[] src = TvUtils.toShortArray(dest);
                    // Encoded MP3 bytes are written back into dest, and only the first
                    // bytesEncoded of them are saved.
                    int bytesEncoded = MP3Encoder.encode(src, src, src.length / mChannalCount, dest);
                    if (bytesEncoded > 0) {
                        FileUtils.saveBufferToFile(fos, dest, 0, bytesEncoded);
                    }

                    if (len1 >= 0) {
                        len1 = fisMusic.read(short_bufferStream1);
                    }
                    if (len2 >= 0) {
                        len2 = fisMic.read(short_bufferStream2);
                    }

                }
                //encode with eof
                int bytesEncoded = MP3Encoder.flush(short_bufferStream1);
                if (bytesEncoded > 0) {
                    FileUtils.saveBufferToFile(fos, short_bufferStream1, 0, bytesEncoded);
                }
                isFinished = true;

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
                    FileUtils.closeSaveFile(fos);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Temporary files are removed whether or not the mix succeeded.
        deleteTempFile();
        if (mListener != null) {
            mListener.onFinish(isFinished);//同步合成界面
        }
        destroy();
    }

    private void deleteTempFile(){
        File fileMusic = new File(mFilePathTempMusic);
        File fileMic = new File(mFilePathTempMic);
        if (fileMusic.exists()) {
            fileMusic.delete();
        }
        if (fileMic.exists()) {
            fileMic.delete();
        }
    }

    /**
     * After stop(), the loop ends only when both the music and mic queues are empty. While stop()
     * is pending, release() is not checked.
     */
    private boolean checkState() {
        // Completion waits for both queues to empty, so data queued after stop() is still written
        // before mixing starts.
        if (isRecodCompleted) {
            if (mMusicBufferQueue.size() == 0 && mMicBufferQueue.size() == 0) {
                isMix = false;
                return true;
            }
            return false;
        }
        // Only an early release stops here, and it leaves isRecodCompleted false, which makes
        // mixFile discard the result.
        if (isRelease) {
            isMix = false;
            return true;
        }
        return false;
    }

    private void sleepEx() {
        long sleepTime = mMusicBufferQueue.size() != 0 && mMicBufferQueue.size() != 0 ? 1 : 30;

        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void initSave() {
        MP3Encoder.init(mSampleRate, mChannalCount, mSampleRate, 128);
    }

    private void save(byte[] buffer) {
        short[] src = TvUtils.toShortArray(buffer);
        byte[] mp3Buffer = new byte[buffer.length];
        int bytesEncoded = MP3Encoder.encode(src, src, buffer.length / 2, mp3Buffer);
        if (mBos != null) {
            try {
                mBos.write(mp3Buffer, 0, bytesEncoded);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void flush(int bufferSize) {
        byte[] buffer = new byte[this.bufferSize];
        int outputBufferLength = MP3Encoder.flush(buffer);
        if (outputBufferLength > 0) {
            if (mBos != null) {
                try {
                    mBos.write(buffer, 0, outputBufferLength);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void createOutputStream() {
        File outputFile = new File(mFilePath);
        if (!outputFile.exists()) {
            outputFile.getParentFile().mkdirs();
        }
        try {
            mFos = new FileOutputStream(outputFile);
            mBos = new BufferedOutputStream(mFos);
        } catch (FileNotFoundException e) {
            releaseOutputStream();
        }
    }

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

    private void releaseQueueBuffer() {
        mMusicBufferQueue.clear();
        mMicBufferQueue.clear();
    }

    private void mixSamples(byte[] sample1, int length1, byte[] sample2, int length2, byte[] dest, int readLength) {

        for (int i = 0; i < readLength; i++) {
            double data = (double) (sample1[length1] / 128.0f * mVolumeMusic) + sample2[length2] / 128.0f;
            if (data > 1) {
                data = 1;
            } else if (data < -1) {
                data = -1;
            }
            dest[i] = (byte) (data * 128);

            length1++;
            length2++;
        }
    }

    private void mix(byte[] sample1, int length1, byte[] sample2, int length2, byte[] dest, int readLength) {
        // The mic-type code passed to the mixer depends on LSConnector's global mode: 10 when
        // global, 5 otherwise; only the music volume is passed as a gain.
        int micType = LSConnector.isGlobalMode() ? 10 : 5;
        mSuperpowerUtil.mix(sample1,sample2,dest,readLength,mVolumeMusic,micType);
    }

    /**
     * 混音
     *
     * @param sample1 音乐文件
     * @param sample2 录音文件
     *
     * @return 混音后的数据
     */
    private byte[] mix(byte[] sample1, int length1, byte[] sample2, int length2) {
        // Mixes the overlapping prefix and copies the longer buffer's tail unchanged; with length1
        // 4096 and length2 1000, bytes 0..999 are mixed and music bytes 1000..4095 are copied as
        // they are.
        byte[] dest = null;
        if (length1 > length2) {
            dest = new byte[length1];
            mix(sample1, 0, sample2, 0, dest, length2);
            System.arraycopy(sample1, length2, dest, length2, length1 - length2);
        } else if (length2 > length1) {
            dest = new byte[length2];
            mix(sample1, 0, sample2, 0, dest, length1);
            System.arraycopy(sample2, length1, dest, length1, length2 - length1);
        } else {
            dest = new byte[length1];
            mix(sample1, 0, sample2, 0, dest, length2);
        }
        return dest;
    }

    public void setListner(Listener listener) {
        mListener = listener;
    }
}
