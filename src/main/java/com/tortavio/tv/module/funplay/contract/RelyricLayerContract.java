package com.tortavio.tv.module.funplay.contract;

import com.tortavio.tv.common.base.BasePresenter;
import com.tortavio.tv.common.base.view.LceView;
import com.tortavio.tv.module.funplay.adapter.ReLyricListAdapter;
import com.tortavio.tv.module.funplay.model.LyricCategorySongModel;
import com.tortavio.tv.module.main.model.RankTabModel;

/**
 * The re-lyric layer (ReLyricFragmentDialog): the other lyrics of one song, one of which is sung.
 */
public interface RelyricLayerContract {
    interface View extends LceView<RankTabModel, Presenter> {
        void setAdapter(ReLyricListAdapter adapter);

        int getSourceFrom();

        void showDialogLoading();

        void hideDialogLoading();
    }

    interface Presenter extends BasePresenter {
        /** The song whose lyrics are listed. */
        void setData(LyricCategorySongModel.LyricCategorySong.Songs song);

        void onDestroy();
    }
}
