package com.garlelin.puremic.aidl.client.listener;

/**
 * Receives the recorded PCM in the format set through RecordTransferMgr.setAudioParams.
 */
public interface IRecordTransfer {
    void read(byte[] data);
}
