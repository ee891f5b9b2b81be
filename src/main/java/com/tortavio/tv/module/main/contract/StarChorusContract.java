package com.tortavio.tv.module.main.contract;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.common.base.BasePresenter;
import com.tortavio.tv.module.main.adapter.StarChorusAdapter;
import com.tortavio.tv.module.main.model.StarChorusModel;

/** The star chorus tab: a paged grid of duets sung with a star. */
public interface StarChorusContract {

    interface View {
        void setPresenter(Presenter presenter);

        Lifecycle getLifecycle();

        Context getContext();

        /** The fragment that image loads follow. */
        Fragment getFragment();

        void setAdapter(StarChorusAdapter adapter);

        void setData(StarChorusModel model);

        /** The first page replaced the grid's data. */
        void onSetNewData();

        /** Every page is loaded: shows the back-to-top footer. */
        void showFootView();

        void showLoading();

        void showContent();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter {
        /** The grid that pages in more items as its last rows bind. */
        void setRecyclerView(RecyclerView recyclerView);
    }
}
