package com.tortavio.tv.module.choosesong.contract;

import android.content.Context;

import com.tortavio.tv.module.choosesong.adapter.SongCategoryAdapter;

/**
 * The song category grid: the view shows the adapter the presenter fills.
 */
public interface SongChooseSongContract {

    interface ISongChooseSongView {
        Context getContext();

        void setAdapter(SongCategoryAdapter adapter);

        void setPresenter(ISongChooseSongPresenter presenter);
    }

    interface ISongChooseSongPresenter {
        void start();
    }
}
