/*
 * Replays a saved work instead of recording a new one. init() runs in two passes. While isChecked
 * is false it requests song info through PlaySongInfoPresenter. The success or error callback
 * merges the result into songItemData, sets isChecked and calls init() again. The second pass
 * checks workurl, picks the lyrics by work type and continues into the base init. startPlay()
 * builds a Song whose video is the work URL, and fillSong() picks the audio and lyric sources by
 * work type. Next and restart do nothing, and moving to the next record closes the view.
 */
package com.tortavio.tv.module.singing.presenter;

import android.text.TextUtils;

import com.tortavio.tv.app.models.Song;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.module.player.model.PlayProgress;
import com.tortavio.tv.module.singing.contract.RecordContract;
import com.tortavio.tv.module.singing.contract.RecordPlaySongInfoContract;
import com.tortavio.tv.module.singing.utils.RecordPlayerManager;
import com.tortavio.tv.module.songlist.model.PlayInfoUrl;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.utils.ToastUtil;

public class RecordPlayPresenter extends RecordPresenter implements RecordPlaySongInfoContract.PlaySongInfoView {
    private RecordPlaySongInfoContract.PlaySongInfoPresenter playSongInfoPresenter;
    private boolean isMVKrcUsed;
    private boolean isChecked;

    public RecordPlayPresenter(RecordContract.IRecordView view) {
        super(view);
        // This presenter is the view that receives the loadSongInfo callbacks.
        playSongInfoPresenter = new PlaySongInfoPresenter(this);
    }

    @Override
    protected void fillSong(Song song, PlayInfoUrl playInfoUrl) {
        song.setBgVideo(songItemData.bgVideo);
        song.setWorkPlay(true);
        // A positive work start time marks an excerpt, so high model is enabled with its start and
        // end narrowed to int.
        if (songItemData.getWorkStartTime() > 0) {
            song.setSupportHighModel(true);
            song.setHighModel(true);
            song.setHighModelStart((int) songItemData.getWorkStartTime());
            song.setHighModelEnd((int) songItemData.getWorkEndTime());

        }
        // Type 2 plays the plain mp3 from playInfoUrl as an MV with its zrc, both marked as not
        // encoded.
        if (songItemData.getWorktype() == 2) {
            song.setAudioPath(playInfoUrl.getMp3url());
            song.setAudioEncoded(false);
            song.setZrcEncoded(false);
            song.setMV(true);
            song.setZrc(playInfoUrl.getZrc());
            song.setMVSpecial(true);
        } else if (songItemData.getWorktype() == 3) {
            // Type 3 prefers the MV URL as audio. When that URL is empty, or the info request
            // ended with error code 0 (isMVKrcUsed), it turns high model off and uses the zrc from
            // playInfoUrl.
            if (!TextUtils.isEmpty(songItemData.getMvUrl()) && !isMVKrcUsed) {
                song.setAudioPath(songItemData.getMvUrl());
                song.setAudioEncoded(false);
                song.setMV(true);
            } else {
                song.setHighModel(false);
                song.setZrc(playInfoUrl.getZrc());
                song.setZrcEncoded(false);
            }
        } else if (songItemData.getWorktype() == 1) {
            song.setZrc(playInfoUrl.getZrc());
            song.setZrcEncoded(false);
        }
    }

    @Override
    public void start() {
        // isStopPlay is base-class state; once it is set, start() is ignored.
        if (isStopPlay) {
            return;
        }
        super.start();
    }

    @Override
    public boolean nextRecordWithNoCheck(boolean needSave) {
        // There is no next record during playback, so leaving ends the screen and reports false.
        mView.finish();
        return false;
    }


    @Override
    public void nextRecord() {
    }

    @Override
    public void restartRecord() {
    }

    @Override
    public void setSong(SongItemData songItemData) {
        super.setSong(songItemData);

    }

    public void setVolume(int volumeType, int value) {

    }

    public void switchOriginal(boolean isOriginal) {

    }

