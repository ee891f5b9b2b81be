package com.tortavio.tvplayer.utils;

/**
 * 16-bit little-endian PCM conversions into caller-owned arrays.
 */
public class Utils {
    /**
     * @return samples written to dst (len / 2, limited by dst)
     */
    public static int toShortArray(byte[] src, int len, short[] dst) {
        int count = Math.min(len >> 1, dst.length);
        for (int i = 0; i < count; i++) {
            dst[i] = (short) ((src[i * 2] & 0xff) | (src[i * 2 + 1] << 8));
        }
        return count;
    }

    /**
     * @return bytes written to dst (count * 2, limited by dst)
     */
    public static int toByteArray(short[] src, int count, byte[] dst) {
        int n = Math.min(count, dst.length >> 1);
        for (int i = 0; i < n; i++) {
            dst[i * 2] = (byte) src[i];
            dst[i * 2 + 1] = (byte) (src[i] >> 8);
        }
        return n * 2;
    }
}
