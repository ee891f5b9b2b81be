/*
 * Loads a paged list of car-life videos for a view and opens a player when one is clicked. The
 * constructor registers this presenter with the view and ties it to the view's lifecycle: it
 * subscribes to EventBus on ON_START, and on ON_STOP it unsubscribes and cancels pending car-life
 * requests. start() builds the adapter, shows loading and asks for page 1 of 12 for the first tab,
 * and selectTab refetches for another tab. A response that has a result is handed to the view's
 * loadDataSuccess, while a failure or a missing result goes to showError. mType keeps the last
 * requested type, which the click statistics and the player launch both use.
 */
package com.tortavio.tv.module.main.presenter;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.app.models.Video;
import com.tortavio.tv.common.adapter.OnItemKeyClickListener;
import com.tortavio.tv.module.choosesong.event.SongListAddAnimationEvent;
import com.tortavio.tv.module.main.contract.CarLifeContract;
import com.tortavio.tv.module.main.model.CarLifeModel;
import com.tortavio.tv.module.video.adapter.VideoListAdapter;
import com.tortavio.tv.module.video.ui.VideoPlayActivity;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.JumpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarLifePresenter implements CarLifeContract.Presenter, OnItemKeyClickListener<Video> {


    private static final String TAG = "StarChorusPresenter";
    private CarLifeContract.View mView;
    private VideoListAdapter mAdapter;

    /**
     * Set by getPageList when a request starts, and read by onClick and jumpPlay.
     */
    private int mType = 1;

    public CarLifePresenter(CarLifeContract.View view) {
        mView = view;
        mView.setPresenter(this);
        // The observer removes itself on ON_DESTROY, so it does not stay attached to a finished
        // view.
        mView.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            void onStart() {
                // Paired with the unregister at ON_STOP, so a view that stops and starts again
                // registers again.
                EventBus.getDefault().register(CarLifePresenter.this);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy() {
                mView.getLifecycle().removeObserver(this);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            void onStop() {
                EventBus.getDefault().unregister(CarLifePresenter.this);
                // Cancels car-life requests still in flight, so their callbacks do not reach a
                // stopped view.
                API.getInstance().getCarLifeApi().cancelRequest();
            }
        });
    }

    @Override
    public void start() {
        mAdapter = new VideoListAdapter(new ArrayList<Video>(), mView.getFragment());
        mAdapter.setOnItemKeyPressedListener(this);
        mView.setAdapter(mAdapter);
        mView.showLoading();
        // getType maps position 0 to type 3, so the first load is the first tab's list.
        getPageList(getType(0),1, 12);
    }


    public void getPageList(int type, int pageNo, int pageSize) {
        // Cancels the previous request first, so a slow reply for an earlier tab cannot replace
        // the data for the newer one.
        API.getInstance().getCarLifeApi().cancelRequest();
        this.mType = type;
        API.getInstance().getCarLifeApi().getCarLifeListByPage(String.valueOf(type),pageNo, pageSize, new ObjectCallback<CarLifeModel>(CarLifeModel.class){

            @Override
            public boolean onError(HttpCall httpCall, Exception e, int id) {
                mView.showError(e.getMessage());
                return true;
            }

            @Override
            public void onResponse(CarLifeModel response, int id) {
                CarLifeModel.CarModel carModel = response.result;
                // A reply without a result is shown as an error with no message.
                if (carModel != null) {
                    mView.loadDataSuccess(carModel);
                } else {
                    mView.showError(null);
                }
            }
        });


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SongListAddAnimationEvent event) {
    }

    private void updateList(CarLifeModel.CarModel carModel) {
        mAdapter.getData().clear();
        mAdapter.addData(carModel.list);
        mAdapter.notifyDataSetChanged();
        if (carModel.list != null && carModel.list.size() != 0) {
            mView.showContent();
        } else {
            mView.showError(null);
        }
    }

    @Override
    public void setRecyclerView(RecyclerView view) {

    }



    @Override
    public void onClick(View v, Video data, int postion) {
        jumpPlay(data);
        HashMap<String, String> map = new HashMap<>();
        map.put("title", data.name);
        map.put("category", String.valueOf(mType));
        // Joins type and position, e.g. type 3 at position 5 gives "3_5".
        map.put("location", mType + "_" + postion);
        Statistics.onEvent("car_play_click", map);
    }


    @Override
    public void selectTab(int pos) {
        int type = getType(pos);
        // The view learns the new type before its data arrives.
        mView.setSelectedType(type);
        getPageList(type, 1, 12);
    }


    private void jumpPlay(Video video) {
        // The clicked video goes to the player as a Parcelable under "key_video", and the current
        // type goes under "sourceCategory".
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_video", video);
        bundle.putInt("sourceFrom", 3);
        bundle.putInt("sourceCategory",mType);
        JumpUtils.jumpActivity(mView.getContext(), VideoPlayActivity.class, bundle);
    }

    /**
     * Maps tab position to request type in reverse order: 0→3, 1→2, 2→1, and any other position
     * →0.
     */
    private int getType(int pos){
        int type;
        switch (pos){
            case 0:
                type = 3;
                break;
            case 1:
                type = 2;
                break;
            case 2:
                type = 1;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }


}
