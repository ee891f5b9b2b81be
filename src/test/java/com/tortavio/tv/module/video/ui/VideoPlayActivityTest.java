package com.tortavio.tv.module.video.ui;

import static com.tortavio.tv.testing.Home.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.sun.net.httpserver.HttpServer;
import com.tortavio.tv.R;
import com.tortavio.tv.app.models.Video;
import com.tortavio.tv.module.player.TestMedia;
import com.tortavio.tv.module.player.contract.IMediaPlayerListener;
import com.tortavio.tv.module.video.presenter.VideoPlayPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A video opened from a list (dance, sourceFrom 1) plays; a video that cannot be had shows the error. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    private HttpServer media;
    private ActivityController<VideoPlayActivity> controller;

    @Before
    public void setUp() throws Exception {
        media = TestMedia.serve();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        media.stop(0);
    }

    private static Intent intent(String url) {
        Video video = new Video();
        video.id = "6001";
        video.name = "广场舞入门";
        video.url = url;
        return new Intent().putExtra(VideoPlayActivity.KEY_VIDEO, (android.os.Parcelable) video).putExtra("sourceFrom", 1);
    }

    private VideoPlayActivity open(String url) {
        controller = Robolectric.buildActivity(VideoPlayActivity.class, intent(url)).setup();
        return controller.get();
    }

    /**
     * Robolectric's AudioTrack takes every byte at once and counts it as played, so the player
     * passes through READY and on to ENDED within one step of its playback thread; the states are
     * therefore recorded as the presenter's player reports them rather than polled.
     */
    @Test
    public void aListVideoReachesReadyAndPlays() throws Exception {
        List<String> states = new ArrayList<>();
        int[] audioBytes = new int[1];
        ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> audioBytes[0] += data.length;
        ShadowAudioTrack.addAudioDataListener(audio);
        try {
            // onCreate prepares the player (BUFFERING, reported at once); the later state changes
            // come from the playback thread through the main looper, which only the test runs, so
            // a recorder added right after create() misses none of them.
            controller = Robolectric.buildActivity(VideoPlayActivity.class, intent(TestMedia.url(media, TestMedia.PATH))).create();
            VideoPlayActivity activity = controller.get();
            ((VideoPlayPresenter) activity.getPresenter()).getPlayer().addListeners(new IMediaPlayerListener() {
                @Override
                public void onStateChanged(boolean playWhenReady, int state) {
                    states.add(state + (playWhenReady ? "+play" : ""));
                }

                @Override
                public void onError(Exception error) {
                    states.add("error " + error);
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
            });
            controller.start().postCreate(null).resume().visible();

            assertEquals("广场舞入门", ((TextView) activity.findViewById(R.id.video_name_tv)).getText().toString());
            settle(() -> states.contains(Player.STATE_ENDED + "+play"));
            assertEquals(Arrays.asList(Player.STATE_READY + "+play", Player.STATE_ENDED + "+play"), states);
            assertTrue(audioBytes[0] > 0); // the sound went out to the AudioTrack
            assertEquals(View.GONE, activity.findViewById(R.id.video_loading_layout).getVisibility());
            assertTrue(activity.isFinishing()); // the screen closes when the video ends
        } finally {
            ShadowAudioTrack.removeAudioDataListener(audio);
        }
    }

    @Test
    public void aVideoTheServerDoesNotHaveShowsTheError() throws Exception {
        VideoPlayActivity activity = open(TestMedia.url(media, "/media/none.mp4"));

        settle(() -> activity.findViewById(R.id.video_error_tv).getVisibility() == View.VISIBLE
                && activity.getPlaybackState() == Player.STATE_IDLE);
        assertEquals(View.GONE, activity.findViewById(R.id.video_loading_layout).getVisibility());
    }
}
