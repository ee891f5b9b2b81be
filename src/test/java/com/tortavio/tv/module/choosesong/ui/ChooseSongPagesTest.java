/*
 * Walks the song-choosing pages on a landscape 960x540 configuration, each backed by StubServer
 * answers. first waits until a list has data and a bound holder at position 0 and returns it; next
 * reads the Intent Robolectric recorded as started. The tests go from the singer category tab to a
 * singer list to that singer's songs, from a song category to its songs, and open the rank pager,
 * checking extras unpacked with SongListArguments and the server paths requested on the way.
 */
package com.tortavio.tv.module.choosesong.ui;

import static com.tortavio.tv.testing.Home.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tortavio.tv.R;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.choosesong.ui.activity.SingerCategoryDetailActivity;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The singer, song-category and rank pages, each loading from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ChooseSongPagesTest {

    @Rule
    public StubServer stub = new StubServer();

    /**
     * Requiring a holder at position 0, not just a non-zero count, ensures the row is laid out; an
     * empty list keeps the wait going.
     */
    private static RecyclerView.ViewHolder first(RecyclerView list) throws InterruptedException {
        settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0);
    }

    /**
     * Each call takes the next recorded Intent off the queue, so calling it twice returns
     * different Intents.
     */
    private static Intent next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void singerCategoryToSingersToTheirSongs() throws Exception {
        // KEY_INDEX 1 opens the singer category tab, as the SingerCategoryDetailActivity asserted
        // next shows.
        ChooseSongActivity choose = Robolectric.buildActivity(ChooseSongActivity.class,
                new Intent().putExtra(ChooseSongActivity.KEY_INDEX, 1)).setup().get();
        first(choose.findViewById(R.id.choose_song_grid)).itemView.performClick();
        Intent singers = next(choose);
        assertEquals(SingerCategoryDetailActivity.class.getName(), singers.getComponent().getClassName());
        assertEquals("1", SongListArguments.unpack(singers.getExtras()).id);

        SingerCategoryDetailActivity category = Robolectric.buildActivity(SingerCategoryDetailActivity.class, singers).setup().get();
        RecyclerView grid = category.findViewById(R.id.fragment_singer_recycler);
        // Clicks the image layout inside the first singer row.
        first(grid).itemView.findViewById(R.id.singer_img_layout).performClick();
        // The artist search must have been requested by the time the singer grid showed its first
        // row.
        assertTrue(stub.got("/app/other/artistsearch"));
        Intent songs = next(category);
        SongListArguments singer = SongListArguments.unpack(songs.getExtras());
        // Type 1 here is the singer's song list; the song category test below expects type 2.
        assertEquals(1, singer.type);

        SongListDetailActivity detail = Robolectric.buildActivity(SongListDetailActivity.class, songs).setup().get();
        first(detail.findViewById(R.id.songlist));
        assertTrue(stub.got("/app/optimize/artist/getArtistSongList-v2"));
    }

    @Test
    public void songCategoryOpensItsSongs() throws Exception {
        ChooseSongActivity choose = Robolectric.buildActivity(ChooseSongActivity.class,
                new Intent().putExtra(ChooseSongActivity.KEY_INDEX, 2)).setup().get();
        first(choose.findViewById(R.id.choose_song_grid)).itemView.performClick();
        Intent songs = next(choose);
        assertEquals(2, SongListArguments.unpack(songs.getExtras()).type);
        SongListDetailActivity detail = Robolectric.buildActivity(SongListDetailActivity.class, songs).setup().get();
        first(detail.findViewById(R.id.songlist));
        // Only the path prefix is matched for the category song request.
        assertTrue(stub.server.requests().stream().anyMatch(r -> r.path.startsWith("/app/song/tagsonglist")));
    }

    @Test
    public void rankPagerShowsTheRankLists() throws Exception {
        FromFragmentActivity ranks = Robolectric.buildActivity(FromFragmentActivity.class,
                new Intent().putExtra(FromFragmentActivity.KEY_TYPE, "5")).setup().get();
        ViewPager pager = ranks.findViewById(R.id.ranking_pager);
        // The pager must have pages before the song list inside the rank page is looked up.
        settle(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        RecyclerView songs = ranks.findViewById(R.id.ranking_song_list).findViewById(R.id.songlist);
        first(songs);
        assertTrue(stub.got("/app/ranking/viprankingsonglist"));
    }
}
