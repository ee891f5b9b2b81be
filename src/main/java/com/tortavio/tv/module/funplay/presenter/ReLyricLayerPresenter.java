/*
 * Fetches the other lyrics of one song, gives each lyric that has a non-empty zrc to
 * LyricCacheManager, and shows the list through a ReLyricListAdapter whose row clicks come back to
 * onClick here. setData must come before start, because start with no song shows an error and
 * loads nothing. mLyrics keeps the fetched list so a clicked row's position maps back to its
 * ReLyric. onClick builds a fresh SongItemData from the stored song and either queues it in
 * SongSelectedDataManager or opens singing, and onDestroy cancels requests on the lyric API.
 */
package com.tortavio.tv.module.funplay.presenter;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.module.funplay.adapter.ReLyricListAdapter;
import com.tortavio.tv.module.funplay.contract.RelyricLayerContract;
import com.tortavio.tv.module.funplay.manager.LyricCacheManager;
import com.tortavio.tv.module.funplay.model.LyricCategorySongModel;
import com.tortavio.tv.module.funplay.model.ReLyric;
import com.tortavio.tv.module.funplay.model.ReLyricListModel;
import com.tortavio.tv.module.songlist.helper.SongListHelper;
import com.tortavio.tv.module.songlist.listener.OnSongClickListener;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.service.SongSelectedDataManager;
import com.tortavio.tv.utils.ToastUtil;

import java.util.List;

/**
 * Loads the other lyrics of the layer's song (ReLyricApi.getReLyricFullList), starts caching their
 * files (LyricCacheManager), and sings or queues the song with the lyric chosen: the song gets
 * the lyric's cached file, or its url while the file is still on its way.
 */
public class ReLyricLayerPresenter implements RelyricLayerContract.Presenter, OnSongClickListener<SongItemData> {
    private final RelyricLayerContract.View mView;
    private LyricCategorySongModel.LyricCategorySong.Songs mSong;
    private ReLyricListAdapter mAdapter;
    /**
     * Same list in the same order as handed to the adapter, so an adapter position indexes it
     * directly.
     */
    private List<ReLyric> mLyrics;

    public ReLyricLayerPresenter(RelyricLayerContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void setData(LyricCategorySongModel.LyricCategorySong.Songs song) {
        mSong = song;
    }

    @Override
    public void start() {
        // Without a song there is no song id to ask for, so the error view is shown at once.
        if (mSong == null) {
            mView.showError(null);
            return;
        }
        mView.showLoading();
        // No category is known here, so the lyrics of every category are asked for.
        API.getInstance().getReLyricApi().getReLyricFullList(new ObjectCallback<ReLyricListModel>(ReLyricListModel.class) {
            @Override
            public void onResponse(ReLyricListModel response, int id) {
                // A null response, a null result and an empty result all end in the error view.
                List<ReLyric> lyrics = response == null ? null : response.result;
                if (lyrics == null || lyrics.isEmpty()) {
                    mView.showError(null);
                    return;
                }
                mLyrics = lyrics;
                for (ReLyric lyric : lyrics) {
                    // Only lyrics that have a zrc are handed to the cache; the others still appear
                    // in the list.
                    if (!TextUtils.isEmpty(lyric.getZrc())) {
                        LyricCacheManager.getInsatance().put(lyric);
                    }
                }
                mAdapter = new ReLyricListAdapter();
                mAdapter.setOnSongClickListener(ReLyricLayerPresenter.this);
                mAdapter.addData(lyrics);
                mView.setAdapter(mAdapter);
                mView.showContent();
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                mView.showError(e == null ? null : e.getMessage());
                return true;
            }
        }, "", mSong.getSongid());
    }

    /** Sing (song_item_sing) or queue (song_item_add) the song with the lyric of the row. */
    @Override
    public void onClick(View view, SongItemData data, int position) {
        SongItemData song = new SongItemData();
        song.setId(mSong.getSongid());
        song.setSongname(mSong.getSongname());
        song.setArtist(mSong.getArtist());
        song.setIcon(mSong.getPic());
        // With no list yet, or a position outside it, lyric stays null and the row's own zrc is
        // used below.
        ReLyric lyric = mLyrics != null && position >= 0 && position < mLyrics.size() ? mLyrics.get(position) : null;
        String path = lyric == null ? null : LyricCacheManager.getInsatance().getRelyricUrl(lyric);
        // getRelyricUrl's answer is used when it is non-empty; a null or empty answer falls back
        // to the zrc of the clicked row's data.
        song.setZrc(TextUtils.isEmpty(path) ? data.getZrc() : path);
        // Only the add button queues the song; any other clicked view, song_item_sing included,
        // goes on to singing.
        if (view.getId() == R.id.song_item_add) {
            // A false from addASong is reported with the list-full toast.
            if (SongSelectedDataManager.getInsatance().addASong(song)) {
                ToastUtil.showToast(view.getContext().getString(R.string.songlist_added_toast, song.songname));
            } else {
                ToastUtil.showToast(R.string.songlist_full_toast);
            }
            return;
        }
        // position is the clicked lyric row's position, passed on as it is.
        SongListHelper.jumpSing(activityOf(view.getContext()), song, position);
    }

    @Override
    public void onDestroy() {
        // Called when the layer goes away; it cancels requests of the shared ReLyricApi instance.
        API.getInstance().getReLyricApi().cancelRequest();
    }

    /**
     * Walks down the chain of ContextWrapper base contexts until it reaches a BaseActivity,
     * because a view's context can be a wrapper around the activity; returns null when the chain
     * ends without one.
     */
    private static BaseActivity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
