/*
 * Feeds order intents to OrderReceiver and checks their effects: started activities, finished
 * screens, and SyncActionEvents posted on the EventBus. The test registers itself as a subscriber
 * in setUp and records events in arrival order, so each test indexes events by the order of its
 * sends. send idles the main looper after each receive so queued work has run before the
 * assertions. The last test calls pack directly, where a null result marks an order that is
 * dropped.
 */
package com.tortavio.tv.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.choosesong.ui.SongListDetailActivity;
import com.tortavio.tv.module.singing.ui.activity.RecordActivity;
import com.tortavio.tv.module.songlist.event.SyncActionEvent;
import com.tortavio.tv.module.songlist.model.VolumeModel;
import com.tortavio.tv.module.songlist.service.WrapDataHelper;
import com.tortavio.tv.module.songlist.ui.SongSelectedListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** External orders (voice assistant / other apps) as the order receiver gets them. */
@RunWith(RobolectricTestRunner.class)
public class DefaultOrderProcesserTest {

    /**
     * A new list for each test, since JUnit makes a new instance per test method, filled by
     * onEvent in arrival order.
     */
    private final List<SyncActionEvent> events = new ArrayList<>();
    private Application app;

    @Subscribe
    public void onEvent(SyncActionEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from holding on to the shared default bus and
        // receiving later tests' events.
        EventBus.getDefault().unregister(this);
    }

    private static Intent order(String command) {
        // Every order here uses ACTION_ORDER with the command under "Command"; each test adds the
        // extras its command reads.
        return new Intent(DefaultOrderProcesser.ACTION_ORDER).putExtra("Command", command);
    }

    private void send(Intent intent) {
        new OrderReceiver().onReceive(app, intent);
        // Idling runs whatever the receive queued on the main looper before the test inspects
        // activities or events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        // Consumes the next start recorded on the application; returns null when nothing was
        // started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void searchOpensTheSongResults() {
        send(order("Search").putExtra("Song", "晴天").putExtra("Artist", "周杰伦"));
        Intent next = nextStarted();
        assertEquals(SongListDetailActivity.class.getName(), next.getComponent().getClassName());
        SongListArguments arguments = next.getExtras().getParcelable(SongListArguments.KEY);
        // A Search order gives song list arguments of type 7 with the song under the extra_song
        // key.
        assertEquals(7, arguments.type);
        assertEquals("晴天", arguments.extras.get("extra_song"));
    }

    @Test
    public void openPageOpensTheSelectedSongs() {
        send(order("OpenPage").putExtra("Page", "page_selected_song_list"));
        assertEquals(SongSelectedListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void openPageWithoutAPageOpensNothing() {
        // Without a Page extra no activity is started, so nextStarted returns null.
        send(order("OpenPage"));
        assertNull(nextStarted());
    }

    @Test
    public void backAndCloseFinishTheScreens() {
        // Back finishes the screen built before it. Close App is sent under ACTION_ORDER_NORMAL
        // rather than ACTION_ORDER, so both actions are covered.
        Activity screen = Robolectric.buildActivity(SongSelectedListActivity.class).setup().get();
        send(order("Back"));
        assertTrue(screen.isFinishing());
        Activity other = Robolectric.buildActivity(SongSelectedListActivity.class).setup().get();
        send(new Intent(DefaultOrderProcesser.ACTION_ORDER_NORMAL).putExtra("Command", "Close App"));
        assertTrue(other.isFinishing());
    }

    @Test
    public void playControlsBecomeSyncActions() {
        // Each order posts one event in send order. Pause gives a play state of false and Play
        // next gives the next-song type. AdjustEffect with Value 9 arrives as sound effect 3.
        send(order("Pause"));
        send(order("Play next"));
        send(order("AdjustEffect").putExtra("Value", 9));
        assertEquals(WrapDataHelper.TYPE_PLAY_STATE, events.get(0).type);
        assertEquals(false, events.get(0).object);
        assertEquals(WrapDataHelper.TYPE_NEXT_SONG, events.get(1).type);
        assertEquals(WrapDataHelper.TYPE_SOUND_EFFECTS, events.get(2).type);
        assertEquals(3, events.get(2).object);
    }

    @Test
    public void volumeAndToneAreClamped() {
        // Out-of-range values are clamped: music 500 becomes 100, mic -500 becomes 0 and tone -20
        // becomes -5.
        send(order("AdjustMusicVolume").putExtra("Value", 500));
        send(order("AdjustMicVolume").putExtra("Value", -500));
        send(order("AdjustTone").putExtra("Value", -20));
        assertEquals(100, ((VolumeModel) events.get(0).object).music_volumn);
        assertEquals(0, ((VolumeModel) events.get(1).object).mic_volumn);
        assertEquals(-5, ((VolumeModel) events.get(2).object).tone);
    }

    @Test
    public void pagesSearchAndBackAreIgnoredWhileSinging() {
        // The RecordActivity is only built, not set up, and is added by hand to the app's running
        // activities so the processer treats singing as under way.
        RecordActivity singing = Robolectric.buildActivity(RecordActivity.class).get();
        List<Activity> running = TvApplication.getInstance().getRunningActivities();
        running.add(singing);
        try {
            // OpenPage, Search and Back are all dropped while singing, so nothing starts; Pause
            // still goes through, giving exactly one event.
            send(order("OpenPage").putExtra("Page", "pinyin_page"));
            send(order("Search").putExtra("Song", "晴天"));
            send(order("Back"));
            assertNull(nextStarted());
            send(order("Pause"));
            assertEquals(1, events.size());
        } finally {
            // The running list belongs to the application instance, so the built activity is
            // removed even when an assertion fails.
            running.remove(singing);
        }
    }

    @Test
    public void searchWithoutSongOrSingerToastsAndUnknownCommandsAreDropped() {
        // pack is called without the receiver. An unknown command gives null and no toast, while
        // Search with neither Song nor Artist gives null and a toast.
        DefaultOrderProcesser processer = new DefaultOrderProcesser();
        assertNull(processer.pack(order("Dance")));
        // Idling lets any toast the call queued show before the latest toast text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(processer.pack(order("Search")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂不支持这样点歌，你可以试试用歌手或者歌曲名进行搜索噢：）", ShadowToast.getTextOfLatestToast());
    }
}
