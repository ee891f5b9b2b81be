/*
 * Tests HistoryCacheManager, the singleton that stores sung songs, through SingHistoryActivity and
 * directly. The first test clears the history, adds two songs, and checks the page lists both with
 * the later one first, then that delete-all empties the list and the store. The second adds songs
 * with repeats, then builds a second manager through its private constructor by reflection and
 * expects the same id order as the live one, so the stored order must match the in-memory order.
 */
package com.tortavio.tv.module.account.ui.activity;

import static com.tortavio.tv.testing.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.module.account.manager.HistoryCacheManager;
import com.tortavio.tv.module.songlist.model.SongItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/** The sing history lists the songs sung, newest first; "delete all" forgets them. */
@RunWith(RobolectricTestRunner.class)
public class SingHistoryActivityTest {

    /**
     * Builds a minimal song; only the id is compared, and every song gets songtype 1.
     */
    private static SongItemData song(String id, String name) {
        SongItemData song = new SongItemData();
        song.setId(id);
        song.setSongname(name);
        song.songtype = 1;
        return song;
    }

    @Test
    public void listsTheSongsSungAndDeletesThemAll() throws Exception {
        // The manager is a singleton shared across tests, so each test clears it first.
        HistoryCacheManager.getInstance().deleteHistory();
        HistoryCacheManager.getInstance().addHistory(song("10003", "朋友"));
        HistoryCacheManager.getInstance().addHistory(song("10007", "童年"));

        SingHistoryActivity activity = Robolectric.buildActivity(SingHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.sing_history_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The song added last is at index 0.
        assertEquals("10007", HistoryCacheManager.getInstance().getHistoryList().get(0).getId());

        activity.findViewById(R.id.history_dele_all).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(HistoryCacheManager.getInstance().getHistoryList().isEmpty());
    }

    @Test
    public void songsSungAgainKeepTheirPlaceAfterARestart() throws Exception {
        HistoryCacheManager history = HistoryCacheManager.getInstance();
        history.deleteHistory();
        history.addHistory(song("10003", "朋友"));
        history.addHistory(song("10007", "童年"));
        history.addHistory(song("10001", "月亮代表我的心"));
        // Re-adding 10003 and 10007 exercises duplicates; the test fixes no particular order for
        // them, only that the order survives a reload.
        history.addHistory(song("10003", "朋友"));
        history.addHistory(song("10007", "童年"));

        // A fresh instance from the private constructor reads the history back as after a restart,
        // while the singleton stays untouched.
        Constructor<HistoryCacheManager> restart = HistoryCacheManager.class.getDeclaredConstructor();
        restart.setAccessible(true);
        assertEquals(ids(history.getHistoryList()), ids(restart.newInstance().getHistoryList()));
    }

    private static List<String> ids(List<SongItemData> songs) {
        List<String> ids = new ArrayList<>();
        for (SongItemData song : songs) {
            ids.add(song.getId());
        }
        return ids;
    }
}
