/*
 * The dance list is fetched once in start() and kept in mData; selectTab() only records the index
 * and rebuilds the grid from mData, so switching tabs sends no request. updateList() replaces all
 * adapter data each time: first the four cells made with Video(3), Video(3), Video(3) and
 * Video(2), then the videos of tag1, tag2 or tag3 for tab 0, 1 or 2. The lifecycle hooks are
 * installed only when the view is a LifecycleOwner; otherwise the presenter never registers with
 * EventBus and never cancels its request.
 */
package com.tortavio.tv.module.main.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.app.models.Video;
import com.tortavio.tv.common.adapter.OnItemKeyClickListener;
import com.tortavio.tv.module.choosesong.event.SongListAddAnimationEvent;
import com.tortavio.tv.module.main.contract.DanceContract;
import com.tortavio.tv.module.video.adapter.VideoListAdapter;
import com.tortavio.tv.module.video.model.DanceListModel;
import com.tortavio.tv.module.video.ui.VideoPlayActivity;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.JumpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the dance hall (DanceApi.getDanceList) once and shows the selected tab's videos in the
 * view's grid, led by a row of four text cells: the tab title, two blanks and the tip. A click on
 * a video opens VideoPlayActivity. Subscribed to EventBus between ON_START and ON_STOP of a
 * lifecycle-owning view.
 */
public class DancePresenter implements DanceContract.Presenter, OnItemKeyClickListener<Video> {

    private final DanceContract.View mView;
    private VideoListAdapter mAdapter;
    private DanceListModel.DancePartModel mData;
    private int mTabIndex;

    public DancePresenter(DanceContract.View view) {
        mView = view;
        mView.setPresenter(this);
        // A view that is not a LifecycleOwner gets no observer at all.
        if (view instanceof LifecycleOwner) {
            final Lifecycle lifecycle = ((LifecycleOwner) view).getLifecycle();
            lifecycle.addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                void onStart() {
                    // ON_START fires again after every ON_STOP; EventBus throws when the same
                    // subscriber registers twice, so registration is checked first.
                    if (!EventBus.getDefault().isRegistered(DancePresenter.this)) {
                        EventBus.getDefault().register(DancePresenter.this);
                    }
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                void onStop() {
                    EventBus.getDefault().unregister(DancePresenter.this);
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                void onDestroy() {
                    // The request is cancelled only on destroy, so a response that arrives after
                    // ON_STOP still reaches the callbacks, and they check isAdd() first.
                    API.getInstance().getDanceApi().cancelRequest();
                    lifecycle.removeObserver(this);
                }
            });
        }
    }

    @Override
    public void start() {
        if (mAdapter == null) {
            // The adapter gets the view as a Fragment only when it is one; otherwise it gets null.
            mAdapter = new VideoListAdapter(new ArrayList<Video>(), mView instanceof Fragment ? (Fragment) mView : null);
            mAdapter.setOnItemKeyPressedListener(this);
            mView.setAdapter(mAdapter);
        }
        mView.showLoading();
        API.getInstance().getDanceApi().cancelRequest();
        API.getInstance().getDanceApi().getDanceList(new ObjectCallback<DanceListModel>(DanceListModel.class) {
            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                // When isAdd() is false the error is dropped and the view is left alone.
                if (mView.isAdd()) {
                    mView.showError(e == null ? null : e.getMessage());
                }
                return true;
            }

            @Override
            public void onResponse(DanceListModel response, int id) {
                if (!mView.isAdd()) {
                    return;
                }
                // A response without a result shows the error and leaves mData as it was, so an
                // earlier list survives for selectTab().
                if (response == null || response.result == null) {
                    mView.showError(null);
                    return;
                }
                mData = response.result;
                mView.setData(mData);
                updateList();
            }
        });
    }

    @Override
    public void selectTab(int position) {
        // The index is stored even before the data arrives; the first response's updateList() then
        // shows that tab.
        mTabIndex = position;
        if (mData != null) {
            updateList();
        }
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
    }

    private void updateList() {
        List<Video> videos = new ArrayList<>();
        Video title = new Video(3);
        String[] tags = mData.getTag();
        // The title cell shows tags[mTabIndex] when that tag exists; otherwise it shows the
        // section title. For example, with two tags and tab 2 selected, it falls back to
        // getTitle().
        title.setName(tags == null || mTabIndex >= tags.length ? mData.getTitle() : tags[mTabIndex]);
        videos.add(title);
        videos.add(new Video(3));
        videos.add(new Video(3));
        Video tip = new Video(2);
        // The tip cell stays without text when the view is not a Fragment or is not attached to a
        // context.
        Context context = mView instanceof Fragment ? ((Fragment) mView).getContext() : null;
        if (context != null) {
            tip.setName(context.getString(R.string.dance_fragment_tip));
        }
        videos.add(tip);
        List<Video> list = tabVideos(mData.getList(), mTabIndex);
        if (list != null) {
            videos.addAll(list);
        }
        // Clear, add and a full notify replace the whole grid, header included, on every tab
        // switch.
        mAdapter.getData().clear();
        mAdapter.addData(videos);
        mAdapter.notifyDataSetChanged();
        // The four header cells are always added, so whether the grid counts as empty is judged
        // from the tab's own list only.
        if (list == null || list.isEmpty()) {
            mView.showError(null);
        } else {
            mView.showContent();
        }
    }

    private static List<Video> tabVideos(DanceListModel.DanceModel model, int tabIndex) {
        if (model == null) {
            return null;
        }
        // Only tabs 0 to 2 have videos; any other index yields null, so the grid shows just the
        // header plus the error.
        switch (tabIndex) {
            case 0:
                return model.getTag1();
            case 1:
                return model.getTag2();
            case 2:
                return model.getTag3();
            default:
                return null;
        }
    }

    @Override
    public void onClick(View view, Video video, int position) {
        // Items that are null or have a textType other than 0 are not played and not counted.
        if (video == null || video.textType != 0) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("title", video.name);
        Statistics.onEvent("dance_button_click", map);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_video", video);
        // The dance hall plays with sourceFrom 1.
        bundle.putInt("sourceFrom", 1);
        JumpUtils.jumpActivity(view.getContext(), VideoPlayActivity.class, bundle);
    }

    /** Songs added elsewhere change nothing in the dance grid. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SongListAddAnimationEvent event) {
    }
}
