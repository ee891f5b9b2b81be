package com.garlelin.puremic.aidl.client.util;

/**
 * Resampling of 16-bit interleaved PCM for RecordTransferService. Done in Java (linear
 * interpolation), so init() has nothing to load.
 */
public class JniUtil {
    public static void init() {
        PuremicLog.log("JniUtil", "init");
    }

    /**
     * @param length frames per channel in input
     * @return frames per channel written to output (as many as fit)
     */
    public static int resample(byte[] input, byte[] output, int srcRate, int dstRate, int length, int channels) {
        if (input == null || output == null || srcRate <= 0 || dstRate <= 0 || length <= 0 || channels <= 0) {
            return 0;
        }
        int outFrames = (int) ((long) length * dstRate / srcRate);
        outFrames = Math.min(outFrames, output.length / (2 * channels));
        for (int i = 0; i < outFrames; i++) {
            double pos = (double) i * srcRate / dstRate;
            int i0 = (int) pos;
            int i1 = Math.min(i0 + 1, length - 1);
            double frac = pos - i0;
            for (int c = 0; c < channels; c++) {
                int s0 = sample(input, i0 * channels + c);
                int s1 = sample(input, i1 * channels + c);
                int v = (int) Math.round(s0 + (s1 - s0) * frac);
                int o = (i * channels + c) * 2;
                output[o] = (byte) v;
                output[o + 1] = (byte) (v >> 8);
            }
        }
        return outFrames;
    }

    private static int sample(byte[] data, int index) {
        return (short) ((data[index * 2] & 0xff) | (data[index * 2 + 1] << 8));
    }
}
