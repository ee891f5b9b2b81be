/*
 * Builds the concert grid's adapter once, fetches the concert list and hands it to the view, and
 * turns a clicked concert into a Video for VideoPlayActivity. start() has to run before any click
 * can arrive, because it creates the adapter and registers this presenter as the adapter's item
 * listener. getData() can be called again to reload the list, and it cancels the earlier list
 * request before sending a new one.
 */
package com.tortavio.tv.module.main.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.app.models.ConcertVideo;
import com.tortavio.tv.app.models.Video;
import com.tortavio.tv.common.adapter.OnItemKeyClickListener;
import com.tortavio.tv.module.contert.adapter.ConcertVideoListAdapter;
import com.tortavio.tv.module.main.contract.ConcertContract;
import com.tortavio.tv.module.video.ui.VideoPlayActivity;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.JumpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the concert list (ConcertVideoApi.getConcertVideoList, /app/concert/getconcertlist) into
 * the grid and plays the concert an item asks for. The pending request is dropped when the
 * fragment stops.
 */
public class ConcertPresenter implements ConcertContract.Presenter, OnItemKeyClickListener<ConcertVideo> {

    /** sourceFrom of a concert played from the concert tab (the concert deep jump also uses 4). */
    private static final int SOURCE_CONCERT = 4;

    private final ConcertContract.View mView;
    private final Fragment mFragment;
    private ConcertVideoListAdapter mAdapter;

    public ConcertPresenter(ConcertContract.View view, Fragment fragment) {
        mView = view;
        mFragment = fragment;
        mView.setPresenter(this);
        // The observer is anonymous and refers to the presenter; removing it on ON_DESTROY means
        // the fragment's lifecycle no longer holds either of them.
        fragment.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            void onStop() {
                API.getInstance().getConcertVideoApi().cancelListRequest();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy() {
                mFragment.getLifecycle().removeObserver(this);
            }
        });
    }

    @Override
    public void start() {
        // The adapter is made only once, so a later start() keeps the grid's adapter and only
        // reloads the data.
        if (mAdapter == null) {
            mAdapter = new ConcertVideoListAdapter(new ArrayList<ConcertVideo>(), mFragment);
            mAdapter.setOnItemKeyPressedListener(this);
            mView.setAdapter(mAdapter);
        }
        getData();
    }

    @Override
    public void getData() {
        mView.showLoading();
        // Cancelling first leaves at most one list request pending when getData() is called
        // repeatedly.
        API.getInstance().getConcertVideoApi().cancelListRequest();
        API.getInstance().getConcertVideoApi().getConcertVideoList(
                new ObjectCallback<ConcertVideo[]>("result", ConcertVideo[].class) {
                    @Override
                    public boolean onError(HttpCall httpCall, Exception e, int id) {
                        // A null exception message becomes "", so showError always gets non-null
                        // text.
                        mView.showError(e.getMessage() == null ? "" : e.getMessage());
                        return true;
                    }

                    @Override
                    public void onResponse(ConcertVideo[] response, int id) {
                        List<ConcertVideo> list = new ArrayList<>();
                        // A null array becomes an empty list, and it goes to loadDataSuccess
                        // rather than to showError.
                        if (response != null) {
                            list.addAll(Arrays.asList(response));
                        }
                        mView.loadDataSuccess(list);
                    }
                });
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public void onClick(View view, ConcertVideo concert, int position) {
        Video video = new Video();
        video.id = concert.getId();
        video.name = concert.getVideo_name();
        video.pic = concert.getCover_url();
        video.url = concert.getVideo_url();
        // Only the string "1" marks a VIP video; any other value, null included, gives 0.
        video.is_vip = TextUtils.equals("1", concert.is_vip()) ? 1 : 0;
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_video", video);
        bundle.putInt("sourceFrom", SOURCE_CONCERT);
        JumpUtils.jumpActivity(view.getContext(), VideoPlayActivity.class, bundle);

        HashMap<String, String> map = new HashMap<>();
        map.put("title", concert.getVideo_name());
        // The zero-based adapter position, sent as text.
        map.put("location", String.valueOf(position));
        Statistics.onEvent("concert_video_click", map);
    }
}
