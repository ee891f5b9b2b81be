package com.tortavio.tv.common.mp3encoder;

/**
 * Stand-in for the app's LAME MP3 encoder, whose native library cannot be had. Only the members
 * the recorders call. It encodes nothing: encode() passes the PCM frames through as 16-bit
 * little-endian samples (interleaved when init() was given two channels), so a recording still
 * holds the mixed sound, as raw PCM instead of MP3.
 */
public class MP3Encoder {
    private static int sChannels = 1;

    /** Sets the channel count of the frames given to encode(); rates and bitrate are not used. */
    public static void init(int inSampleRate, int channels, int outSampleRate, int outBitrate) {
        sChannels = channels == 2 ? 2 : 1;
    }

    /** Writes {@code samples} frames of left (and right) into out; returns the bytes written. */
    public static int encode(short[] left, short[] right, int samples, byte[] out) {
        int n = 0;
        for (int i = 0; i < samples && i < left.length; i++) {
            n = put(left[i], out, n);
            if (sChannels == 2) {
                n = put(i < right.length ? right[i] : 0, out, n);
            }
            if (n < 0) {
                return out.length - out.length % 2;
            }
        }
        return n;
    }

    private static int put(short s, byte[] out, int n) {
        if (n < 0 || n + 2 > out.length) {
            return -1;
        }
        out[n] = (byte) s;
        out[n + 1] = (byte) (s >> 8);
        return n + 2;
    }

    /** Nothing is held back, so nothing is flushed. */
    public static int flush(byte[] out) {
        return 0;
    }

    public static void close() {
        sChannels = 1;
    }
}
