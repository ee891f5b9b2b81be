package com.tortavio.tv.module.main.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.app.models.ConcertVideo;
import com.tortavio.tv.common.base.BasePresenter;
import com.tortavio.tv.module.contert.adapter.ConcertVideoListAdapter;

import java.util.List;

/** The concert tab: a grid of concert videos. */
public interface ConcertContract {

    interface View {
        void setPresenter(Presenter presenter);

        void setAdapter(ConcertVideoListAdapter adapter);

        void setData(List<ConcertVideo> list);

        /** The concert list arrived (it may be empty). */
        void loadDataSuccess(List<ConcertVideo> list);

        void showLoading();

        void showContent();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter {
        /** Loads the concert list again. */
        void getData();

        void setRecyclerView(RecyclerView recyclerView);
    }
}
