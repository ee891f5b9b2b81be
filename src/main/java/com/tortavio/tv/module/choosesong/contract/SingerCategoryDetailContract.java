package com.tortavio.tv.module.choosesong.contract;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.tortavio.tv.module.choosesong.adapter.SingerCategoryDetailAdapter;
import com.tortavio.tv.module.choosesong.model.SingerModel;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.widgets.PageSelector;

/**
 * Singers of one category, a page at a time, filtered by the keyboard's input.
 */
public interface SingerCategoryDetailContract {

    interface ISingerCategoryDetailView {
        Context getContext();

        Lifecycle getLifecycle();

        void setPresenter(ISingerCategoryDetailPresenter presenter);

        void setAdapter(SingerCategoryDetailAdapter adapter);

        SongListArguments getArgs();

        /** Shows the number of singers found. */
        void setTitle(int owncount);

        void setSearchKey(String key);

        void setData(SingerModel data);

        /** currentPage and totalPage count from 1. */
        void changePageBtn(boolean keepFocus, int currentPage, int totalPage);

        void showLoading();

        void showContent();

        /** An empty message means no singer was found. */
        void showError(String string);
    }

    interface ISingerCategoryDetailPresenter {
        void start();

        void initPageSelector(PageSelector selector, int pageSize);

        void setSingerType(int type, String name);

        void prePage();

        void nextPage();
    }
}
