/*
 * Records a singing session on a background thread. The caller's Source supplies microphone audio,
 * which is scored through ScoreManager, and mixed audio, which is written to mFilePath. start()
 * launches the thread, while pause(), stop() and release() only set flags that the thread polls.
 * The recording loop runs until release() clears mStarted; the order variant also ends on pause.
 * The file is kept only if stop() came first, otherwise a partial file is deleted, and the outcome
 * is passed to Source.onFinish from the worker thread.
 */
package com.tortavio.tvplayer.record;

import android.text.TextUtils;
import android.util.Log;

import com.tortavio.songstudio.recording.scoring.ScoreProcessorService;
import com.tortavio.songstudio.recording.scoring.ScoringType;
import com.tortavio.tv.common.mp3encoder.MP3Encoder;
import com.tortavio.tvplayer.LSTrack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RecordSaver {
    /**
     * Picks the thread start() launches; the constructor sets TYPE_SYNC and nothing else assigns
     * mType, so start() takes the sync path.
     */
    public static final int TYPE_ORDER = 0;
    public static final int TYPE_SYNC = 1;
    private Source mSource = null;
    private String mFilePath;
    private int mMinBufferSize;
    private int mSampleRate;
    private int mChannelCount;
    /**
     * Set on the caller's thread and polled by the worker thread, hence volatile.
     */
    private volatile boolean mStarted = false;
    private volatile boolean mStop = false;
    private volatile boolean mPause = false;
    /**
     * Becomes true only when the recording was stopped with a usable file; handed to
     * Source.onFinish.
     */
    private boolean isRecordFinish = false;
    /**
     * Once pause() or disRecordSave() clears this, nothing sets it again, so stop() can no longer
     * mark the recording as kept.
     */
    private boolean isRecordSave = true;

    private boolean scoringHasInit;//打分功能是否初始化了
    private ScoreProcessorService mScoreService;
    private ScoringType mScoringType = ScoringType.RHYTHM_SCORING;
    private int mType;

    public RecordSaver(Source source, int sampleRate, int channelCount, int minBufferSize, String filePath) {
        mSource = source;
        mSampleRate = sampleRate;
        mChannelCount = channelCount;
        mMinBufferSize = minBufferSize;
        mFilePath = filePath;
        mType = TYPE_SYNC;
    }


    /**
     * All callbacks run on the worker thread; the read methods return a byte count, and zero or
     * less means no data on that pass.
     */
    public interface Source {
        void onStart();

        void onFinish(boolean isFinish);

        int readMicData(byte[] data);

        int readMixData(byte[] data);

        long getCurPlayTimeMs();
    }

    /**
     * The mStarted guard keeps a repeated call from launching a second thread.
     */
    public void start() {
        if (mStarted == false) {
            mStarted = true;
            if (mType == TYPE_ORDER) {
                recordInternalOrder();
            } else if (mType == TYPE_SYNC) {
                recordInternalSync();
            }
        }
    }

    public void resume() {
        mPause = false;
    }

    /**
     * Pausing also disables saving, so a session that was paused is discarded even if stop()
     * follows; resume() does not restore saving.
     */
    public void pause() {
        mPause = true;
        disRecordSave();
    }

    public  void disRecordSave(){
        isRecordSave = false;
    }

    /**
     * Only marks the recording to be kept; the thread runs on until release(), so stop() must come
     * before release().
     */
    public void stop() {
        if(isRecordSave) {
            mStop = true;
        }
    }

    public void release() {
        mStarted = false;
    }

    /**
     * Read once when the thread starts, so it must be set before start() to affect scoring.
     */
    public void setScoringType(ScoringType scoringType) {
        mScoringType = scoringType;
    }


    private void recordInternalSync() {
        new Thread(new Runnable() {
            private FileOutputStream fos = null;
            private BufferedOutputStream bos = null;
            private byte[] micBuf = new byte[mMinBufferSize];
            private byte[] mixBuf = new byte[mMinBufferSize];
            private byte[] mp3Buf = new byte[mMinBufferSize];
            private boolean createBosError = false;

            @Override
            public void run() {
                Log.i("LSselector", "startRecordThread" + Thread.currentThread());
                MP3Encoder.init(mSampleRate, mChannelCount, mSampleRate, 128);
                int sleepTime = 1000 / (mSampleRate * 4 / mMinBufferSize) - 10;
                mSource.onStart();
                // Scoring is set up per recording thread and torn down by ScoreManager.destroy()
                // after the loop.
                ScoreManager.getInstance().initScore(48000, 1, mMinBufferSize / 2, mScoringType);
                while (mStarted) {
                    // The file is opened on the first pass; after a failed open createBosError
                    // prevents retries, and the loop keeps scoring with nothing written.
                    if (mFilePath != null && bos == null && !createBosError) {
                        createOutputStream();
                    }
                    Log.i("LSselector", "release0  after ,mStarted = " + mStarted);
                    // While paused nothing is read or encoded; the loop polls every 30 ms until
                    // resume() or release().
                    if (mPause) {
                        try {
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    // Microphone data only feeds scoring, tagged with the playback time; it never
                    // reaches the file.
                    int micSize = mSource.readMicData(micBuf);
                    Log.i("LSselector", "LsTrack....readMicData = " + micSize);
                    if (micSize > 0) {
                        long curPlayTime = mSource.getCurPlayTimeMs();
                        ScoreManager.getInstance().sendToScore(micBuf, micSize, curPlayTime);
                    }

                    int mixSize = mSource.readMixData(mixBuf);
                    if (mixSize > 0) {
                        // The block is passed to the encoder twice with a count of mixSize / 4, so
                        // a 4096-byte read gives 1024.
                        short[] buffer = LSTrack.toShortArray(mixBuf);


                        Log.i("LSselector", "LsTrack....micSize = " + micSize + "   mixSize = " + mixSize);
                        int encodeBufferSize = MP3Encoder.encode(buffer, buffer, mixSize / 4, mp3Buf);
                        if (bos != null) {
                            try {
                                bos.write(mp3Buf, 0, encodeBufferSize);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Drains output the encoder still holds so it reaches the file before the stream
                // is closed.
                int flushSize = MP3Encoder.flush(mp3Buf);
                if (flushSize > 0) {
                    if (bos != null) {
                        try {
                            bos.write(mp3Buf, 0, flushSize);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                MP3Encoder.close();
                releaseOutputStream();

                // A stop with a successfully opened file counts as finished; with no path there is
                // nothing to clean up; a release without stop deletes the partial file.
                if (mStop || TextUtils.isEmpty(mFilePath)) {
                    if (mStop && !createBosError) {
                        isRecordFinish = true;
                    }
                } else {
                    File file = new File(mFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                ScoreManager.getInstance().destroy();
                mSource.onFinish(isRecordFinish);
            }


            // Creates missing parent directories; FileOutputStream truncates any existing file at
            // the path.
            private void createOutputStream() {
                File file = new File(mFilePath);
                if (!file.exists()) {
                    File dir = file.getParentFile();
                    dir.mkdirs();
                }
                try {
                    fos = new FileOutputStream(file);
                    bos = new BufferedOutputStream(fos);
                } catch (FileNotFoundException e) {
                    createBosError = true;
                    releaseOutputStream();
                }
            }

            // If closing bos throws, the finally block still closes fos directly and clears both
            // references.
            private void releaseOutputStream() {
                try {
                    if (bos != null) {
                        bos.flush();
                        bos.close();
                        bos = null;
                    }
                    if (fos != null) {
                        fos.close();
                        fos = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        fos = null;
                    }
                    bos = null;
                }
            }
        }).start();
    }

    /**
     * Writes raw mixed PCM without scoring, sleeping 20 ms per pass, and converts it to MP3 in
     * encodeToMp3 only after stop(); a pause ends this loop.
     */
    private void recordInternalOrder() {
        new Thread(new Runnable() {
            private FileOutputStream fos = null;
            private BufferedOutputStream bos = null;
            private byte[] mixBuf = new byte[mMinBufferSize];
            private boolean createBosError = false;

            @Override
            public void run() {
                Log.i("LSselector", "startRecordThread" + Thread.currentThread());
                mSource.onStart();
                while (mStarted) {
                    if (mFilePath != null && bos == null && !createBosError) {
                        createOutputStream();
                    }
                    if (mPause) {
                        break;
                    }
                    int mixSize = mSource.readMixData(mixBuf);
                    if (mixSize > 0) {
                        if (bos != null) {
                            try {
                                bos.write(mixBuf, 0, mixSize);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                releaseOutputStream();

                // After stop() the MP3 step reports the result; otherwise onFinish is called here,
                // after deleting a partial file when a path is set.
                if (mStop || TextUtils.isEmpty(mFilePath)) {
                    if (mStop) {
                        encodeToMp3();
                    } else {
                        mSource.onFinish(isRecordFinish);
                    }
                } else {
                    File file = new File(mFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    mSource.onFinish(isRecordFinish);
                }
            }


            private void createOutputStream() {
                File file = new File(mFilePath);
                if (!file.exists()) {
                    File dir = file.getParentFile();
                    dir.mkdirs();
                }
                try {
                    fos = new FileOutputStream(file);
                    bos = new BufferedOutputStream(fos);
                } catch (FileNotFoundException e) {
                    createBosError = true;
                    releaseOutputStream();
                }
            }

            private void releaseOutputStream() {
                try {
                    if (bos != null) {
                        bos.flush();
                        bos.close();
                        bos = null;
                    }
                    if (fos != null) {
                        fos.close();
                        fos = null;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Encodes the PCM file into a sibling file ending in "_temp", 4096 bytes per pass. Only after
     * a complete encode is the original deleted and replaced by the temp file; on failure the PCM
     * file stays and isRecordFinish is unchanged.
     */
    private void encodeToMp3() {
        File file = new File(mFilePath);
        if (file.exists() == false) {
            mSource.onFinish(isRecordFinish);
            return;
        }
        byte[] readData = new byte[4096];
        byte[] writeData = new byte[4096];
        File temp = new File(mFilePath + "_temp");
        FileOutputStream fos = null;
        FileInputStream fis = null;
        boolean encoded = false;
        boolean encoderOpen = false;
        try {
            if (temp.exists()) {
                temp.delete();
            }
            temp.createNewFile();
            fis = new FileInputStream(file);
            fos = new FileOutputStream(temp);
            MP3Encoder.init(mSampleRate, mChannelCount, mSampleRate, 128);
            // Lets the finally block close the encoder only when init ran.
            encoderOpen = true;
            while (true) {
                int len = fis.read(readData);
                if (len > 0) {
                    short[] input = LSTrack.toShortArray(readData);
                    // A full 4096-byte read gives a count of 1024; a final 1000-byte read gives
                    // 250.
                    int encBytes = MP3Encoder.encode(input, input, len / 4, writeData);
                    fos.write(writeData, 0, encBytes);
                } else {
                    break;
                }
            }
            //对剩余的数据进行编码
            int flushSize = MP3Encoder.flush(writeData);
            if (flushSize > 0) {
                fos.write(writeData, 0, flushSize);
            }
            encoded = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (encoderOpen) {
                MP3Encoder.close();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (encoded) {
            file.delete();
            temp.renameTo(file);
            isRecordFinish = true;
        }
        mSource.onFinish(isRecordFinish);
    }

}
