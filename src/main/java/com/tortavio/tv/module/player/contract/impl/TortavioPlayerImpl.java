/*
 * Wraps a Contract.Player and plays whatever item a PlayListProvider puts under its cursor. The
 * constructor registers two engine listeners: a state listener that caches the last PlayState and
 * starts or stops the progress loop, and the view hub. updatePlayListProvider pushes the
 * provider's current item through a fetch listener, which prepares the engine, starts the
 * ProgressCounter and notifies the views. forward and resume reuse that path. Views should be
 * attached before updatePlayListProvider, or they miss the item and fetch callbacks of that call.
 */
package com.tortavio.tv.module.player.contract.impl;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.google.android.exoplayer2.Player;
import com.tortavio.tv.module.player.PlayerLog;
import com.tortavio.tv.module.player.contract.Contract;
import com.tortavio.tv.module.player.contract.IMediaPlayerListener;
import com.tortavio.tv.module.player.model.PlayListItem;
import com.tortavio.tv.module.player.model.PlayProgress;
import com.tortavio.tv.module.player.model.PlayState;

/**
 * Plays the current item of a play list through a Contract.Player. The engine's callbacks go to
 * all attached views through a TortavioViewHub; while playing, the progress is pushed to them
 * every 500 ms.
 */
public class TortavioPlayerImpl implements Contract.TortavioPlayer {
    private static final String TAG = "TortavioPlayerImpl";
    private static final long PROGRESS_INTERVAL_MS = 500;

    protected final Contract.Player mPlayer;
    protected final TortavioViewHub mView = new TortavioViewHub();
    protected Contract.PlayListProvider mPlayListProvider;
    protected final ProgressCounter mProgressCounter = new ProgressCounter();
    /**
     * The engine callback writes this field and getPlayerState reads it, so volatile makes a read
     * from another thread see the latest value. It starts as IDLE, which counts as not playing, so
     * the first onSuccess always prepares the engine.
     */
    private volatile PlayState mPlayState = new PlayState(false, Player.STATE_IDLE);

    private final IMediaPlayerListener mStateListener = new IMediaPlayerListener() {
        @Override
        public void onStateChanged(boolean playWhenReady, int state) {
            mPlayState = new PlayState(playWhenReady, state);
            if (state == Player.STATE_BUFFERING) {
                mView.renderLoading();
            } else if (state == Player.STATE_READY) {
                mView.dismissLoading();
            } else {
                // IDLE and ENDED stop the progress loop. BUFFERING and READY leave it running, so
                // progress keeps ticking while the engine refills.
                mProgressCounter.stop();
            }
        }

        @Override
        public void onError(Exception error) {
            mProgressCounter.stop();
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }

        @Override
        public void onDrawnToSurface(Surface surface) {
        }

        @Override
        public void onDroppedFrames(int count, long elapsed) {
        }
    };

    public TortavioPlayerImpl(Contract.Player player) {
        mPlayer = player;
        mPlayer.addListeners(mStateListener);
        mPlayer.addListeners(mView);
    }

    @Override
    public void updatePlayListProvider(Contract.PlayListProvider provider, boolean forceRestart) {
        PlayerLog.d(TAG, "updatePlayListProvider force=" + forceRestart);
        // A null provider is still stored. A later resume then finds no current item and calls
        // forward, which does nothing.
        mPlayListProvider = provider;
        if (provider == null) {
            return;
        }
        PlayListItem current = provider.getCurrent();
        if (current != null) {
            mView.renderPlayListItem(current);
        }
        // The fetch runs synchronously. onStartFetch is followed in the same call by either
        // onSuccess or onFailed.
        Contract.PlayListItemFetchListener listener = createPlayListItemFetchListener(forceRestart);
        listener.onStartFetch();
        if (current == null) {
            // An empty list reports a failure without touching the engine, so whatever the engine
            // already holds keeps playing.
            listener.onFailed(new IllegalStateException("empty play list"));
        } else {
            listener.onSuccess(current);
        }
    }

    /** Plays the provider's current item from its start. */
    public void forward() {
        // Does not advance the provider's cursor. It forces a replay of the item the cursor is on
        // now.
        if (mPlayListProvider != null) {
            updatePlayListProvider(mPlayListProvider, true);
        }
    }

    protected Contract.PlayListItemFetchListener createPlayListItemFetchListener(final boolean forceRestart) {
        return new Contract.PlayListItemFetchListener() {
            @Override
            public void onStartFetch() {
                mView.startFetchPlayListItem();
            }

            @Override
            public void onSuccess(PlayListItem item) {
                Uri current = mPlayer.getCurrentMediaSource();
                // The engine is left alone only if the call is not forced, a source is loaded, the
                // cached state is playing and the URI string equals the item's data source. A
                // paused engine holding the same item fails the playing test, so it is prepared
                // again.
                if (!forceRestart && current != null && getPlayerState().isPlaying()
                        && TextUtils.equals(item.getDataSource(), current.toString())) {
                    return;
                }
                mPlayer.prepare(Uri.parse(item.getDataSource()), true);
                // Starts before the engine reports a duration. run guards against that with max(0,
                // …).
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
        PlayListItem current = mPlayListProvider != null ? mPlayListProvider.getCurrent() : null;
        // A matching source only continues playback. Any mismatch, or a missing provider or item,
        // falls through to forward and a forced restart.
        if (mPlayer.getCurrentMediaSource() != null && current != null
                && TextUtils.equals(mPlayer.getCurrentMediaSource().toString(), current.getDataSource())) {
            mPlayer.start();
            mProgressCounter.start();
            mView.renderPaused(false);
        } else {
            forward();
        }
    }

    @Override
    public void pause() {
        mPlayer.pause();
        mProgressCounter.stop();
        mView.renderPaused(true);
    }

    @Override
    public void seekTo(int pos) {
        // No progress is pushed here. While paused the counter is stopped, so the views show the
        // new position only after resume.
        mPlayer.seekTo(pos);
    }

    @Override
    public void stop() {
        mProgressCounter.stop();
        mPlayer.stop();
    }

    @Override
    public void destroy() {
        mProgressCounter.stop();
        mPlayer.removeListener(mView);
        mPlayer.removeListener(mStateListener);
        mPlayer.release();
        // Drops the attached views after release. The player cannot be used again afterwards.
        mView.clear();
    }

    @Override
    public void attachView(Contract.View view) {
        mView.addView(view);
    }

    @Override
    public void detachView(Contract.View view) {
        mView.removeView(view);
    }

    @Override
    public PlayState getPlayerState() {
        return mPlayState;
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mPlayer.getDuration();
    }

    /** Pushes the engine's position to the views every 500 ms on the main thread until stopped. */
    protected class ProgressCounter implements Runnable {
        /**
         * Bound to the main looper, so run and every renderProgress happen on the main thread,
         * whichever thread calls start.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        public void start() {
            // Removing first keeps repeated start calls from running two loops at once.
            mHandler.removeCallbacks(this);
            mHandler.post(this);
        }

        public void stop() {
            mHandler.removeCallbacks(this);
        }

        @Override
        public void run() {
            // Example: a duration of 200000 with 40 percent buffered gives 200000 * 40 / 100 =
            // 80000 ms buffered. A negative duration before the media is known becomes total 0 and
            // buffered 0.
            long total = Math.max(0, mPlayer.getDuration());
            mView.renderProgress(new PlayProgress(mPlayer.getCurrentPosition(), total,
                    total * mPlayer.getPlayerBufferedProgress() / 100));
            // Reschedules itself, so only stop or removeCallbacks ends the loop.
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    }
}
