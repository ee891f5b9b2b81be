package com.tortavio.tv.module.choosesong.contract;

import android.content.Context;

import com.tortavio.tv.module.choosesong.adapter.SingerCategoryAdapter;

/**
 * The singer category grid: the view shows the adapter the presenter fills.
 */
public interface SingerChooseSongContract {

    interface ISingerChooseSongView {
        Context getContext();

        void setAdapter(SingerCategoryAdapter adapter);

        void setPresenter(ISingerChooseSongPresenter presenter);
    }

    interface ISingerChooseSongPresenter {
        void start();
    }
}
