/*
 * Shows the queue of songs chosen for singing and passes row actions and the clear button to
 * SongSelectedListPresenter. The presenter is started at the end of onCreate and destroyed in
 * onDestroy. In between, it pushes each new list back through showList.
 */
package com.tortavio.tv.module.songlist.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.module.songlist.adapter.SongSelectedListAdapter;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.presenter.SongSelectedListPresenter;
import com.tortavio.tv.module.songlist.service.SongSelectedDataManager;
import com.tortavio.tv.widgets.CBTitleLayout;

import java.util.List;

/**
 * The list of songs ordered for singing (the queue, at most
 * {@link SongSelectedDataManager#MAX_SELECTED_SONGS}): each song can be sung, moved to the top or
 * deleted, and the whole list cleared. It follows changes made elsewhere, the phone included.
 */
public class SongSelectedListActivity extends BaseActivity implements SongSelectedListPresenter.View {

    private SongSelectedListPresenter mPresenter;
    private SongSelectedListAdapter mAdapter;
    private TextView mCountView;
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_selected_list);
        ((CBTitleLayout) findViewById(R.id.song_selected_title)).setTitle(getString(R.string.page_song_selected_title));
        mCountView = findViewById(R.id.song_selected_count);
        mEmptyView = findViewById(R.id.song_selected_empty);
        // Created before the row listener and the clear button that call it. It is started only
        // after the list is wired, so its first showList finds the views ready.
        mPresenter = new SongSelectedListPresenter(this, this);
        mAdapter = new SongSelectedListAdapter();
        // Each row reports one action code; a code that matches none of the three does nothing.
        mAdapter.setOnItemActionListener((action, song, position) -> {
            if (action == SongSelectedListAdapter.ACTION_SING) {
                mPresenter.sing(song);
            } else if (action == SongSelectedListAdapter.ACTION_TOP) {
                mPresenter.top(song);
            } else if (action == SongSelectedListAdapter.ACTION_DELETE) {
                mPresenter.delete(song);
            }
        });
        RecyclerView list = findViewById(R.id.song_selected_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        findViewById(R.id.song_selected_clear).setOnClickListener(v -> mPresenter.clear());
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        // Pairs with start() in onCreate and runs before the activity's own teardown.
        mPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void showList(List<SongItemData> songs, boolean singing) {
        mAdapter.setNewData(songs, singing);
        // Shows the list size next to the fixed limit, e.g. 3 songs gives 3 and MAX_SELECTED_SONGS
        // as the two format values.
        mCountView.setText(getString(R.string.song_selected_count, songs.size(), SongSelectedDataManager.MAX_SELECTED_SONGS));
        // The empty view shows only for an empty list; songs must not be null, since size() and
        // isEmpty() are called on it.
        mEmptyView.setVisibility(songs.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
