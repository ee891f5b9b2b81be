package com.garlelin.puremic.aidl.client.listener;

import com.garlelin.puremic.aidl.client.entity.SongInfo;

/**
 * App side of the FlowUI player: song queue lookups, player state, keys and the mic PCM that
 * arrives over the local TCP server.
 */
public interface IFlowUIControllerListener {
    String getUrlBySongId(String songId);

    int getOrderSongCount();

    SongInfo getOrderSongDetailInfo(int index);

    boolean deleteOrderSong(int index);

    void onSaveRecordStatusChanged(int status);

    void onPlayStatusChanged(int status);

    boolean onKey(boolean isUp, int keyCode);

    void onAcceptMicBuffer(byte[] buffer, int offset, int len);
}
