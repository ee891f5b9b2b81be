/*
 * A single shared ICBAudioTrack that takes decoded PCM in chunks, packs it into fixed-size frames
 * and hands each full frame as 16-bit shorts to a Superpowered engine, which calls back with mic
 * samples and with the end of a take. config sets up the format, frame cache, scoring and engine,
 * then reapplies the effect, volume and tone values stored earlier; release tears them down again.
 * The playback head is counted from the bytes passed to the engine, and stop pushes any partial
 * frame before flushing. onFinish stores whether the take counts and posts it to listeners on the
 * main thread; release(listener) answers at once if the result is already in.
 */
package com.tortavio.tvplayer.track;

import android.media.AudioFormat;
import android.media.AudioTimestamp;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tortavio.songstudio.recording.scoring.ScoringType;
import com.tortavio.tv.common.superpowered.Superpowered;
import com.tortavio.tv.common.superpowered.SuperpoweredCallback;
import com.tortavio.tvplayer.Cfg;
import com.tortavio.tvplayer.ICBAudioTrack;
import com.tortavio.tvplayer.LSTrack;
import com.tortavio.tvplayer.record.ScoreManager;
import com.tortavio.tvplayer.record.VolumeControlHelper;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioSink;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class CBSuperpoweredAudioTrack implements ICBAudioTrack, SuperpoweredCallback {
    private static final String TAG = "default track";

    private static CBSuperpoweredAudioTrack instance;

    private CBSuperpoweredAudioTrack() {

    }

    /**
     * Lazily creates the shared track; the second null check inside the class lock keeps two
     * threads that pass the first check from both constructing one.
     */
    public static CBSuperpoweredAudioTrack getInstance() {
        if (instance == null) {
            synchronized (CBSuperpoweredAudioTrack.class) {
                if (instance == null) {
                    instance = new CBSuperpoweredAudioTrack();
                }
            }

        }
        return instance;


    }

    /**
     * Set by pauseByUser and setFileNoSave; while set, stop does not turn recording on and
     * isRecroding reports false.
     */
    private boolean isPause;
    //每个采样使用的字节数 目前都按16bit处理
    private int bytesPreSample = 4;
    private int sampleRate;
    private int channelCount;
    private int channelConfig;
    private int bufferSize;
    public boolean hasInit = false;
    //标记是否是在录制
    private boolean isRecord;
    //是否工作
    private boolean work;
    private long startMs;//播放开始时，相对于歌曲起始点的时间
    /**
     * Bytes handed to the engine so far; divided by bytesPreSample it gives mHead, the frame count
     * returned as the playback head.
     */
    private long totalWritedBytes;
    private long mHead;
    /**
     * Set once onFinish has run, so release(listener) answers straight away with isRecordFinish
     * instead of queuing the listener; config clears it for each song.
     */
    private boolean isRecordRespond;
    private boolean isRecordFinish;
    private String recFileName;
    private List<LSTrack.LSTreadListener> mListners;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int state = 0;
    private int sessionId;
    private int playState = AudioTrack.PLAYSTATE_STOPPED;
    private int outputBufferSize;
    /**
     * Holds one engine block of outputBufferSize frames times bytesPreSample bytes; write fills it
     * and writeToSuperpowered drains it when full, or when partly full on stop.
     */
    private ByteBuffer mCachedByteBuffer;
    private Superpowered mSuperpowered;
    /**
     * Effect, volumes and tone are stored here so setters called while no engine exists are still
     * applied when config creates one.
     */
    private float mMusicVolume;
    private float mMicVolume;
    private int mEffect;

    /**
     * Frames per engine block: 576 at 44100 Hz and 512 for any other rate; the same count sizes
     * the cache and the scoring window.
     */
    private void setBufferSize() {
        if (sampleRate == 48000) {
            outputBufferSize = 512;
        } else if (sampleRate == 44100) {
            outputBufferSize = 576;
        } else {
            outputBufferSize = 512;
        }
    }


    @Override
    public void config(int sampleRateInHz, int channelConfig, int minBufferSize) throws AudioSink.ConfigurationException {

        // A second config before release is ignored, so a format change needs release first.
        if (hasInit) {
            return;
        }
        this.sampleRate = sampleRateInHz;
        this.bufferSize = minBufferSize;
        this.channelConfig = channelConfig;


        // Only mono and stereo are accepted; any other mask throws, leaving the rate, buffer size
        // and mask already stored.
        switch (channelConfig) {
            case AudioFormat.CHANNEL_OUT_MONO:
                this.channelCount = 1;
                break;
            case AudioFormat.CHANNEL_OUT_STEREO:
                this.channelCount = 2;
                break;
            default:
                throw new AudioSink.ConfigurationException("Unsupported channel count: " + channelConfig, null);
        }
        // Example: stereo gives 2 * 2 = 4 bytes per frame, so at 44100 Hz the cache holds 576 * 4
        // = 2304 bytes.
        bytesPreSample = 2 * channelCount;


        playState = AudioTrack.PLAYSTATE_STOPPED;
        // Each song's take starts afresh; a reason not to save already given keeps it off.
        if (Cfg.getReasonNotSave() == Cfg.REASON_NO) {
            isPause = false;
        }
        isRecord = false;
        isRecordRespond = false;


        hasInit = true;


        work = true;

        setBufferSize();
        totalWritedBytes = 0;
        mHead = 0;

        mCachedByteBuffer = ByteBuffer.allocate(outputBufferSize * bytesPreSample);

        // Scoring is set up for one channel because onMicValue keeps one sample from each pair
        // before sending.
        ScoreManager.getInstance().initScore(sampleRate, 1, outputBufferSize, ScoringType.PITCH_SCORING);


        mSuperpowered = new Superpowered();
        // A new engine for every config; setRecFileName has to be called before this for the
        // engine to receive the file name.
        mSuperpowered.init(sampleRate, channelCount, Cfg.isSupportStereoInput, outputBufferSize, recFileName, this);
        // The setters returned early while mSuperpowered was null, so their stored values are
        // pushed to the new engine here.
        setEffect(mEffect);

        setMusic(mMusicVolume);
        setMic(mMicVolume);
        setTone(mTone);
    }


    @Override
    public void setScoringType(ScoringType type) {

    }

    @Override
    public void removeRecorderListener(OnRecorderListener listener) {

    }

    @Override
    public void setRecorderListener(OnRecorderListener listener) {

    }

    @Override
    public void setEffect(int type) {
        mEffect = type;
        if (mSuperpowered == null) {
            return;
        }
        mSuperpowered.setEffect(type);
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setStereoVolume(float leftGain, float rightGain) {

    }

    @Override
    public void setMusic(float gain) {
        mMusicVolume = gain;
        if (mSuperpowered == null) {
            return;
        }

        mSuperpowered.setVolume(gain, -1);

    }


    @Override
    public void setMic(float gain) {
        mMicVolume = gain;
        if (mSuperpowered == null) {
            return;
        }

        mSuperpowered.setVolume(-1, gain);
    }

    private int mTone;

    @Override
    public void setTone(int tone) {
        mTone = tone;
        if (mSuperpowered == null) {
            return;
        }
        mSuperpowered.setTone(tone);
    }


    @Override
    public void setVolume(float volume) {

    }

    @Override
    public void release() {


        // mSuperpowered is used without a null check, so release expects a preceding config.
        work = false;
        hasInit = false;


        mSuperpowered.release();
        mSuperpowered = null;

        mCachedByteBuffer = null;


        ScoreManager.getInstance().destroy();
        Log.d("track", "release");


    }

    /**
     * Synchronized with onFinish, so a result cannot arrive between the check and the registration
     * and be missed; a queued listener is answered later on the main thread.
     */
    @Override
    public synchronized void release(LSTrack.LSTreadListener listener) {


        if (isRecordRespond) {
            if (listener != null) {
                listener.onFinish(isRecordFinish);
            }
            return;
        }

        addListener(listener);
    }


    @Override
    public void setAuxEffectSendLevel(float level) {

    }


    @Override
    public void attachAuxEffect(int effectId) {

    }

    @Override
    public void setVolumeControl(VolumeControlHelper volumeControlHelper) {

    }

    @Override
    public int getSampleRate() {
        return sampleRate;
    }

    @Override
    public void onStreamChanged(Format[] track, long position) {

    }


    @Override
    public boolean getTimestamp(AudioTimestamp timestamp) {
        return false;
    }

    @Override
    public void play() {
        playState = AudioTrack.PLAYSTATE_PLAYING;
        Log.d("track", "play");
        mSuperpowered.start();
    }

    /**
     * Recording counts only if neither pauseByUser nor setFileNoSave ran since config; the partial
     * frame is pushed before flush so tail audio shorter than one block reaches the engine.
     */
    @Override
    public void stop() {

        Log.d("track", "stop");
        work = false;


        if (!isPause) {
            isRecord = true;
        }


        playState = AudioTrack.PLAYSTATE_STOPPED;

        writeToSuperpowered(true);
        mSuperpowered.flush();

    }

    @Override
    public void pause() {

        playState = AudioTrack.PLAYSTATE_PAUSED;
        Log.d("track", "pause");

        mSuperpowered.pause();
    }

    @Override
    public void pauseByUser() // 用于暂停歌曲时录音段结束
    {
        Log.d("track", "ls pause by user");
        isPause = true;

    }

    @Override
    public void setFileNoSave() {
        isPause = true;
        Cfg.setReasonNotSave(Cfg.REASON_SWITCH);
    }


    /**
     * Takes at most the cache's free space and returns that count; the caller resubmits the rest,
     * and writeMode is not used. A full cache is sent only at the start of the next call, and if
     * the engine takes nothing the cache stays full and 0 is returned. Example: 2304-byte cache
     * holding 2000 bytes, 1000 offered: 304 are taken and audioData advances by 304; the next call
     * sends the block, then takes up to 2304.
     */
    @Override
    public int write(ByteBuffer audioData, int sizeInBytes, int writeMode) {

        int byteRead = 0;

        if (mCachedByteBuffer.remaining() == 0) {
            writeToSuperpowered(false);

        }

        int cache_remaining = mCachedByteBuffer.remaining();

        if (cache_remaining > 0) {
            byteRead = Math.min(sizeInBytes, cache_remaining);
            byte[] buff = new byte[byteRead];
            audioData.get(buff);
            mCachedByteBuffer.put(buff);
        }


        Log.d("track", "len = " + byteRead + " buffer = " + audioData.remaining() + " size=" + sizeInBytes);
        return byteRead;
    }

    /**
     * Same caching as the ByteBuffer overload, copying from offsetInBytes of the array.
     */
    @Override
    public int write(byte[] audioData, int offsetInBytes, int sizeInBytes) {

        int byteRead = 0;

        if (mCachedByteBuffer.remaining() == 0) {
            writeToSuperpowered(false);
        }

        int cache_remaining = mCachedByteBuffer.remaining();

        if (cache_remaining > 0) {
            byteRead = Math.min(sizeInBytes, cache_remaining);

            byte[] buff = new byte[byteRead];

            System.arraycopy(audioData, offsetInBytes, buff, 0, byteRead);

            mCachedByteBuffer.put(buff);
        }


        return byteRead;
    }


    /**
     * With last set, it sends the cached position bytes without clearing the cache; otherwise it
     * sends only a full cache and clears it only when the engine reports a positive count.
     */
    private int writeToSuperpowered(boolean last) {
        if (last) {
            int byteSize = mCachedByteBuffer.position();

            if (byteSize > 0) {
                byte[] buffer = new byte[byteSize];
                mCachedByteBuffer.rewind();
                mCachedByteBuffer.get(buffer);
                short[] data = toShortArray(buffer);
                mSuperpowered.write(data, 0, data.length);
                // The short count times two gives the bytes sent; toShortArray drops an odd
                // trailing byte.
                byteSize = data.length << 1;
                totalWritedBytes += byteSize;
                mHead = totalWritedBytes / bytesPreSample;
            }
            return byteSize;
        }


        int position = mCachedByteBuffer.remaining();
        int byteSize = 0;
        if (position == 0) {
            byte[] buffer = new byte[outputBufferSize * bytesPreSample];
            mCachedByteBuffer.rewind();
            mCachedByteBuffer.get(buffer);
            short[] data = toShortArray(buffer);
            byteSize = mSuperpowered.write(data, 0, data.length);
        }

        if (byteSize > 0) {
            // The engine's result is taken as shorts written; example: 1152 shorts become 2304
            // bytes, adding 576 stereo frames to mHead.
            byteSize = byteSize << 1;
            totalWritedBytes += byteSize;
            mHead = totalWritedBytes / bytesPreSample;
            mCachedByteBuffer.clear();
        }


        return byteSize;
    }


    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public int getAudioSessionId() {
        return sessionId;
    }

    @Override
    public void flush() {
    }

    @Override
    public long getPlaybackHeadPosition() {

        return mHead;
    }

    @Override
    public long getLatency() {
        // Engine latency in frames is turned into microseconds: 441 frames at 44100 Hz gives 441 *
        // 1000000 / 44100 = 10000.
        return mSuperpowered.getLatency() * 1000000L / sampleRate;

    }


    @Override
    public void resetCounter() {
        // -1 marks startMs unset so the next setStartMs is taken; later calls are ignored until
        // the next reset.
        startMs = -1;
    }

    @Override
    public void setRecFileName(String fileName) {
        recFileName = fileName;
    }

    @Override
    public void setStartMs(long ms) {
        if (startMs == -1) {
            startMs = ms;
        }

    }

    @Override
    public boolean isRecrod() {
        return isRecord;
    }

    /**
     * True unless pauseByUser or setFileNoSave has set isPause since config cleared it.
     */
    @Override
    public boolean isRecroding() {
        return !isPause;
    }

    @Override
    public long getCurrentPlayPositionMs() {
        // Frames sent minus frames still inside the engine's latency, in microseconds; example:
        // mHead 88200, latency 441, 44100 Hz gives 87759 * 1000000 / 44100 = 1990000.
        return (mHead - mSuperpowered.getLatency()) * 1000000L / sampleRate;


    }

    /**
     * Duplicates are ignored; the list is created on first use and cleared by onFinish after each
     * delivery.
     */
    public void addListener(LSTrack.LSTreadListener listener) {
        if (null == listener) {
            return;
        }

        if (null == mListners) {
            mListners = new ArrayList<LSTrack.LSTreadListener>();
        }

        if (!mListners.contains(listener)) {
            mListners.add(listener);
        }

    }

    public void removeListener(LSTrack.LSTreadListener listener) {
        if (null == listener || null == mListners) {
            return;
        }

        mListners.remove(listener);

    }

    @Override
    public synchronized void onFinish(boolean finished) {
        // The take counts only when stop found recording on (no pauseByUser or setFileNoSave).
        final boolean isRecord = finished && this.isRecord;
        isRecordFinish = isRecord;
        isRecordRespond = true;
        if (null == mListners) {
            return;
        }

        // The listeners are copied and cleared under the lock, then called on the main thread from
        // the copy; listeners arriving later are answered directly by release(listener).
        final List<LSTrack.LSTreadListener> listeners = new ArrayList<LSTrack.LSTreadListener>(mListners);
        mListners.clear();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LSTrack.LSTreadListener ls : listeners) {
                    ls.onFinish(isRecord);
                }
            }
        });

    }


    //用于计算评分
    @Override
    public void onMicValue(short[] pcm) {
        Log.d("track", "len = " + pcm.length);

        short[] scoreData = convertToMono(pcm);
        // getCurrentPlayPositionMs yields microseconds, so dividing by 1000 gives the ms of music
        // time matched to these mic samples.
        long scoreTimeMs = getCurrentPlayPositionMs() / 1000;
        ScoreManager.getInstance().sendToScore(scoreData, scoreData.length, scoreTimeMs);

    }

    /**
     * Keeps the even-index samples, the first channel of interleaved pairs, by advancing i twice
     * per pass; the result is half the input length.
     */
    private short[] convertToMono(short[] data) {

        short buf[] = new short[(int) (data.length / 2)];
        int tem = 0;
        for (int i = 0; i < data.length; i++) {
            buf[tem] = data[i];
            i = i + 1;
            tem++;
        }

        return buf;
    }


    //从byte数组到short数组的转换
    public static short[] toShortArray(byte[] src) {

        // Little-endian pairs: the low byte is masked to stop sign extension and the high byte
        // shifted up, so 0x34, 0x12 gives 0x1234; an odd last byte is ignored.
        int count = src.length >> 1;
        short[] dest = new short[count];
        for (int i = 0; i < count; i++) {
            dest[i] = (short) (src[i * 2] & 0xff | (src[2 * i + 1] << 8));
        }

        return dest;
    }
}
