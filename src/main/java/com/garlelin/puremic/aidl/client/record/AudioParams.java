package com.garlelin.puremic.aidl.client.record;

/**
 * Format a RecordTransfer client wants the PCM in; -1 means not set, and nothing is delivered
 * until all three are set.
 */
public class AudioParams {
    public long sampleRate = -1;
    public int channelCount = -1;
    /**
     * Bytes per sample.
     */
    public int bitDepth = -1;
}
