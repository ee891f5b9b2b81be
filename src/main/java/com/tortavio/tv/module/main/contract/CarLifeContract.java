package com.tortavio.tv.module.main.contract;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.common.base.BasePresenter;
import com.tortavio.tv.module.main.model.CarLifeModel;
import com.tortavio.tv.module.video.adapter.VideoListAdapter;

/** The car-life video list: one page of videos per type tab. */
public interface CarLifeContract {

    interface View {
        void setPresenter(Presenter presenter);

        Lifecycle getLifecycle();

        Context getContext();

        /** The fragment that image loads follow. */
        Fragment getFragment();

        void setAdapter(VideoListAdapter adapter);

        /** Marks the tab of this type (1 to 3) as the selected one. */
        void setSelectedType(int type);

        void loadDataSuccess(CarLifeModel.CarModel carModel);

        void showLoading();

        void showContent();

        void showError(String msg);
    }

    interface Presenter extends BasePresenter {
        /** Loads the list of the tab at this position (0 to 2). */
        void selectTab(int position);

        void setRecyclerView(RecyclerView recyclerView);
    }
}
