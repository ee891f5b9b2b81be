/*
 * Extends ExoPlayer's DefaultLoadControl to turn each shouldStartPlayback query into a buffering
 * percentage. report drops repeats and posts changes to the listener on the main thread. onStopped
 * resets the last value so the next session reports from scratch.
 */
package com.tortavio.tv.module.video.play.control;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.DefaultLoadControl;

/**
 * ExoPlayer's default load control that also reports, while the player waits for data, how much of
 * the buffer it needs to start is there (0..100, on the main thread).
 */
public class VideoLoadControl extends DefaultLoadControl {

    public interface BufferingListener {
        void renderBuffering(int percent);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile because the UI thread sets it while ExoPlayer's playback thread reads it in report.
     */
    private volatile BufferingListener mListener;
    /**
     * -1 means nothing has been reported yet, so the first value always goes out.
     */
    private int mLastPercent = -1;

    public void setListener(BufferingListener listener) {
        mListener = listener;
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
        boolean start = super.shouldStartPlayback(bufferedDurationUs, playbackSpeed, rebuffering, targetLiveOffsetUs);
        // The buffer needed is the rebuffer amount after a stall, and the initial amount
        // otherwise. Both are converted from ms to µs.
        long neededUs = 1000L * (rebuffering ? DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS : DEFAULT_BUFFER_FOR_PLAYBACK_MS);
        // The value stays at 99 or below until the parent decides to start, so 100 means playback
        // starts. For example, 1 s buffered against a 4 s need gives 25.
        int percent = start ? 100 : (int) Math.min(99, Math.max(0, bufferedDurationUs * 100 / neededUs));
        report(percent);
        return start;
    }

    @Override
    public void onStopped() {
        super.onStopped();
        mLastPercent = -1;
    }

    private void report(final int percent) {
        // The query repeats often, so only changes are posted.
        if (percent == mLastPercent) {
            return;
        }
        mLastPercent = percent;
        // The posted lambda keeps this listener even if setListener replaces it before the post
        // runs.
        final BufferingListener listener = mListener;
        if (listener != null) {
            mMainHandler.post(() -> listener.renderBuffering(percent));
        }
    }
}
