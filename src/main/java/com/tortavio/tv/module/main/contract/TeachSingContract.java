package com.tortavio.tv.module.main.contract;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.common.base.BasePresenter;
import com.tortavio.tv.module.funplay.model.TeachSingModel;
import com.tortavio.tv.module.funplay.model.TeachSingVideoModel;
import com.tortavio.tv.module.main.adapter.TeachSingClassifyAdapter;

/** The teach-sing tab: categories on the left, a paged grid of teaching videos on the right. */
public interface TeachSingContract {

    interface View extends LifecycleOwner {
        void setPresenter(Presenter presenter);

        /** The left category list is ready. */
        void setAdapter(TeachSingClassifyAdapter adapter);

        void setData(TeachSingModel model);

        /** One page of videos of the current category arrived. */
        void loadDataSuccess(TeachSingVideoModel.VideoItemModel model);

        /** A load failed; isLeft tells the category list from the video grid. */
        void loadDataFail(String msg, boolean isLeft);

        /** The first page of a category is loading. */
        void showRightLoadingView();

        /** Lets focus move right from the category list (false pins it there). */
        void enableLabelRight(boolean enable);

        void showLoading();

        void showContent();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter {
        void setRecyclerView(RecyclerView recyclerView);
    }
}
