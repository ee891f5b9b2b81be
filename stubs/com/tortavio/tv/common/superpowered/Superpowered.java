package com.tortavio.tv.common.superpowered;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import net.surina.soundtouch.SoundTouch;

/**
 * Stand-in for the app's wrapper of the Superpowered audio SDK (native, cannot be had), written in
 * Java with the members CBSuperpoweredAudioTrack calls. Song playback with live mic mixing: each block of song PCM is
 * pitch-shifted, played, and, when a record file is given, mixed with the mic captured meanwhile
 * (echo by effect, volumes applied) into that file as a WAV file (16-bit PCM at the song's rate and
 * channels).
 * Mic blocks also go to the callback for scoring.
 */
public class Superpowered {
    private static final String TAG = "Superpowered";
    /**
     * Echo feedback per effect index 0..3; 0 is none.
     */
    private static final float[] ECHO = {0f, 0.35f, 0.5f, 0f};

    private AudioTrack track;
    private AudioRecord record;
    private FileOutputStream recordOut;
    private String recordPath;
    private SoundTouch soundTouch;
    private SuperpoweredCallback callback;
    private int channels;
    private int bufferFrames;
    private float musicVolume = 1f;
    private float micVolume = 1f;
    private float echo;
    private short[] echoLine;
    private int echoPos;
    private boolean recorded;

    public void init(int sampleRate, int channelCount, boolean stereoInput, int bufferSize, String recFileName, SuperpoweredCallback callback) {
        this.callback = callback;
        this.channels = channelCount;
        this.bufferFrames = bufferSize;
        int outConfig = channelCount == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        int minOut = AudioTrack.getMinBufferSize(sampleRate, outConfig, AudioFormat.ENCODING_PCM_16BIT);
        track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, outConfig, AudioFormat.ENCODING_PCM_16BIT,
                Math.max(minOut, bufferSize * channelCount * 2), AudioTrack.MODE_STREAM);
        soundTouch = new SoundTouch();
        soundTouch.init(sampleRate, channelCount);
        echoLine = new short[sampleRate * channelCount * 3 / 20];
        if (recFileName != null) {
            try {
                int inConfig = stereoInput ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
                int minIn = AudioRecord.getMinBufferSize(sampleRate, inConfig, AudioFormat.ENCODING_PCM_16BIT);
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, inConfig, AudioFormat.ENCODING_PCM_16BIT,
                        Math.max(minIn, bufferSize * 4));
                // The take's folder is made as the app's own savers (RecordSaver) make theirs.
                new File(recFileName).getParentFile().mkdirs();
                recordOut = new FileOutputStream(recFileName);
                recordPath = recFileName;
                recordOut.write(wavHeader(sampleRate, channelCount, 0));
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "no recording: " + e);
                closeRecord();
            }
        }
    }

    public void start() {
        if (track != null) {
            track.play();
        }
        if (record != null && record.getState() == AudioRecord.STATE_INITIALIZED) {
            record.startRecording();
        }
    }

    public void pause() {
        if (track != null) {
            track.pause();
        }
        if (record != null && record.getState() == AudioRecord.STATE_INITIALIZED) {
            record.stop();
        }
    }

    /**
     * Ends the take: the record file is closed and the callback told whether it holds the song.
     */
    public void flush() {
        recorded = recordOut != null;
        closeRecord();
        if (callback != null) {
            callback.onFinish(recorded);
        }
    }

    public void release() {
        closeRecord();
        if (track != null) {
            track.release();
            track = null;
        }
        if (soundTouch != null) {
            soundTouch.close();
            soundTouch = null;
        }
        callback = null;
    }

    private void closeRecord() {
        if (record != null) {
            record.release();
            record = null;
        }
        if (recordOut != null) {
            try {
                recordOut.close();
                // The header's sizes, now that the take's length is known.
                try (RandomAccessFile file = new RandomAccessFile(recordPath, "rw")) {
                    byte[] header = wavHeader(0, 0, (int) file.length() - 44);
                    file.seek(4);
                    file.write(header, 4, 4);
                    file.seek(40);
                    file.write(header, 40, 4);
                }
            } catch (IOException ignored) {
            }
            recordOut = null;
        }
    }

    /**
     * Effect index 0..3 of the app.
     */
    public void setEffect(int type) {
        echo = type >= 0 && type < ECHO.length ? ECHO[type] : 0f;
    }

    /**
     * A negative value leaves that volume as it is.
     */
    public void setVolume(float music, float mic) {
        if (music >= 0) {
            musicVolume = music;
            if (track != null) {
                track.setVolume(music);
            }
        }
        if (mic >= 0) {
            micVolume = mic;
        }
    }

    public void setTone(int tone) {
        if (soundTouch != null) {
            soundTouch.setPitchSemiTones(tone);
        }
    }

    /**
     * Output latency in frames.
     */
    public int getLatency() {
        return bufferFrames;
    }

    /**
     * @return samples taken (all of them, or 0 when released)
     */
    public int write(short[] data, int offset, int length) {
        if (track == null) {
            return 0;
        }
        short[] in = new short[length];
        System.arraycopy(data, offset, in, 0, length);
        soundTouch.putSample(in, length);
        short[] out = new short[length];
        int samples = soundTouch.receiveSamples(out, length);
        track.write(out, 0, samples);
        if (recordOut != null && record != null) {
            mixMic(out, samples);
        }
        return length;
    }

    private void mixMic(short[] song, int samples) {
        short[] mic = new short[samples];
        int read = record.read(mic, 0, samples, AudioRecord.READ_NON_BLOCKING);
        if (read > 0 && callback != null) {
            short[] micBlock = new short[read];
            System.arraycopy(mic, 0, micBlock, 0, read);
            callback.onMicValue(micBlock);
        }
        byte[] bytes = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            int m = i < read ? mic[i] : 0;
            int delayed = echoLine[echoPos];
            int wet = m + (int) (delayed * echo);
            echoLine[echoPos] = (short) clamp(wet);
            echoPos = (echoPos + 1) % echoLine.length;
            int v = clamp((int) (song[i] * musicVolume + wet * micVolume));
            bytes[i * 2] = (byte) v;
            bytes[i * 2 + 1] = (byte) (v >> 8);
        }
        try {
            recordOut.write(bytes);
        } catch (IOException e) {
            Log.w(TAG, "record write failed: " + e);
            closeRecord();
        }
    }

    /** A RIFF/WAVE header for 16-bit PCM with dataSize bytes of samples. */
    private static byte[] wavHeader(int sampleRate, int channels, int dataSize) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) channels).putInt(sampleRate).putInt(sampleRate * channels * 2)
                .putShort((short) (channels * 2)).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
        return header.array();
    }

    private static int clamp(int v) {
        return Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
    }
}
