/*
 * Loads the re-lyric categories into a horizontal tab list, selects the first of them, and loads
 * that category's songs into a vertical list. A tab click goes through selectTag, and a song click
 * opens a ReLyricFragmentDialog with the song in its arguments. mTagId holds the tag whose songs
 * are wanted, and both song callbacks compare their own tag against it, so a late answer for a tag
 * that is no longer selected is dropped. Loading uses mContent, and both errors and empty answers
 * use the mEmpty text, which showMessage fills with the server message or a default.
 */
package com.tortavio.tv.module.funplay.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.common.adapter.OnItemKeyClickListener;
import com.tortavio.tv.common.adapter.SimpleRecyclerViewAdapter;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.module.choosesong.adapter.CategoryLableAdapter;
import com.tortavio.tv.module.choosesong.model.LableModel;
import com.tortavio.tv.module.funplay.model.LyricCategorySongModel;
import com.tortavio.tv.module.funplay.model.LyricCategoryTabModel;
import com.tortavio.tv.module.funplay.ui.fragment.ReLyricFragmentDialog;
import com.tortavio.tv.widgets.CBTitleLayout;
import com.tortavio.tv.widgets.TvRecyclerView;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Songs with changed lyrics ("re-lyric"): the categories of ReLyricApi.getReLyricCategoryTabList
 * as tabs, and the chosen category's songs (getReLyricCategorySongListDetail); a song opens its
 * lyrics (ReLyricFragmentDialog), one of which is sung.
 */
public class LyricsSongCategoryActivity extends BaseActivity {

