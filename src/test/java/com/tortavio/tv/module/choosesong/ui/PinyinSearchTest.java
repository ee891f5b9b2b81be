/*
 * Drives the pinyin search page through its on-screen keyboard. keyboard() starts the activity,
 * finds the page fragment by tag "pinyin" and waits for its child keyboard fragment; results()
 * reads the right-hand song list; press() clicks a key by adapter position. One test types two
 * letters, sees a search request with the lowercase query and five results, then checks delete and
 * clear, including delete on an empty query. The other makes searches return nothing and expects
 * the empty text and six hot songs.
 */
package com.tortavio.tv.module.choosesong.ui;

import static com.tortavio.tv.testing.Home.settle;
import static com.tortavio.tv.testing.Home.settleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.tv.R;
import com.tortavio.tv.module.choosesong.ui.activity.PinYinChooseSongActivity;
import com.tortavio.tv.module.keyboard.ui.KeyboardFragment;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pinyin page: keys edit the query, each edit searches, and the results list shows the answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class PinyinSearchTest {

    @Rule
    public StubServer stub = new StubServer();

    private PinYinChooseSongFragment page;

    private KeyboardFragment keyboard() throws InterruptedException {
        PinYinChooseSongActivity activity = Robolectric.buildActivity(PinYinChooseSongActivity.class).setup().get();
        // page is stored in a field because results() reads it, so keyboard() must run before
        // results().
        page = (PinYinChooseSongFragment) activity.getSupportFragmentManager().findFragmentByTag("pinyin");
        settle(() -> page.getChildFragmentManager().findFragmentByTag("keyboard") != null);
        return (KeyboardFragment) page.getChildFragmentManager().findFragmentByTag("keyboard");
    }

    private RecyclerView results() {
        return page.getRightFragment().getView().findViewById(R.id.songlist);
    }

    private void press(KeyboardFragment keyboard, int position) {
        RecyclerView keys = keyboard.getView().findViewById(R.id.full_keyboard_rv);
        keys.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.full_keyboard_key).performClick();
    }

    @Test
    public void keysEditTheQueryAndSearch() throws Exception {
        KeyboardFragment keyboard = keyboard();
        press(keyboard, 7); // H
        press(keyboard, 10); // K
        // The input shows uppercase letters while the request below must carry the lowercase hk.
        assertEquals("HK", keyboard.getInputText().toString());
        settle(() -> stub.server.requests().stream().anyMatch(r -> r.path.equals("/app/optimize/song/search-v2") && r.query.contains("hk")));
        // The results list is expected to reach five rows for this search.
        settle(() -> results().getAdapter() != null && results().getAdapter().getItemCount() == 5);

        keyboard.getView().findViewById(R.id.delete_layout).performClick();
        assertEquals("H", keyboard.getInputText().toString());
        keyboard.getView().findViewById(R.id.clear_layout).performClick();
        assertEquals("", keyboard.getInputText().toString());
        keyboard.getView().findViewById(R.id.delete_layout).performClick(); // nothing left to delete
        assertEquals("", keyboard.getInputText().toString());
    }

    @Test
    public void noMatchShowsTheEmptyTextAndTheHotSongs() throws Exception {
        stub.server.answer("/app/optimize/song/search-v2", "{\"result\":{\"total\":0,\"songs\":[]}}");
        // Waits out the HTTP client's cache lifetime so an earlier cached search answer cannot
        // shadow the empty answer set just above.
        settleFor(HttpUtils.DEFAULT_EXPIRE);
        KeyboardFragment keyboard = keyboard();
        press(keyboard, 25); // Z
        // With no match, the results list is hidden and the empty text and hot songs take its
        // place.
        settle(() -> results().getVisibility() == View.GONE);
        TextView empty = page.getRightFragment().getView().findViewById(R.id.songlist_empty_text);
        assertEquals(page.getString(R.string.songlist_pinyin_empty), empty.getText().toString());
        assertTrue(empty.isShown());
        RecyclerView hot = page.getRightFragment().getView().findViewById(R.id.songlist_pinyin_empty_list);
        settle(() -> hot.getAdapter().getItemCount() == 6 && hot.isShown()); // the hot songs
    }
}
