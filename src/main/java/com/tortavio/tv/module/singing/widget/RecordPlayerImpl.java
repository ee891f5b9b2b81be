/*
 * Adapts a recording-capable player to the TV player contract. The base TortavioPlayerImpl drives
 * playlist fetching, and this subclass supplies the fetch listener that hands each fetched item to
 * the RecordPlayer's prepare call, together with the song's encoding flags, the current scoring
 * type and the item's pcm path. The same RecordPlayer is passed to the superclass and kept in
 * mRecordPlayer. The constructor registers this object as that player's listener, so errors come
 * back through onError. Render targets, track and volume settings are forwarded to mRecordPlayer
 * unchanged.
 */
package com.tortavio.tv.module.singing.widget;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.tortavio.tv.app.models.Song;
import com.tortavio.tv.module.player.PlayerLog;
import com.tortavio.tv.module.player.contract.Contract;
import com.tortavio.tv.module.player.contract.IMediaPlayerListener;
import com.tortavio.tv.module.player.contract.impl.TortavioPlayerImpl;
import com.tortavio.tv.module.player.model.PlayListItem;
import com.tortavio.tv.module.singing.contract.RecordPlayerContract;
import com.tortavio.tv.module.songlist.event.SingASongEvent;
import com.tortavio.tv.utils.TVUtility;
import com.tortavio.tvplayer.record.ScoreManager;

import org.greenrobot.eventbus.EventBus;

public class RecordPlayerImpl extends TortavioPlayerImpl implements RecordPlayerContract.RecordTvPlayer, IMediaPlayerListener {
    private RecordPlayerContract.RecordPlayer mRecordPlayer;
    /**
     * Never reassigned in this class, so every prepare call asks the player to start as soon as it
     * is ready.
     */
    private boolean playWhenReady = true;
    private TextureView mTextureView;
    private VideoRendererWrapper mRendererWrapper;
    private SurfaceView mSv;

    public RecordPlayerImpl(RecordPlayerContract.RecordPlayer recordPlayer) {
        super(recordPlayer);
        this.mRecordPlayer = recordPlayer;
        // Registration routes the player's callbacks, including onError below, to this object.
        mRecordPlayer.addListeners(this);
    }

    @Override
    protected Contract.PlayListItemFetchListener createPlayListItemFetchListener(boolean forceRestart) {
        return new Contract.PlayListItemFetchListener() {
            @Override
            public void onStartFetch() {
                mView.startFetchPlayListItem();
            }

            @Override
            public void onSuccess(PlayListItem item) {
                // Without forceRestart, an item whose data source string equals the URI already
                // playing returns early. The progress counter is then not restarted and the view
                // is not notified.
                Uri currentMediaSource = mPlayer.getCurrentMediaSource();
                if (currentMediaSource != null) {
                    if (forceRestart == false && getPlayerState().isPlaying() && TextUtils.equals(item.getDataSource(), currentMediaSource.toString())) {
                        return;
                    }
                }
                // The audio source is optional: a null or empty string gives a null Uri, not a
                // parsed empty one.
                Uri auduoVideoSource = !TextUtils.isEmpty(item.getAudioSource()) ? Uri.parse(item.getAudioSource()) : null;
                // The item's extra must be a Song; any other type makes this cast throw before
                // prepare runs.
                Song song = (Song) item.getExtra();
                mRecordPlayer.prepare(song, Uri.parse(item.getDataSource()), song.isVideoEncoded(), auduoVideoSource, song.isAudioEncoded(), playWhenReady,ScoreManager.getInstance().getScoringType(),item.getPcmPath());
                // The counter is started only after prepare, so progress updates follow the newly
                // prepared source.
                mProgressCounter.start();
                mView.onFetchedPlayListItem(item);
            }

            @Override
            public void onFailed(Throwable e) {
                mView.onFetchPlayListItemFailed(e);
            }
        };
    }

