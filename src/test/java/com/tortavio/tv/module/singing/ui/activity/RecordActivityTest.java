package com.tortavio.tv.module.singing.ui.activity;

import static com.tortavio.tv.testing.Home.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.models.Song;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.manager.ProductManager;
import com.tortavio.tv.module.singing.presenter.RecordPlayPresenter;
import com.tortavio.tv.module.singing.utils.RecordPlayerManager;
import com.tortavio.tv.module.singing.widget.RecordPlayerState;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.service.SongSelectedDataManager;
import com.tortavio.tv.testing.StubServer;
import com.tortavio.tvplayer.Cfg;
import com.tortavio.tvplayer.LSConnectorTest;
import com.tortavio.tvplayer.track.CBAudioTrackHelper;
import com.tortavio.tvplayer.record.ScoreManager;
import com.tortavio.tvplayer.track.CBSuperpoweredAudioTrack;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;

/** The singing screen started with a song id only, as the app's song lists start it. */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @Rule
    public StubServer stub = new StubServer();

    @Before
    public void reset() {
        RecordPlayerState.getInsatance().setStatus(-1);
        SongSelectedDataManager.getInsatance().clear();
        MemberManager.getInstance().loginOut();
    }

    @Test
    public void aSongIsLoadedFetchedIntoTheCacheAndPlayed() throws Exception {
        SongItemData song = new SongItemData();
        song.id = "1001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class)
                .putExtra(RecordActivity.KEY_SONG, (Parcelable) song);
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();

        RecordPlayerManager player = RecordPlayerManager.getInstance();
        settle(() -> player.getCurrentSong() != null);

        // Song info from the server, through the presenter the creator made for this device.
        assertNotNull(activity.getPresenter());
        assertTrue(stub.got("/app/optimize/song/getsonginfo-v2"));
        assertEquals("月亮代表我的心", activity.getPresenter().getSong().songname);
        // Mp3CacheManager fetched the song's files and the player plays the cached copies.
        assertTrue(stub.got("/song/1001.mp3"));
        assertTrue(stub.got("/song/1001_music.mp3"));
        Song playing = player.getCurrentSong();
        assertEquals("月亮代表我的心", playing.getName());
        assertEquals(GlobalConfig.DirExConfig.SONG_CACHE_DIR + "/1001.mp3", playing.getVideoPath());
        assertEquals(GlobalConfig.DirExConfig.SONG_CACHE_DIR + "/1001_music.mp3", playing.getAudioPath());
        assertEquals(2, RecordPlayerState.getInsatance().getStatus());
    }

    @Test
    public void withAMicATakeIsRecordedScoredSavedAndReplayed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        // A karaoke mic of the known vendor/product ids on USB, singing a steady 440 Hz.
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(LSConnectorTest.usbDevice(4661, 2, "acme", "mic"), true);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long n;

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, n++) {
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * n / 16000));
                }
                return size;
            }
        });
        ScoreManager.getInstance().setScoreStyle(1); // the server's new-score switch
        SongItemData song = new SongItemData();
        song.id = "1001";
        Intent intent = new Intent(app, RecordActivity.class).putExtra(RecordActivity.KEY_SONG, (Parcelable) song);
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        settle(() -> ProductManager.getInstance().getData() != null);

        // No vendor mic SDK answers: Android recording, through the Superpowered track.
        assertEquals(Cfg.RECORD_TYPE_ANDROID, Cfg.recordType);
        assertSame(CBSuperpoweredAudioTrack.getInstance(), CBAudioTrackHelper.get().getTrack());
        assertTrue(activity.getPresenter().isHasMic());
        // The song played to its end through the track, which mixed the mic into the work.
        SongItemData work = ProductManager.getInstance().getData().get(0);
        assertEquals("1001", work.getId());
        assertTrue(new File(work.workurl).length() > 16000 * 2 * 4);
        assertTrue(work.getScore() > 0);

        // The work replays (as the works page opens it): the player plays the work's file.
        Intent replay = new Intent(app, RecordActivity.class).putExtra(RecordActivity.KEY_SONG, (Parcelable) work);
        assertTrue(Robolectric.buildActivity(RecordActivity.class, replay).setup().get().getPresenter() instanceof RecordPlayPresenter);
        settle(() -> RecordPlayerManager.getInstance().getCurrentSong() != null
                && work.workurl.equals(RecordPlayerManager.getInstance().getCurrentSong().getVideoPath()));
    }
}
