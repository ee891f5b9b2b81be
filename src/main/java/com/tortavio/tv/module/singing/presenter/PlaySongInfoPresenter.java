package com.tortavio.tv.module.singing.presenter;

import android.text.TextUtils;

import com.tortavio.http.okhttp.callback.CallbackException;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.module.singing.contract.RecordPlaySongInfoContract;
import com.tortavio.tv.module.songlist.model.SongItemData;

/**
 * Loads what a work needs before it is replayed: a work kept on the server (collectId set) comes
 * from userWorkInfo, a work kept on this device checks its song (checkedStatus) for the MV url and
 * lyrics. Failures arrive as the server's errcode (-2 for a transport failure) with its message.
 */
public class PlaySongInfoPresenter implements RecordPlaySongInfoContract.PlaySongInfoPresenter {

    private final RecordPlaySongInfoContract.PlaySongInfoView mView;
    private boolean cancelled;

    public PlaySongInfoPresenter(RecordPlaySongInfoContract.PlaySongInfoView view) {
        mView = view;
    }

    @Override
    public void loadSongInfo(String songId, String collectId, int worktype, String mvId) {
        cancelled = false;
        ObjectCallback<SongItemData> callback = new ObjectCallback<SongItemData>("result", SongItemData.class) {
            @Override
            public void onResponse(SongItemData response, int id) {
                if (!cancelled) {
                    mView.loadSongInfoSuccess(response);
                }
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                if (!cancelled) {
                    // A transport failure is -2, so it is not taken for the server's -1 (offline).
                    int code = e instanceof CallbackException && ((CallbackException) e).originException == null
                            ? ((CallbackException) e).code : -2;
                    mView.loadSongInfoError(code, e.getMessage());
                }
                return true;
            }
        };
        if (!TextUtils.isEmpty(collectId)) {
            API.getInstance().getSongApi().getWorkInfo(collectId, worktype, false, callback);
        } else {
            API.getInstance().getSongApi().checkWorkInfo(songId, callback);
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
        API.getInstance().getSongApi().cancel();
    }
}
