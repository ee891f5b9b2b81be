/*
 * Opens SongListDetailActivity as a search whose server answer has no songs, using
 * SongListArguments packed into the Intent. It waits for the singer "more" view to exist, then for
 * the window's texts to include a hot song and a hot singer from the stub answers, and checks both
 * hot lists were requested.
 */
package com.tortavio.tv.module.choosesong.ui;

import static com.tortavio.tv.testing.Home.settle;
import static com.tortavio.tv.testing.Home.texts;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.tortavio.tv.R;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.songlist.presenter.SongListPresenter;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A search with no result shows the hot songs and hot singers instead. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SearchResultEmptyTest {

    @Rule
    public StubServer stub = new StubServer();

    @Test
    public void emptyResultShowsHotSongsAndSingers() throws Exception {
        stub.server.answer("/app/optimize/other/searchNew-v2", "{\"result\":{\"total\":0,\"songs\":[]}}");
        SongListArguments args = new SongListArguments();
        args.type = SongListPresenter.TYPE_SEARCH;
        // The query text does not matter, since the search answer is fixed as empty above.
        args.extras.put("extra_song", "nothing like this");
        Intent intent = new Intent().putExtras(args.pack());
        SongListDetailActivity activity = Robolectric.buildActivity(SongListDetailActivity.class, intent).setup().get();

        settle(() -> activity.findViewById(R.id.rl_singer_more) != null);
        // getRootView lets texts search the whole window, not just the title's subtree.
        View empty = activity.findViewById(R.id.title_song_sheet_list).getRootView();
        settle(() -> texts(empty).contains("海阔天空") && texts(empty).contains("邓丽君"));
        assertTrue(stub.got("/app/ranking/hotsearchsonglist") && stub.got("/app/artist/hotlist"));
    }
}
