/*
 * Fetches a song's info for the singing screen and reports it to the view as a success or an error
 * code. loadSongInfo clears the cancel flag and then sends one request: the free-limit request for
 * a fun-play song, otherwise the regular one. Both callback paths check the flag, so nothing
 * reaches the view after cancel. A null body is reported as -1, and a failure as the
 * CallbackException's code or -1.
 */
package com.tortavio.tv.module.singing.presenter;

import com.tortavio.http.okhttp.callback.CallbackException;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.module.singing.contract.RecordLoadSongInfoContract;
import com.tortavio.tv.module.songlist.model.SongItemData;

/**
 * Loads the info of the song to sing (SongApi getsonginfo, or the free-limit getSongInfo for a
 * fun-play song). A refused song arrives as the server's errcode (the gate codes), any other
 * failure as -1.
 */
public class LoadSongInfoPresenter implements RecordLoadSongInfoContract.LoadSongInfoPresenter {

    private final RecordLoadSongInfoContract.LoadSongInfoView mView;
    private boolean cancelled;

    public LoadSongInfoPresenter(RecordLoadSongInfoContract.LoadSongInfoView view) {
        mView = view;
    }

    @Override
    public void loadSongInfo(String songId, int isFromMedley, boolean isFromFunPlay, boolean isMiMv) {
        cancelled = false;
        // Only isFromMedley equal to 1 asks for a fixed version; any other value counts as not
        // from a medley.
        boolean isFixSongVersion = isFromMedley == 1 || isFromFunPlay;
        ObjectCallback<SongItemData> callback = new ObjectCallback<SongItemData>("result", SongItemData.class) {
            @Override
            public void onResponse(SongItemData response, int id) {
                // The flag is shared by every call, so it only silences answers that arrive after
                // cancel and before the next loadSongInfo.
                if (cancelled) {
                    return;
                }
                if (response == null) {
                    mView.loadSongInfoError(-1);
                } else {
                    mView.loadSongInfoSuccess(response);
                }
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                TvLog.e("song info of " + songId + " failed: " + e);
                if (!cancelled) {
                    mView.loadSongInfoError(e instanceof CallbackException ? ((CallbackException) e).code : -1);
                }
                return true;
            }
        };
        if (isFromFunPlay) {
            API.getInstance().getSongApi().getLimitSongInfo(songId, true, callback);
        } else {
            API.getInstance().getSongApi().getGetSongInfo(songId, isFixSongVersion, callback);
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        API.getInstance().getSongApi().cancel();
    }
}
