/*
 * A record presenter that sends playback volume, pitch and effect settings to an ApolloController
 * taken from ApolloManager. start() first makes sure a connection exists: with no controller it
 * connects and re-enters start() on connect, and it finishes the view on disconnect. startPlay()
 * captures the controller before delegating to the base class. Until then setVolumeWithNoCheck()
 * returns at once, so settings changed before playback starts are neither stored nor applied.
 * Volumes are kept in RecordPlayerState as 0–100 values and scaled to 0–1 for the controller.
 */
package com.tortavio.tv.module.singing.presenter;

import com.tortavio.tv.app.models.Song;
import com.tortavio.tv.module.singing.contract.RecordContract;
import com.tortavio.tv.module.singing.widget.RecordPlayerState;
import com.tortavio.tv.module.songlist.model.PlayInfoUrl;
import com.tortavio.tvplayer.apollo.ApolloController;
import com.tortavio.tvplayer.apollo.ApolloManager;
import com.google.android.exoplayer2.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

public class RecordApolloPresenter extends RecordBasePresenter {
    private ApolloController apolloController;

    public RecordApolloPresenter(RecordContract.IRecordView view) {
        super(view);
    }

    @Override
    public void start() {
        // With no controller yet, the base start is deferred until the connection callback fires.
        if (ApolloManager.getInstance().getmApolloController() == null) {
            initLs();
        } else {
            super.start();
        }

    }

    @Override
    protected void init() {
        // Set before super.init() so that the base initialisation already sees the count of 2.
        mInteger= new AtomicInteger(2);
        super.init();
    }

    @Override
    protected void fillSong(Song song, PlayInfoUrl playInfoUrl) {
        super.fillSong(song, playInfoUrl);
    }

    private void initLs() {
        ApolloManager.getInstance()
                .connect(mView.getContext(), new ApolloManager.Listener() {
                    @Override
                    public void onConnect() {
                        // Re-entering start() checks the controller again, and the base start runs
                        // once ApolloManager reports one.
                        RecordApolloPresenter.this.start();
                    }

                    @Override
                    public void onDisconnect() {
                        // Losing the player connection closes the recording screen.
                        mView.finish();
                    }
                });
    }

    @Override
    public void stopPlay() {
        super.stopPlay();
    }

    @Override
    public void startPlay(PlayInfoUrl playInfo) {
        // Captured here rather than in start(), so volume calls from this point on reach the
        // controller instead of returning early.
        apolloController = ApolloManager.getInstance().getmApolloController();
        super.startPlay(playInfo);
    }

    @Override
    protected void setPlayerVolume() {
        // Re-applies all four stored settings (music, mic, tone, effect) with needSave false.
        Log.e("sdf",
                "VOLUME_TYPE_MUSIC："
                        + (Float.valueOf(RecordPlayerState.getInsatance()
                        .getSound()
                        .getMusic_volumn()) / 100.0f));
        // volume types: 0 music, 1 mic, 2 effect, 3 tone
        setVolume(0,
                RecordPlayerState.getInsatance().getSound().getMusic_volumn(), false);
        setVolume(1,
                RecordPlayerState.getInsatance().getSound().getMic_volumn(), false);
        setVolume(3,
                RecordPlayerState.getInsatance().getSound().getTone(), false);
        setVolume(2,
                RecordPlayerState.getInsatance().getEffect(), false);
    }

    @Override
    public void setVolumeWithNoCheck(int type, int value, boolean needSave) {
        Log.e("sdf", "setVolumeWithNoCheck start volume:" + value);
        // Before startPlay() the request is dropped completely: RecordPlayerState is not updated
        // and super is not called.
        if (apolloController == null) {
            return;
        }
        switch (type) {
            case 1:
                RecordPlayerState.getInsatance().setMicVolume(value);
                // Stored as 0–100 and scaled for the controller, e.g. 80 becomes 0.8f.
                apolloController.setMicVolume((float) value / 100);
                break;
            case 0:
                RecordPlayerState.getInsatance().setMusicVolume(value);
                apolloController.setSongVolume((float) value / 100);
                Log.e("sdf", "setVolumeWithNoCheck VOLUME_TYPE_MUSIC："
                        + (float) value / 100);
                break;
            case 3:
                RecordPlayerState.getInsatance().setTone(value);
                // Tone is passed through unscaled, unlike the volumes.
                apolloController.setPitch(value);
                break;
            case 2:
                RecordPlayerState.getInsatance().setEffect(value);
                // value is overwritten with the mapped level, e.g. index 1 becomes 75 and
                // setEffect receives 76. The mapped level, not the index, is what reaches super
                // below.
                value = getLSEffectValue(value);
                apolloController.setEffect(value + 1);
                break;
        }
        // For type 2 this passes the remapped effect level, not the original index.
        super.setVolumeWithNoCheck(type, value, needSave);
    }

    @Override
    public void setPlayStateWithNoCheck(boolean isPlaying) {
        super.setPlayStateWithNoCheck(isPlaying);
    }

    @Override
    protected boolean isCanRecord() {
        // Recording is always allowed for this player.
        return true;
    }

    /**
     * Maps effect index 0, 1, 2, 3 to 100, 75, 35, 0. Any other index falls back to 75, the same
     * as index 1.
     */
    private int getLSEffectValue(int value) {
        int effect;
        switch (value) {
            case 0:
                effect = 100;
                break;
            case 1:
                effect = 75;
                break;
            case 2:
                effect = 35;
                break;
            case 3:
                effect = 0;
                break;
            default:
                effect = 75;
                break;
        }
        return effect;
    }
}
