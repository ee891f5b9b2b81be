package com.tortavio.tv.module.singing.contract;

import com.tortavio.tv.module.songlist.model.SongItemData;

/**
 * Loads a recorded work's info before it is replayed.
 */
public interface RecordPlaySongInfoContract {

    interface PlaySongInfoView {
        /** The work's info; null when the answer carried none. */
        void loadSongInfoSuccess(SongItemData songItemData);

        /** errorCode: -1 offline, 0 or 1 a work that is not (yet) checked, else the server's code. */
        void loadSongInfoError(int errorCode, String errorMsg);
    }

    interface PlaySongInfoPresenter {
        void loadSongInfo(String songId, String collectId, int worktype, String mvId);

        void cancel();
    }
}
