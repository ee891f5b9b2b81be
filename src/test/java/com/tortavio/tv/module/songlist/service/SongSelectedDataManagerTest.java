/*
 * Checks the selected-songs singleton by the ids it holds, the event types it posts on the default
 * EventBus and the service starts Robolectric records. Before each test the queue is cleared and
 * earlier service starts are drained. The test is registered on the bus only after that, so both
 * lists start empty. The last test adds songs through the search screen instead of calling the
 * queue.
 */
package com.tortavio.tv.module.songlist.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.module.choosesong.ui.ChooseSongActivity;
import com.tortavio.tv.module.main.ui.MainActivity;

import com.tortavio.tv.module.songlist.event.SongListActionEvent;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.testing.Home;
import com.tortavio.tv.testing.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The selected-songs queue: its changes, the events they post, the phone being told, and its cap. */
@RunWith(RobolectricTestRunner.class)
public class SongSelectedDataManagerTest {

    @Rule
    public StubServer stub = new StubServer();

    /**
     * A singleton that outlives each test, hence the clear in setUp.
     */
    private final SongSelectedDataManager queue = SongSelectedDataManager.getInsatance();
    /**
     * Event types in the order they were posted.
     */
    private final List<Integer> events = new ArrayList<>();

    @Subscribe
    public void onEvent(SongListActionEvent event) {
        events.add(event.type);
    }

    @Before
    public void setUp() {
        queue.clear();
        // Robolectric only records started services, so they must be drained for the count of six
        // below to hold.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
            // Drops the commands of earlier changes.
        }
        // Registering after clear keeps clear's own event out of the list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is process-wide; a registered old instance would keep receiving later
        // tests' events.
        EventBus.getDefault().unregister(this);
    }

    static SongItemData song(String id) {
        SongItemData song = new SongItemData();
        song.id = id;
        song.songname = "song " + id;
        return song;
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (SongItemData song : queue.getAllData()) {
            ids.add(song.getId());
        }
        return ids;
    }

    @Test
    public void addTopDeleteAndClearPostEventsAndTellThePhone() {
        queue.addASong(song("a"));
        queue.addASong(song("b"));
        queue.addASong(song("c"));
        // Index 2 is "c"; topping moves it to the front: [a, b, c] → [c, a, b].
        queue.topSong(queue.getAllData().get(2));
        assertEquals(Arrays.asList("c", "a", "b"), ids());
        // Index 1 is now "a".
        queue.delASong(queue.getAllData().get(1));
        assertEquals(Arrays.asList("c", "b"), ids());
        queue.clear();
        assertEquals(0, queue.getAllCount());

        // Each change posts one event: the three adds post 1, the top posts 3, and the delete and
        // the clear post 2.
        assertEquals(Arrays.asList(1, 1, 1, 3, 2, 2), events);
        int commands = 0;
        Intent next;
        // Every one of the six changes also starts SongSelectedUpdateService with
        // COMMAND_UPDATE_LIST.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            assertEquals(SongSelectedUpdateService.class.getName(), next.getComponent().getClassName());
            assertEquals(DataSyncHelper.COMMAND_UPDATE_LIST, next.getIntExtra(DataSyncHelper.COMMAND_TYPE, 0));
            commands++;
        }
        assertEquals(6, commands);
    }

    @Test
    public void queueHoldsAtMost99Songs() {
        for (int i = 0; i < SongSelectedDataManager.MAX_SELECTED_SONGS; i++) {
            assertTrue(queue.addASong(song("s" + i)));
        }
        // One more single add is refused with false, and a batch past the cap is dropped without
        // an error.
        assertFalse(queue.addASong(song("one more")));
        queue.addSongs(Arrays.asList(song("x"), song("y")));
        assertEquals(99, queue.getAllCount());
        assertFalse(queue.isSelected(song("x")));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    public void addOnAQueuedSongsRowTopsTheQueuedSong() throws Exception {
        MainActivity home = Home.start();
        home.findViewById(R.id.search).performClick();
        ChooseSongActivity search = Robolectric.buildActivity(ChooseSongActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView songs = search.findViewById(R.id.songlist);
        // Row 0 adds 10004 and row 1 adds 10006, giving [10004, 10006]; the second click on row 1
        // finds 10006 already queued and tops it.
        for (int row : new int[]{0, 1, 1}) {
            Home.settle(() -> songs.findViewHolderForAdapterPosition(row) != null);
            songs.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.songlist_item_add).performClick();
        }
        assertEquals(Arrays.asList("10006", "10004"), ids());
    }
}
