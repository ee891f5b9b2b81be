package com.xgimi.api;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Stand-in for the XGIMI platform mic capture (com.xgimi.api), a device SDK no registry serves.
 * The projector hands out the karaoke mic as 48 kHz 16-bit stereo PCM; here that comes from the
 * ordinary AudioRecord mic. Like older projectors it has no separate wet stream: readWet throws.
 * Only the members the app calls.
 */
public class XgimiAudioRecord {
    private static final int SAMPLE_RATE = 48000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_STEREO;
    private static final XgimiAudioRecord INSTANCE = new XgimiAudioRecord();
    private AudioRecord record;

    public static XgimiAudioRecord getInstance() {
        return INSTANCE;
    }

    /**
     * Bytes per read; 0 or less when the device cannot capture.
     */
    public int getBufferSize() {
        return AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, AudioFormat.ENCODING_PCM_16BIT);
    }

    /**
     * @return 0 when capture started, a negative AudioRecord error code otherwise
     */
    public synchronized int startRecording() {
        if (record == null) {
            int size = getBufferSize();
            if (size <= 0) {
                return AudioRecord.ERROR_BAD_VALUE;
            }
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, AudioFormat.ENCODING_PCM_16BIT, size * 2);
        }
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            return AudioRecord.ERROR_INVALID_OPERATION;
        }
        record.startRecording();
        return AudioRecord.SUCCESS;
    }

    public synchronized void stopRecording() {
        if (record != null) {
            record.release();
            record = null;
        }
    }

    /**
     * @return bytes read, or -1 when not recording
     */
    public int read(byte[] buffer) {
        AudioRecord r = record;
        return r == null ? -1 : r.read(buffer, 0, buffer.length);
    }

    public int readWet(byte[] buffer) {
        throw new UnsupportedOperationException("no wet stream on this device");
    }
}