    private ViewGroup mContent;
    private TvRecyclerView mTabs;
    private TvRecyclerView mSongs;
    private TextView mEmpty;
    private CategoryLableAdapter mTabAdapter;
    private SongAdapter mSongAdapter;
    /**
     * -1 means no tag is loaded or wanted, so the first selectTag call goes through, and after a
     * failed load the same tag can be chosen again to retry.
     */
    private long mTagId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lyrics_song_category);
        ((CBTitleLayout) findViewById(R.id.simple_page_title)).setTitle(getString(R.string.page_lyrics_song_title));
        mContent = findViewById(R.id.lyrics_song_content);
        mEmpty = findViewById(R.id.lyrics_song_empty);
        mTabs = findViewById(R.id.lyrics_song_tabs);
        mTabs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTabAdapter = new CategoryLableAdapter(this);
        mTabAdapter.setType(1);
        mTabAdapter.setOnItemKeyPressedListener(new OnItemKeyClickListener<LableModel>() {
            @Override
            public void onClick(View view, LableModel item, int position) {
                // Tab clicks go through selectTag, which ignores the tag that is already selected.
                selectTag(item.getId());
            }
        });
        mTabs.setAdapter(mTabAdapter);
        mSongs = findViewById(R.id.lyrics_song_list);
        mSongs.setLayoutManager(new LinearLayoutManager(this));
        mSongAdapter = new SongAdapter(this);
        mSongAdapter.setOnItemKeyPressedListener(new OnItemKeyClickListener<LyricCategorySongModel.LyricCategorySong.Songs>() {
            @Override
            public void onClick(View view, LyricCategorySongModel.LyricCategorySong.Songs item, int position) {
                Bundle args = new Bundle();
                // putSerializable requires the song model to be Serializable; the dialog receives
                // the song under the "relyric_model" key.
                args.putSerializable("relyric_model", item);
                ReLyricFragmentDialog dialog = ReLyricFragmentDialog.newInstance();
                dialog.setArguments(args);
                dialog.show(getSupportFragmentManager(), "relyric");
            }
        });
        mSongs.setAdapter(mSongAdapter);
        loadTabs();
    }

    private void loadTabs() {
        // mContent shows the loading state until the tab request answers.
        showLoading(mContent);
        API.getInstance().getReLyricApi().getReLyricCategoryTabList(new ObjectCallback<LyricCategoryTabModel>(LyricCategoryTabModel.class) {
            @Override
            public boolean onError(HttpCall httpCall, Exception e, int id) {
                // A null exception or message leaves showMessage to use the default empty text.
                showMessage(e == null ? null : e.getMessage());
                return true;
            }

            @Override
            public void onResponse(LyricCategoryTabModel response, int id) {
                removeAllAssistanviews();
                List<LableModel> tabs = new ArrayList<>();
                // A null response or a null result gives an empty tab list, which is shown as the
                // empty message instead of tabs.
                if (response != null && response.result != null) {
                    for (LyricCategoryTabModel.LyricCategoryTagItem item : response.result) {
                        tabs.add(new LableModel(item.getId(), item.getName()));
                    }
                }
                if (tabs.isEmpty()) {
                    showMessage(null);
                    return;
                }
                mTabAdapter.clear();
                mTabAdapter.addData(tabs);
                // The first tab is selected and its songs are loaded without waiting for a click.
                selectTag(tabs.get(0).getId());
            }
        });
    }

    private void selectTag(long tagId) {
        // Choosing the current tag again does nothing, so repeated clicks don't reload the list.
        if (tagId == mTagId) {
            return;
        }
        mTagId = tagId;
        // The new selected id is stored before the redraw, so every tab is re-bound with the right
        // selection.
        mTabAdapter.setSelectedId(tagId);
        mTabAdapter.notifyDataSetChanged();
        showLoading(mContent);
        // Hides any earlier empty or error message while the new tag loads.
        mEmpty.setVisibility(View.GONE);
        API.getInstance().getReLyricApi().getReLyricCategorySongListDetail(new ObjectCallback<LyricCategorySongModel>(LyricCategorySongModel.class) {
            @Override
            public boolean onError(HttpCall httpCall, Exception e, int id) {
                // tagId is the parameter captured by this callback; a failure for a tag that has
                // already been left is ignored, so it cannot overwrite the newer tag's state.
                if (tagId != mTagId) {
                    return true;
                }
                // Resetting to -1 lets the user choose the same tag again to retry; otherwise the
                // equality check in selectTag would block it.
                mTagId = -1;
                showMessage(e == null ? null : e.getMessage());
                return true;
            }

            @Override
            public void onResponse(LyricCategorySongModel response, int id) {
                // For example, if tab 5 is chosen and then tab 7 before 5 answers, mTagId is 7, so
                // 5's answer returns here and only 7's songs are shown.
                if (tagId != mTagId) {
                    return;
                }
                removeAllAssistanviews();
                List<LyricCategorySongModel.LyricCategorySong.Songs> songs =
                        response == null || response.result == null ? null : response.result.songs;
                // The previous tag's songs are cleared before the check, so an empty answer
                // doesn't leave them on screen.
                mSongAdapter.clear();
                if (songs == null || songs.isEmpty()) {
                    mSongAdapter.notifyDataSetChanged();
                    showMessage(null);
                    return;
                }
                mSongAdapter.addData(songs);
            }
        }, String.valueOf(tagId));
    }

    /**
     * Serves both errors and empty answers; a null or empty message shows
     * R.string.lyrics_song_empty.
     */
    private void showMessage(String message) {
        removeAllAssistanviews();
        mEmpty.setText(TextUtils.isEmpty(message) ? getString(R.string.lyrics_song_empty) : message);
        mEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Rows of song name and artist; a click hands the bound song and its position to mListener,
     * the listener field inherited from SimpleRecyclerViewAdapter.
     */
    private static class SongAdapter extends SimpleRecyclerViewAdapter<SongAdapter.Holder, LyricCategorySongModel.LyricCategorySong.Songs> {

        SongAdapter(android.content.Context context) {
            super(context);
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(mInflater.inflate(R.layout.item_lyrics_song, parent, false));
        }

        class Holder extends SimpleRecyclerViewAdapter.SimpleRecyclerViewHolder<LyricCategorySongModel.LyricCategorySong.Songs> {
            private final TextView mName;
            private final TextView mArtist;

            Holder(View itemView) {
                super(itemView);
                mName = itemView.findViewById(R.id.lyrics_song_name);
                mArtist = itemView.findViewById(R.id.lyrics_song_artist);
            }

            @Override
            public void onBindView(final LyricCategorySongModel.LyricCategorySong.Songs data, final int position) {
                mName.setText(data.getSongname());
                mArtist.setText(data.getArtist());
                // The listener is wrapped by DotOnclickListener.getDotOnclickListener before it is
                // set; while mListener is null a click does nothing.
                itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClick(v, data, position);
                        }
                    }
                }));
            }
        }
    }
}
