package com.tortavio.tv.common.superpowered;

/**
 * Stand-in for the app's wrapper of the Superpowered audio SDK (native, cannot be had). Only the
 * members the recorders call: a linear-interpolation resampler for 16-bit mono PCM and a mixer
 * of two 16-bit little-endian PCM byte buffers (music scaled by its volume plus the voice,
 * clipped).
 */
public class SuperpowerUtil {
    private double mStep = 1;
    private double mPos;
    private short mLast;

    public void initResample(int fromRate, int toRate, int bufferSize) {
        mStep = (double) fromRate / toRate;
        mPos = 0;
        mLast = 0;
    }

    /** Resamples {@code size} input samples into out; returns the number of samples written. */
    public int processResample(short[] in, short[] out, int size) {
        int n = 0;
        // mPos runs from -1 (the last sample of the previous buffer) to size - 1.
        while (mPos < size - 1 && n < out.length) {
            int i = (int) Math.floor(mPos);
            double f = mPos - i;
            short a = i < 0 ? mLast : in[i];
            short b = in[i + 1];
            out[n++] = (short) Math.round(a + (b - a) * f);
            mPos += mStep;
        }
        if (size > 0) {
            mLast = in[size - 1];
            mPos -= size;
        }
        return n;
    }

    public void releaseResample() {
        mStep = 1;
        mPos = 0;
    }

    /**
     * Mixes the first {@code size} bytes of music and mic into out. The voice level (10 for the
     * global mic mode, 5 otherwise) is not used by this stand-in.
     */
    public void mix(byte[] music, byte[] mic, byte[] out, int size, float musicVolume, int level) {
        for (int i = 0; i + 1 < size; i += 2) {
            int m = (short) ((music[i] & 0xff) | (music[i + 1] << 8));
            int v = (short) ((mic[i] & 0xff) | (mic[i + 1] << 8));
            int s = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(m * musicVolume) + v));
            out[i] = (byte) s;
            out[i + 1] = (byte) (s >> 8);
        }
        if (size % 2 == 1) {
            out[size - 1] = music[size - 1];
        }
    }

    public void releaseMix() {
    }
}
