/*
 * Checks JniUtil.resample on two mono 16-bit samples converted from 24000 to 48000 Hz, reading the
 * output back as little-endian shorts.
 */
package com.garlelin.puremic.aidl.client.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Resampling of the recorded PCM for RecordTransfer clients. */
public class JniUtilTest {

    private static short at(byte[] pcm, int i) {
        // Masks the low byte so it is not sign-extended, then shifts the high byte; for example e8
        // 03 gives 0x03e8, which is 1000.
        return (short) ((pcm[i * 2] & 0xff) | (pcm[i * 2 + 1] << 8));
    }

    @Test
    public void doublingTheRateInterpolatesBetweenSamples() {
        byte[] in = {0, 0, (byte) 0xe8, 0x03}; // 0, 1000 (mono)
        byte[] out = new byte[16];
        assertEquals(4, JniUtil.resample(in, out, 24000, 48000, 2, 1));
        assertEquals(0, at(out, 0));
        assertEquals(500, at(out, 1));
        assertEquals(1000, at(out, 2));
        // The last output repeats 1000 because no later input sample exists to interpolate toward.
        assertEquals(1000, at(out, 3));
    }
}
