package com.tortavio.tv.module.singing.widget;

import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.service.DataSyncHelper;
import com.tortavio.tv.module.songlist.service.SongSelectedDataManager;

/**
 * Keeps the selected-songs queue in step with the singing screen: the song being sung is the
 * queue's head (index 0), and the phone remote is told of the change.
 */
public class RecordPlayerCtrl {

    private static SongItemData sSinging;

    private RecordPlayerCtrl() {
    }

    /** The song starts: it is moved to the head of the queue, or added there when not queued. */
    public static void SingASong(SongItemData song) {
        if (song == null) {
            return;
        }
        SongSelectedDataManager manager = SongSelectedDataManager.getInsatance();
        int index = manager.getIndex(song);
        if (index > 0) {
            manager.topSong(song);
        } else if (index < 0) {
            manager.addASong(0, song);
        }
        sSinging = song;
        DataSyncHelper.updateSync();
    }

    /** The singing screen closes while the song plays: the song leaves the head of the queue. */
    public static void CloseASong() {
        SongSelectedDataManager manager = SongSelectedDataManager.getInsatance();
        if (sSinging != null && manager.getIndex(sSinging) == 0) {
            manager.delASong(0);
        }
        sSinging = null;
        DataSyncHelper.updateSync();
    }
}
