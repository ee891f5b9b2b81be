/*
 * Declares the presenter and view pairs for two song-list screens, a selected-songs list and a
 * general song list, built on BasePresenter and LceView. Each view is typed by SongListModel and
 * its own presenter, and is given a SongListAdapter through setAdapter. The view interfaces also
 * carry empty-state and count or title setters.
 */
package com.tortavio.tv.module.songlist.contract;

import com.tortavio.tv.common.base.BasePresenter;
import com.tortavio.tv.common.base.view.LceView;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.songlist.adapter.SongListAdapter;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.model.SongListModel;
import com.tortavio.tv.utils.RandomSongSelectCallBack;
import com.tortavio.tv.widgets.PageSelector;
import com.tortavio.tv.widgets.songlist.SongListNumPageView;

import java.util.List;

public interface SongListContract {
    public interface ISongSelectedlistPresenter extends BasePresenter {
        void initPageSelector(PageSelector pageSelector, int num);
        void setType(int type);
        void showRandomTipDialog(RandomSongSelectCallBack callBack);
        void clear();
    }

    public interface ISongSelectedlistView extends LceView<SongListModel, ISongSelectedlistPresenter> {
        void setAdapter(SongListAdapter adapter);
        void setCountTxt(String countTxt);
        void showEmpty();
    }

    public interface ISonglistPresenter extends BasePresenter {
        void delete();
        void get();
        void clearAll();
        /**
         * Two overloads let the same presenter drive either paging widget, PageSelector or
         * SongListNumPageView, each with a count.
         */
        void initPageSelector(PageSelector pageSelector, int num);
        void initPageSelector(SongListNumPageView pageSelector, int num);
        String getStatisticsStr(int num);
        void addAllSongs();
    }

    /**
     * Besides the LceView states, this view exposes its launch arguments and source, and has its
     * own dialog-style loading indicator and finish call.
     */
    public interface ISonglistView extends LceView<SongListModel, ISonglistPresenter> {
        SongListArguments getArgs();
        int getSourceFrom();
        String getSource();
        void setAdapter(SongListAdapter adapter);
        void setMemory(int num);
        void setTitle(boolean isShow, int position, List<SongItemData> songItemsList);
        void finish();
        void showDialogLoading();
        void hideDialogLoading();
        void showEmpty();
    }
}
