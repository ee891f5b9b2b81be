package com.garlelin.puremic.aidl.client.listener;

import com.garlelin.puremic.aidl.client.entity.RecInfo;
import com.garlelin.puremic.aidl.client.entity.SongInfo;

/**
 * What PMSongService asks of the app while the Puremic player runs: the song queue, song urls,
 * recordings, and the player's state changes and keys.
 */
public interface IPMSongServiceListener {
    boolean saveRec(RecInfo recInfo);

    boolean uploadRec(RecInfo recInfo);

    String getUrlBySongId(String songId);

    int getOrderSongCount();

    SongInfo getOrderSongInfo(int index);

    SongInfo getOrderSongDetailInfo(int index);

    boolean deleteOrderSong(int index);

    boolean topSong(int index);

    boolean openSongDialog(int index);

    void onSaveRecordStatusChanged(int status);

    void onPlayStatusChanged(int status);

    void setPlayingSongInfo(SongInfo songInfo);

    boolean onKey(boolean isUp, int keyCode);
}
