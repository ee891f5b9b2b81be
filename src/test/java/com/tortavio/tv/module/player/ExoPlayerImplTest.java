/*
 * Checks ExoPlayerImpl through a listener that records each reported state and the last error.
 * Preparing a file that does not exist must pass through buffering, report the error, and leave
 * the player idle, not playing and with a duration of -1. A later start rebuilds the source and
 * fails the same way.
 */
package com.tortavio.tv.module.player;

import static com.tortavio.tv.testing.Home.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer2.Player;
import com.tortavio.tv.module.player.contract.IMediaPlayerListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The player engine's state machine as its listeners see it. */
@RunWith(RobolectricTestRunner.class)
public class ExoPlayerImplTest {

    /** Records what the engine reports. */
    static class Recorder implements IMediaPlayerListener {
        /**
         * Every state change is appended, so the test can see that buffering was reported on the
         * way to the error.
         */
        final List<Integer> states = new ArrayList<>();
        /**
         * Holds the latest error; the tests wait for it to turn non-null.
         */
        Exception error;

        @Override
        public void onStateChanged(boolean playWhenReady, int state) {
            states.add(state);
        }

        @Override
        public void onError(Exception e) {
            error = e;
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
    }

    @Test
    public void aMissingSourceBuffersThenReportsTheErrorAndFallsIdle() throws Exception {
        ExoPlayerImpl player = new ExoPlayerImpl();
        Recorder recorder = new Recorder();
        player.addListeners(recorder);
        player.addListeners(recorder); // a listener is kept once

        player.prepare(Uri.fromFile(new File("/no/such/dir/song.mp3")), true);
        // prepare returns before the error is reported, so the test waits for the listener to
        // receive it.
        settle(() -> recorder.error != null);

        assertTrue(recorder.states.contains(Player.STATE_BUFFERING));
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertFalse(player.isPlaying());
        assertEquals(-1, player.getDuration()); // unknown
        assertEquals(1, player.getListeners().size());
        player.release();
    }

    @Test
    public void startAfterAnErrorRebuildsTheSourceOnTheSamePlayer() throws Exception {
        ExoPlayerImpl player = new ExoPlayerImpl();
        Recorder recorder = new Recorder();
        player.addListeners(recorder);
        player.prepare(Uri.fromFile(new File("/no/such/dir/song.mp3")), true);
        settle(() -> recorder.error != null);

        // Cleared first so the wait below needs a new error from the restart, not the one already
        // recorded.
        recorder.error = null;
        player.start(); // rebuilds the source, with the player's one cache
        settle(() -> recorder.error != null);
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        player.release();
    }
}
