package com.garlelin.puremic.aidl.client.listener;

import com.garlelin.puremic.aidl.client.entity.RecInfo;
import com.garlelin.puremic.aidl.client.entity.SongInfo;

/**
 * App side of the Original player mode: the song queue and the recordings it makes.
 */
public interface IOriginalControllerListener {
    boolean saveRec(RecInfo recInfo);

    boolean uploadRec(RecInfo recInfo);

    String getUrlBySongId(String songId);

    int getOrderSongCount();

    SongInfo getOrderSongInfo(int index);

    SongInfo getOrderSongDetailInfo(int index);

    boolean deleteOrderSong(int index);

    boolean topSong(int index);

    boolean openSongDialog(int index);

    void setPlayingSongInfo(SongInfo songInfo);
}
