/*
 * Starts SongSelectedUpdateService with a connect command, which opens a socket to the websocket
 * server that plays the phone. What the phone sends changes the queue or opens screens. Queue
 * changes only record service starts, so deliverCommands must hand them to the service before the
 * phone gets the new list.
 */
package com.tortavio.tv.module.songlist.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tortavio.stub.WebSocketStubServer;
import com.tortavio.tv.R;
import com.tortavio.tv.module.main.ui.MainActivity;
import com.tortavio.tv.module.singing.ui.activity.RecordActivity;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.ui.SongSelectedListActivity;
import com.tortavio.tv.testing.Home;
import com.tortavio.tv.testing.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The phone remote through the websocket server stand-in: the phone's changes reach the queue and the new list goes back. */
@RunWith(RobolectricTestRunner.class)
public class SongSelectedUpdateServiceTest {

    @Rule
    public StubServer stub = new StubServer();

    private WebSocketStubServer phone;
    /**
     * Set by each test's connect start and reused by deliverCommands.
     */
    private ServiceController<SongSelectedUpdateService> service;

    @Before
    public void setUp() {
        phone = stub.phone;
    }

    /** Hands the commands the app sent to the service on to it, as the system would. */
    private void deliverCommands() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Robolectric records service starts but never runs them, so each one is passed to the
            // running service here.
            service.withIntent(next).startCommand(0, 2);
        }
    }

    private boolean phoneGotList(String has, String hasNot) {
        // A list message starts with msg_type 2; a null hasNot skips that check.
        return phone.received().stream().anyMatch(m -> m.startsWith("{\"msg_type\":2,")
                && m.contains(has) && (hasNot == null || !m.contains(hasNot)));
    }

    @Test
    public void phoneDeletesASongAndGetsTheNewList() throws Exception {
        SongSelectedDataManager queue = SongSelectedDataManager.getInsatance();
        queue.clear();
        queue.addASong(SongSelectedDataManagerTest.song("s1"));
        queue.addASong(SongSelectedDataManagerTest.song("s2"));
        // Built so that the test can check the count label changes when the phone deletes a song.
        SongSelectedListActivity screen = Robolectric.buildActivity(SongSelectedListActivity.class).setup().get();

        Intent connect = new Intent().putExtra(DataSyncHelper.COMMAND_TYPE, DataSyncHelper.COMMAND_CONNECT);
        service = stub.remote.withIntent(connect).startCommand(0, 1);
        // Right after connecting, the service sends the current list to the phone.
        StubServer.await(() -> phoneGotList("\"s1\"", null));
        String path = phone.paths().get(0);
        // No user is logged in, so tvid and token are empty in the connect path.
        assertTrue(path, path.startsWith("/ws?type=1&id=") && path.contains("&tvid=&token=&is_mv="));

        SongItemData first = queue.getAllData().get(0);
        // A msg_type 12 message with the id and the entry's own time removes that entry, so the
        // time is read from the queue.
        phone.send("{\"msg_type\":12,\"msg_body\":{\"id\":\"s1\",\"time\":" + first.getTime() + "}}");
        StubServer.await(() -> queue.getAllCount() == 1);
        assertEquals("s2", queue.getAllData().get(0).getId());
        assertEquals("已点 1/99", ((TextView) screen.findViewById(R.id.song_selected_count)).getText().toString());

        // The deletion recorded an update command; delivering it sends the list that now lacks s1.
        deliverCommands();
        StubServer.await(() -> phoneGotList("\"s2\"", "\"s1\""));
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    public void phoneSingThisOpensTheSingingScreenFromTheHome() throws Exception {
        MainActivity home = Home.start();
        Intent connect = new Intent().putExtra(DataSyncHelper.COMMAND_TYPE, DataSyncHelper.COMMAND_CONNECT);
        service = stub.remote.withIntent(connect).startCommand(0, 1);
        StubServer.await(() -> !phone.received().isEmpty());

        // A msg_type 1 message naming a song makes the home start RecordActivity with that song
        // under key_song.
        phone.send("{\"msg_type\":1,\"msg_body\":{\"id\":\"10006\",\"songname\":\"光辉岁月\"}}");
        StubServer.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent sing = shadowOf(home).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), sing.getComponent().getClassName());
        SongItemData song = sing.getParcelableExtra("key_song");
        assertEquals("10006", song.getId());
        assertEquals(23, song.source);
    }
}