    @Override
    protected void init() {
        if (!isChecked) {
            // collectId is sent empty whenever workid is empty, even if a collect id exists.
            // Worktype 0 is requested as type 1.
            String collectId = TextUtils.isEmpty(songItemData.getWorkid()) ? "" : String.valueOf(songItemData.getCollectid());
            int worktype = songItemData.getWorktype() == 0 ? 1 : songItemData.getWorktype();
            playSongInfoPresenter.loadSongInfo(songItemData.getId(), collectId, worktype, String.valueOf(songItemData.getMvId()));
        } else {
            // Second pass: without a work URL there is nothing to play.
            if (TextUtils.isEmpty(songItemData.workurl)) {
                mView.finish();
                return;
            }
            if (songItemData.getWorktype() == 3) {
                // Type 3 uses the MV lyrics. Other types copy zrc and mp3 from songinfo only when
                // it is present.
                songItemData.setZrc(songItemData.getMvKrc());
            } else {
                if (songItemData.getSonginfo() != null) {
                    songItemData.setZrc(songItemData.getSonginfo().getZrc());
                    songItemData.setMp3(songItemData.getSonginfo().getMp3());
                }
            }
            super.init();
        }

    }

    @Override
    public void startPlay(PlayInfoUrl playInfo) {
        // A new Song is built on each call. The order matters: fill the song, hand it to the view,
        // start the player, then set the volume.
        mSong = new Song();
        mSong.setVideoPath(songItemData.workurl);
        mSong.setName(songItemData.getSongname());
        fillSong(mSong, playInfo);
        mView.initPlayView(mSong);
        mView.startPlayer();
        setPlayerVolume();
    }

    @Override
    protected void onProgress(PlayProgress playProgress) {
        long position = playProgress.getCurrent();
        long duration = playProgress.getTotal();
        mView.updateProgress(playProgress);
        TvLog.d("当前播放：" + position / 1000 + "s 总共：" + duration / 1000 + "s 缓存：" + playProgress.getBuffered() / 1000 + "s");
    }

    @Override
    protected void setPlayerVolume() {
        // Playback always runs at full volume and ignores the stored sound settings.
        RecordPlayerManager.getInstance().setVolume(1f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending song-info request is cancelled after the base teardown.
        playSongInfoPresenter.cancel();
    }

    @Override
    public void loadSongInfoSuccess(SongItemData songItemData) {
        if (songItemData != null) {
            // Work metadata is copied only when the response carries a work URL. The MV URL and
            // lyrics are always copied, even when empty.
            if (!TextUtils.isEmpty(songItemData.getWorkurl())) {
                this.songItemData.setWorkurl(songItemData.getWorkurl());
                this.songItemData.setSongname(songItemData.getSongname());
                this.songItemData.setArtist(songItemData.getArtist());
                this.songItemData.setZrc(songItemData.getZrc());
                this.songItemData.setIcon(songItemData.getIcon());
                this.songItemData.setWorkStartTime(songItemData.getWorkStartTime());
                this.songItemData.setWorkEndTime(songItemData.getWorkEndTime());
                this.songItemData.setWorktime(songItemData.getWorktime());
            }
            this.songItemData.setMvKrc(songItemData.getMvKrc());
            this.songItemData.setMvUrl(songItemData.getMvUrl());
            // For type 2 the MV URL and lyrics replace mp3 and zrc, overriding any zrc copied
            // above.
            if (this.songItemData.getWorktype() == 2) {
                this.songItemData.setMp3(songItemData.getMvUrl());
                this.songItemData.setZrc(songItemData.getMvKrc());
            }
        }
        // Set even for a null response, so the second pass of init() runs and closes the view if
        // no work URL is known.
        isChecked = true;
        init();
    }

    @Override
    public void loadSongInfoError(int errorCode, String errorMsg) {
        // -1 shows a toast and closes. Codes 0 and 1 still continue when a work URL is already
        // known, and code 0 also makes type 3 skip the MV URL. Any other code shows the server
        // message and closes.
        if (errorCode == -1) {
            ToastUtil.showToast("歌曲已下线");
            mView.finish();
        } else if ((errorCode == 1 || errorCode == 0) && !TextUtils.isEmpty(songItemData.getWorkurl())) {
            isMVKrcUsed = errorCode == 0;
            isChecked = true;
            init();
        } else {
            ToastUtil.showToast(errorMsg);
            mView.finish();
        }
    }

}
