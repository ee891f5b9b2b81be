package com.tortavio.tv.module.singing.ui.activity;

import static com.tortavio.tv.testing.Home.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import com.ralnenix.karaoke.micmanager.KaraokeService;
import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.models.Song;
import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.manager.ProductManager;
import com.tortavio.tv.module.singing.presenter.RecordHxPresenter;
import com.tortavio.tv.module.singing.presenter.RecordPlayPresenter;
import com.tortavio.tv.module.singing.utils.RecordPlayerManager;
import com.tortavio.tv.module.singing.widget.RecordPlayerState;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.service.Mp3CacheManager;
import com.tortavio.tv.module.songlist.service.SongSelectedDataManager;
import com.tortavio.tv.testing.StubServer;
import com.tortavio.tvplayer.Cfg;
import com.tortavio.tvplayer.LSConnectorTest;
import com.tortavio.tvplayer.haixin.HxTrack;
import com.tortavio.tvplayer.track.CBAudioTrackHelper;
import com.tortavio.tvplayer.record.ScoreManager;
import com.tortavio.tvplayer.track.CBSuperpoweredAudioTrack;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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
        // No works, and no song download under way, from an earlier test.
        SharedPreferenceUtil.save("sp_product", "productCache", null);
        Mp3CacheManager.getInsatance().reset();
    }

    private final List<ActivityController<RecordActivity>> screens = new ArrayList<>();

    private RecordActivity open(Intent intent) {
        screens.add(Robolectric.buildActivity(RecordActivity.class, intent).setup());
        return screens.get(screens.size() - 1).get();
    }

    /** The screens close as the app closes them, so none of them hears the next test's songs. */
    @After
    public void closeScreens() {
        for (ActivityController<RecordActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aSongIsLoadedFetchedIntoTheCacheAndPlayed() throws Exception {
        SongItemData song = new SongItemData();
        song.id = "1001";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class)
                .putExtra(RecordActivity.KEY_SONG, (Parcelable) song);
        RecordActivity activity = open(intent);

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

    /** How many samples the mic has handed over. */
    private static volatile long micSamples;

    /** A karaoke mic of the known vendor/product ids on USB, singing a steady 440 Hz at 16 kHz. */
    private static void micSings440() {
        micSamples = 0;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(LSConnectorTest.usbDevice(4661, 2, "acme", "mic"), true);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, micSamples++) {
                    data[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * micSamples / 16000));
                }
                // A mic hands its samples over in time (here four times as fast), which paces the song.
                try {
                    Thread.sleep(size / 64);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    /** Queues the songs, as the song lists do, and opens the singing screen on the first. */
    private RecordActivity sing(String... ids) {
        for (String id : ids) {
            SongItemData song = new SongItemData();
            song.id = id;
            SongSelectedDataManager.getInsatance().addASong(song);
        }
        SongItemData first = (SongItemData) SongSelectedDataManager.getInsatance().getAllData().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class).putExtra(RecordActivity.KEY_SONG, (Parcelable) first);
        return open(intent);
    }

    /** The amplitude of the hz tone in samples from..to of a 16 kHz mono WAV take. */
    private static double tone(File wav, int from, int to, double hz) throws Exception {
        ByteBuffer pcm = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        double re = 0, im = 0;
        for (int n = from; n < to; n++) {
            short v = pcm.getShort(44 + 2 * n);
            re += v * Math.cos(2 * Math.PI * hz * n / 16000);
            im += v * Math.sin(2 * Math.PI * hz * n / 16000);
        }
        return 2 * Math.hypot(re, im) / (to - from);
    }

    private static int works() {
        List<SongItemData> works = ProductManager.getInstance().getData();
        return works == null ? 0 : works.size();
    }

    @Test
    public void aTakeHoldsTheSongMixedWithTheMicAtTheSliderVolumes() throws Exception {
        micSings440();
        ScoreManager.getInstance().setScoreStyle(1); // the server's new-score switch
        RecordActivity activity = sing("1001");
        settle(() -> micSamples > 16000 && RecordPlayerState.getInsatance().getStatus() == 1);
        // No vendor mic SDK answers: Android recording, through the Superpowered track.
        assertEquals(Cfg.RECORD_TYPE_ANDROID, Cfg.recordType);
        assertSame(CBSuperpoweredAudioTrack.getInstance(), CBAudioTrackHelper.get().getTrack());
        assertTrue(activity.getPresenter().isHasMic());
        // The console's mic slider goes to 0 a second into the song.
        activity.getPresenter().setVolume(1, 0, false);
        settle(() -> works() == 1);
        SongItemData work = ProductManager.getInstance().getData().get(0);
        assertEquals("1001", work.getId());
        assertTrue(work.getScore() > 0);
        File take = new File(work.workurl);
        int samples = (int) (take.length() - 44) / 2;
        assertTrue(samples > 16000 * 4);
        // The song is a scale of 1 s notes (C4 262 Hz first, C5 523 Hz last). The take begins with
        // the song and the 440 Hz mic at 80 % ...
        assertTrue(tone(take, 0, 8000, 262) > 2000);
        assertEquals(8000 * 0.8, tone(take, 0, 8000, 440), 800);
        // ... and after the slider it holds the accompaniment (4000) at 80 % alone.
        assertEquals(4000 * 0.8, tone(take, samples - 16000, samples, 523), 400);
        assertEquals(0, tone(take, samples - 16000, samples, 440), 50);
    }

    @Test
    public void aSongThatIsNotToBeSavedAddsNoWorkAndTheNextSongStillSaves() throws Exception {
        micSings440();
        SharedPreferences setting = RuntimeEnvironment.getApplication().getSharedPreferences("sp_setting", Context.MODE_PRIVATE);
        setting.edit().putBoolean("sp_key_record", false).commit(); // Settings' record switch off
        sing("1001", "1002");
        settle(() -> RecordPlayerState.getInsatance().getStatus() == 1);
        setting.edit().putBoolean("sp_key_record", true).commit(); // and on again for the next song
        settle(() -> SongSelectedDataManager.getInsatance().getAllCount() == 1
                && RecordPlayerState.getInsatance().getStatus() == 1);
        settle(() -> works() == 1);

        // Only the second song's take is a work, and it is the only take file.
        File[] takes = new File(GlobalConfig.DirExConfig.SONG_AUDIO_DIR).listFiles();
        assertEquals(1, takes.length);
        assertEquals(takes[0].getPath(), ProductManager.getInstance().getData().get(0).workurl);
    }

    @Test
    public void twoQueuedSongsAreSavedAsTwoWorks() throws Exception {
        micSings440();
        RecordActivity activity = sing("1001", "1002");
        settle(() -> works() == 2);
        settle(activity::isFinishing);
        assertEquals(0, SongSelectedDataManager.getInsatance().getAllCount());
    }

    /** The HaiXin channel, on a TV whose mic service is installed with a mic plugged in. */
    private static void onTheHaiXinChannel() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        app.getSharedPreferences("sp_setting", Context.MODE_PRIVATE).edit().putInt("sp_key_channel", 72).commit();
        LSConnectorTest.install("com.ralnenix.karaoke.micmanager", 1); // the TV's mic service, a mic plugged in
        KaraokeService service = Robolectric.setupService(KaraokeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.ralnenix.karaoke.micmanager", KaraokeService.class.getName()), service.onBind(null));
    }

    @Test
    public void onTheHaiXinChannelATakeThroughTheMicServiceIsSavedAndTheScreenMovesOn() throws Exception {
        onTheHaiXinChannel();
        RecordActivity activity = sing("1001");
        // The device plays in real time.
        settle(() -> HxTrack.getInstance().getState() == 1 && HxTrack.getInstance().getCurrentPlayPositionMs() > 4_000_000);
        assertTrue(activity.getPresenter() instanceof RecordHxPresenter);
        settle(() -> works() == 1);
        settle(activity::isFinishing);
    }

    @Test
    public void onTheHaiXinChannelASongSoughtOnTheProgressBarIsScoredFromTheSeekPoint() throws Exception {
        onTheHaiXinChannel();
        RecordActivity activity = sing("1001");
        settle(() -> HxTrack.getInstance().getState() == 1 && RecordPlayerState.getInsatance().getStatus() == 1);
        // The progress bar is dragged to 7 s of the 8 s song.
        activity.seekTo(7000);
        // The track's play time, which the mic is scored at, goes on from there.
        settle(() -> HxTrack.getInstance().getCurPlayTimeMs() >= 7000);
        settle(activity::isFinishing);
    }

    @Test
    public void aReplayedWorkIsHeardToItsEndAndTheScreenCloses() throws Exception {
        int[] heard = new int[1];
        ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> heard[0] += data.length;
        ShadowAudioTrack.addAudioDataListener(audio);
        try {
            // A work as the works page opens it (its take is the song's own recording here).
            SongItemData work = new SongItemData();
            work.id = "1001";
            work.setWorktype(1);
            work.setWorkurl(new File("stubs/api/song/1001_music.mp3").getAbsolutePath());
            Intent replay = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class).putExtra(RecordActivity.KEY_SONG, (Parcelable) work);
            RecordActivity activity = open(replay);
            assertTrue(activity.getPresenter() instanceof RecordPlayPresenter);
            settle(activity::isFinishing);
            assertTrue(stub.got("/app/optimize/song/checkedStatus"));
            assertEquals(work.workurl, RecordPlayerManager.getInstance().getCurrentSong().getVideoPath());
            assertTrue(heard[0] > 16000 * 2 * 7); // the whole 8 s work went out
        } finally {
            ShadowAudioTrack.removeAudioDataListener(audio);
        }
    }
}
