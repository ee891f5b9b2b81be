package com.tortavio.tv.module.main.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.common.base.BasePresenter;
import com.tortavio.tv.module.video.adapter.VideoListAdapter;
import com.tortavio.tv.module.video.model.DanceListModel;

/** The dance tab: its grid of videos under three tabs. */
public interface DanceContract {

    interface View {
        /** Whether the view is still attached, so late answers can be dropped. */
        boolean isAdd();

        void setPresenter(Presenter presenter);

        void setAdapter(VideoListAdapter adapter);

        void setData(DanceListModel.DancePartModel data);

        void showLoading();

        void showContent();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter {
        /** Shows the videos of the tab at this position (0 to 2). */
        void selectTab(int position);

        void setRecyclerView(RecyclerView recyclerView);
    }
}
