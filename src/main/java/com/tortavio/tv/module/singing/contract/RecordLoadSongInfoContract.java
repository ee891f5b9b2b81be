package com.tortavio.tv.module.singing.contract;

import com.tortavio.tv.module.songlist.model.SongItemData;

/**
 * Loads a song's info (file URLs, lyrics, MV) before it is sung.
 */
public interface RecordLoadSongInfoContract {

    interface LoadSongInfoView {
        void loadSongInfoSuccess(SongItemData songItemData);

        /**
         * errorType: the server's gate code (-100 login, -101 subscribe, -1011 free limit used up,
         * -1012 exchange or subscribe, 1012 subscribe), or -1 when the request failed.
         */
        void loadSongInfoError(int errorType);
    }

    interface LoadSongInfoPresenter {
        /**
         * isFromMedley (1) and isFromFunPlay ask for the version of the song that was picked; a
         * fun-play song is loaded through the free-limit API (is_funsing).
         */
        void loadSongInfo(String songId, int isFromMedley, boolean isFromFunPlay, boolean isMiMv);

        void cancel();
    }
}
