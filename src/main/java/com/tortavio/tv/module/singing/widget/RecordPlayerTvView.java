/*
 * Receives the TV player's state, progress and error callbacks and forwards them to a
 * RecordPlayerBaseView. State changes are handled inside a Runnable posted through AQUtility.post.
 * The isBuffering flag decides whether a ready state starts playback for the first time or resumes
 * it. Progress updates drive lyric rendering.
 */
package com.tortavio.tv.module.singing.widget;

import com.tortavio.tv.app.models.UserWork;
import com.tortavio.tv.module.player.model.PlayListItem;
import com.tortavio.tv.module.player.model.PlayProgress;
import com.tortavio.tv.module.player.widget.DefaultTortavioPlayerView;
import com.tortavio.tv.module.singing.contract.RecordPlayerContract;
import com.tortavio.tv.module.singing.utils.RecordPlayerManager;
import com.tortavio.tv.utils.AQUtility;
import com.tortavio.tv.utils.CBLogUtil;

public class RecordPlayerTvView extends DefaultTortavioPlayerView {
    private final RecordPlayerBaseView mReocrdPlayerView;
    /**
     * Stays true until the first ready state with playWhenReady, and is reset on end or stop. So
     * the sequence 2, 3(true), 3(false), 3(true) calls startPlay, pausePlay, then resumePlay.
     */
    private boolean isBuffering = true;
    private int lastState = -1;

    public RecordPlayerTvView(RecordPlayerBaseView recordPlayerBaseView) {
        super(null);
        this.mReocrdPlayerView = recordPlayerBaseView;
    }


    @Override
    public void renderPlayListItem(PlayListItem item) {
        super.renderPlayListItem(item);
        // Only items whose extra is a UserWork are rendered by the record view; the superclass
        // handles every item.
        if (item != null && item.getExtra() instanceof UserWork) {
            mReocrdPlayerView.renderView(item);
        }
    }


    @Override
    public void onStateChanged(final boolean playWhenReady, final int playbackState) {
        AQUtility.post(new Runnable() {
            @Override
            public void run() {
                switch (playbackState) {
                    // buffering
                    case 2:
                        RecordPlayerContract.RecordTvPlayer player = RecordPlayerManager.getInstance().getRecordPlayer();
                        RecordPlayerManager.getInstance().isPlayMv();
                        // The loading tip is shown only when the manager currently holds a record
                        // player.
                        if (player != null){
                            mReocrdPlayerView.addLoadingTip();
                        }
                        break;
                    // ready
                    case 3:
                        mReocrdPlayerView.cancelLoadingTip();
                        // Ready states after the first start go to resume or pause depending on
                        // playWhenReady.
                        if (isBuffering && playWhenReady) {
                            isBuffering = false;
                            mReocrdPlayerView.startPlay();
                        } else if (playWhenReady) {
                            mReocrdPlayerView.resumePlay();
                        } else{
                            mReocrdPlayerView.pausePlay();
                        }

                        break;
                    // ended or stopped
                    case 4:
                    case 8:
                        isBuffering = true;
                        mReocrdPlayerView.stopPlay();
                        break;
                }
                lastState = playbackState;
            }
        });
    }

    @Override
    public void onPlayerError(Exception e) {
        super.onPlayerError(e);
        CBLogUtil.d("onPlayerError " + e);
        mReocrdPlayerView.onPlayerError(e);
    }

    @Override
    public void renderProgress(PlayProgress playProgress) {
        // The current position is truncated to int before being used to place the lyrics.
        mReocrdPlayerView.renderLyrics((int) playProgress.getCurrent());
    }

    @Override
    public void onVideoSizeChanged(int i, int i1, int i2, float v) {

    }
}