    @Override
    public void resume() {
        PlayerLog.d("TortavioPlayerImpl", "resume");
        // Resuming in place needs both URIs present and equal as strings; otherwise forward() lets
        // the superclass pick playback from the playlist instead.
        if (mPlayer.getCurrentMediaSource() != null && mPlayListProvider.getCurrent() != null
                && TextUtils.equals(mPlayer.getCurrentMediaSource().toString(), mPlayListProvider.getCurrent().getDataSource())) {
            ((RecordPlayerContract.RecordPlayer) mPlayer).resume();
            mProgressCounter.start();
            mView.renderPaused(false);
        } else {
            forward();
        }
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public void setTextureView(TextureView textureView) {
        // Passing the view the player already holds clears it first, so it is re-attached rather
        // than set twice. A null argument only clears the field and leaves the player's current
        // view alone.
        if (textureView != null) {
            if (mRecordPlayer != null) {
                if (textureView == mRecordPlayer.getTextureView()) {
                    mRecordPlayer.clearTextureView();
                }
            }
        }
        this.mTextureView = textureView;
        if (mRecordPlayer != null && mTextureView != null) {
            mRecordPlayer.setTextureView(mTextureView);
        }
    }

    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        if (surfaceView != null) {
            if (mRecordPlayer != null) {
                if (surfaceView == mRecordPlayer.getSurfaceView()) {
                    mRecordPlayer.clearSurfaceView();
                }
            }
        }
        this.mSv = surfaceView;
        if (mRecordPlayer != null && mSv != null) {
            mRecordPlayer.setSurfaceView(mSv);
        }
    }

    /**
     * The field is reset only when the player actually had a texture view, so calling this with
     * nothing attached changes nothing.
     */
    public void clearTextureView() {
        if (mRecordPlayer != null) {
            if (mRecordPlayer.getTextureView() != null) {
                mRecordPlayer.clearTextureView();
                mTextureView = null;
            }
        }
    }

    @Override
    public void setRenderer(VideoRendererWrapper rendererWrapper) {
        // A wrapper whose obtain() returns null is still stored, but the player's existing
        // renderer is neither cleared nor replaced.
        View obtain = rendererWrapper.obtain();
        if (obtain != null) {
            if (mRecordPlayer != null) {
                if (mRecordPlayer.getRenderer() != null) {
                    mRecordPlayer.clearRenderer();
                }
            }
        }
        this.mRendererWrapper = rendererWrapper;
        if (mRecordPlayer != null && obtain != null) {
            mRecordPlayer.setRender(mRendererWrapper);
        }
    }

    @Override
    public void clearRender(VideoRendererWrapper rendererWrapper) {
        // The argument only gates the call; the player clears whatever renderer it holds, even if
        // it came from another wrapper.
        View obtain = rendererWrapper.obtain();
        if (obtain != null) {
            if (mRecordPlayer != null) {
                mRecordPlayer.clearRenderer();
            }
        }
    }

    @Override
    public boolean getIsTrack() {
        return mRecordPlayer.getIsTrack();
    }

    @Override
    public boolean isCanSelectTrackAudio() {
        return mRecordPlayer.isCanSelectTrackAudio();
    }

    @Override
    public boolean isCanSelectTrackVideo() {
        return mRecordPlayer.isCanSelectTrackVideo();
    }

    @Override
    public void setTrack(boolean isLeft) {
        mRecordPlayer.setTrack(isLeft);
    }

    @Override
    public void setVideoTrack(boolean isTrack) {
        mRecordPlayer.setVideoTrack(isTrack);
    }


    @Override
    public int[] getTrackSampleRate() {
        return mRecordPlayer.getTrackSampleRate();
    }

    @Override
    public void setAudioTrack(boolean isAudioTrack) {
        mRecordPlayer.setAudioTrack(isAudioTrack);
    }

    @Override
    public void setVolume(float volumeLevel) {
        mRecordPlayer.setVolume(volumeLevel);
    }

    @Override
    public void onDrawnToSurface(Surface surface) {

    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        Log.i("TortavioPlayerImpl", "device:" + Build.DEVICE + " onError: " + e.toString());
        // Besides logging, the failure is posted on the default EventBus as a SingASongEvent
        // carrying code 5 and the exception text.
        EventBus.getDefault().post(new SingASongEvent(5, TVUtility.getExceptionToString(e)));

    }

    /**
     * State, size and frame-drop callbacks are deliberately ignored here; only errors are acted
     * on.
     */
    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {

    }
}
