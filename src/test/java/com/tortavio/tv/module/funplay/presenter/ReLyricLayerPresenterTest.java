package com.tortavio.tv.module.funplay.presenter;

import static com.tortavio.tv.testing.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.module.funplay.adapter.ReLyricListAdapter;
import com.tortavio.tv.module.funplay.contract.RelyricLayerContract;
import com.tortavio.tv.module.funplay.model.LyricCategorySongModel;
import com.tortavio.tv.module.main.model.RankTabModel;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The re-lyric layer lists a song's other lyrics; singing one sings the song with that lyric. */
@RunWith(RobolectricTestRunner.class)
public class ReLyricLayerPresenterTest {
    @Rule
    public StubServer stub = new StubServer();

    private ReLyricListAdapter adapter;

    @Test
    public void singsTheSongWithTheLyricChosen() throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        RelyricLayerContract.View view = new RelyricLayerContract.View() {
            @Override public void setAdapter(ReLyricListAdapter a) { adapter = a; }
            @Override public int getSourceFrom() { return 0; }
            @Override public void showDialogLoading() { }
            @Override public void hideDialogLoading() { }
            @Override public void setPresenter(RelyricLayerContract.Presenter presenter) { }
            @Override public void showLoading() { }
            @Override public void showContent() { }
            @Override public void showError(String message) { }
            @Override public void setData(RankTabModel data) { }
        };
        LyricCategorySongModel.LyricCategorySong.Songs song = new LyricCategorySongModel.LyricCategorySong.Songs();
        song.songid = "10003";
        song.songname = "朋友";
        ReLyricLayerPresenter presenter = new ReLyricLayerPresenter(view);
        presenter.setData(song);
        presenter.start();
        await(() -> adapter != null);
        assertEquals(2, adapter.getItemCount());
        assertTrue(stub.server.requests().stream().anyMatch(r -> r.path.equals("/app/funsing/funsongzrcelist") && r.query.contains("song_id=10003")));

        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 1);
        holder.itemView.findViewById(R.id.song_item_sing).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        SongItemData sung = started.getParcelableExtra("key_song");
        assertEquals("10003", sung.getId());
        assertTrue(sung.getZrc(), sung.getZrc().endsWith("/zrc/10003_1.zrc"));
    }
}
