/*
 * Tests the re-lyric pages and the lyric cache with StubServer answers. row waits until a list has
 * a bound holder at the given position and returns it. The first test opens the re-lyric dialog
 * for the first song, sings the lyric at position 1, and checks the started activity's song
 * carries that lyric's zrc. The second fails the category song request, expects the empty view,
 * then answers with one song and checks that pressing the first tab loads it. The third puts one
 * lyric into LyricCacheManager twice and expects a single download.
 */
package com.tortavio.tv.module.funplay.ui.activity;

import static com.tortavio.tv.testing.Home.settleFor;
import static com.tortavio.tv.testing.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.module.funplay.manager.LyricCacheManager;
import com.tortavio.tv.module.funplay.model.ReLyric;
import com.tortavio.tv.module.funplay.ui.fragment.ReLyricFragmentDialog;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A re-lyric song opens its other lyrics; singing one sings the song with that lyric. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ReLyricTest {
    @Rule
    public StubServer stub = new StubServer();

    /**
     * Works for any position because it waits until count exceeds position; position 1 needs at
     * least two items.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void singsTheSongWithTheLyricChosen() throws Exception {
        LyricsSongCategoryActivity page = Robolectric.buildActivity(LyricsSongCategoryActivity.class).setup().get();
        row(page.findViewById(R.id.lyrics_song_list), 0).itemView.performClick(); // 朋友, song 10003

        // The dialog fragment is added under tag "relyric" after the click, so the test waits for
        // it.
        await(() -> page.getSupportFragmentManager().findFragmentByTag("relyric") != null);
        ReLyricFragmentDialog dialog = (ReLyricFragmentDialog) page.getSupportFragmentManager().findFragmentByTag("relyric");
        RecyclerView lyrics = dialog.getView().findViewById(R.id.relyric_list);
        row(lyrics, 1).itemView.findViewById(R.id.song_item_sing).performClick();
        // The lyric list request must carry the clicked song's id 10003.
        assertTrue(stub.server.requests().stream().anyMatch(r -> r.path.equals("/app/funsing/funsongzrcelist") && r.query.contains("song_id=10003")));
        assertEquals(2, lyrics.getAdapter().getItemCount());

        Intent started = shadowOf(page).getNextStartedActivity();
        SongItemData sung = started.getParcelableExtra("key_song");
        assertEquals("10003", sung.getId());
        // Singing the row at position 1 must give a zrc ending in 10003_1.zrc; the zrc is also the
        // failure message.
        assertTrue(sung.getZrc(), sung.getZrc().endsWith("/10003_1.zrc"));
    }

    @Test
    public void aCategoryWhoseSongsFailedLoadsAgainWhenItsTabIsPressed() throws Exception {
        // errcode 500 makes the category's song request fail, which must show the empty view.
        stub.server.answer("/app/funsing/funtagsonglist", "{\"errcode\":500,\"errmsg\":\"busy\"}");
        LyricsSongCategoryActivity page = Robolectric.buildActivity(LyricsSongCategoryActivity.class).setup().get();
        View empty = page.findViewById(R.id.lyrics_song_empty);
        await(() -> empty.getVisibility() == View.VISIBLE);

        // The answer is changed after the failure, so the tab press has to issue a fresh request
        // to get the song.
        stub.server.answer("/app/funsing/funtagsonglist", "{\"result\":{\"songs\":[{\"songid\":\"10003\",\"songname\":\"朋友\",\"artist\":\"周华健\",\"pic\":\"\"}]}}");
        row(page.findViewById(R.id.lyrics_song_tabs), 0).itemView.performClick();
        row(page.findViewById(R.id.lyrics_song_list), 0);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void aLyricAskedForAgainWhileItDownloadsIsFetchedOnce() throws Exception {
        ReLyric lyric = new ReLyric();
        // The unique query t=again keeps this test's fetches apart from other requests for the
        // same file.
        lyric.zrc = stub.server.url() + "/zrc/10003_1.zrc?t=again";
        LyricCacheManager.getInsatance().put(lyric);
        // The second put comes while the first download may still run; the cache must not start
        // another.
        LyricCacheManager.getInsatance().put(lyric);
        await(() -> fetches("t=again") > 0);
        // Waits a further second so a late duplicate download would still be counted.
        settleFor(1000);
        assertEquals(1, fetches("t=again"));
    }

    private long fetches(String query) {
        return stub.server.requests().stream()
                .filter(r -> r.path.equals("/zrc/10003_1.zrc") && r.query != null && r.query.contains(query)).count();
    }
}
