/*
 * Pages through the star chorus list: start() loads page 1, and the load-more listener wired in
 * setRecyclerView() asks for mPage + 1. setRecyclerView() does nothing while mAdapter is null, so
 * it must run after start() or load-more is never wired. loadPage() moves mPage forward when it
 * sends a request and moves it back when a later page fails. onPageLoaded() then decides whether
 * more pages remain. A click maps the item to a SongItemData flagged as a chorus, and either
 * queues it or opens RecordActivity with it.
 */
package com.tortavio.tv.module.main.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.api.BaseAPI;
import com.tortavio.tv.common.adapter.OnItemKeyClickListener;
import com.tortavio.tv.module.choosesong.event.SongListAddAnimationEvent;
import com.tortavio.tv.module.main.adapter.StarChorusAdapter;
import com.tortavio.tv.module.main.contract.StarChorusContract;
import com.tortavio.tv.module.main.model.StarChorusModel;
import com.tortavio.tv.module.singing.ui.activity.RecordActivity;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.service.SongSelectedDataManager;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Loads the star chorus list page by page (ChooseSongApi.getStarChorusList, /app/other/chorus)
 * into the grid, and sings or queues the chorus an item asks for. It is subscribed to EventBus
 * between ON_START and ON_STOP, and drops its pending request when the view stops.
 */
public class StarChorusPresenter implements StarChorusContract.Presenter, OnItemKeyClickListener<StarChorusModel> {

    private static final String TAG = "StarChorusPresenter";
    /**
     * Used both as the requested page size and in the end test: a page shorter than 16 is taken as
     * the last one.
     */
    private static final int PAGE_SIZE = 16;
    /** Item action codes of StarChorusAdapter: sing now, add to the song queue. */
    private static final int ACTION_PLAY = 1;
    private static final int ACTION_ADD = 4;

    private final StarChorusContract.View mView;
    private StarChorusAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /** The last page asked for. */
    private int mPage = 1;

    public StarChorusPresenter(StarChorusContract.View view) {
        mView = view;
        mView.setPresenter(this);
        // The view supplies its own lifecycle, so the observer always follows the view rather than
        // the presenter.
        mView.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            void onStart() {
                if (!EventBus.getDefault().isRegistered(StarChorusPresenter.this)) {
                    EventBus.getDefault().register(StarChorusPresenter.this);
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            void onStop() {
                EventBus.getDefault().unregister(StarChorusPresenter.this);
                // Drops the requests sent under TAG, which is the tag loadPage() passes with every
                // page request.
                BaseAPI.cancel(TAG);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy() {
                mView.getLifecycle().removeObserver(this);
            }
        });
    }

    @Override
    public void start() {
        if (mAdapter == null) {
            // The adapter is created once, but it is re-set on the view and reloaded from page 1
            // on each start(), so its data is replaced by setNewData.
            mAdapter = new StarChorusAdapter(mView.getContext(), mView.getFragment());
            mAdapter.setOnItemKeyPressedListener(this);
        }
        mView.setAdapter(mAdapter);
        loadPage(1);
    }

    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // The listener is attached only when an adapter already exists.
        if (mAdapter != null) {
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // mPage is read when load-more fires, so a rolled-back page is asked for
                    // again.
                    loadPage(mPage + 1);
                }
            }, recyclerView);
        }
    }

    private void loadPage(final int page) {
        // A new page request replaces any pending one with the same tag, so responses for two
        // pages do not interleave.
        BaseAPI.cancel(TAG);
        // mPage is advanced before the response arrives; onError moves it back for pages after the
        // first.
        mPage = page;
        API.getInstance().getChooseSongApi().getStarChorusList(TAG, page, PAGE_SIZE,
                new ObjectCallback<StarChorusModel.Page>("result", StarChorusModel.Page.class) {
                    @Override
                    public boolean onError(HttpCall httpCall, Exception e, int id) {
                        // A failed first page replaces the grid with the error; a failed later
                        // page keeps the rows already shown.
                        if (page == 1) {
                            mView.showError(e.getMessage());
                        } else {
                            // The next bind at the end of the grid asks for this page again.
                            mPage = page - 1;
                            // Ends the loading state so load-more can fire again.
                            mAdapter.loadMoreComplete();
                        }
                        return true;
                    }

                    @Override
                    public void onResponse(StarChorusModel.Page response, int id) {
                        onPageLoaded(page, response);
                    }
                });
    }

    private void onPageLoaded(int page, StarChorusModel.Page response) {
        List<StarChorusModel> list = response == null ? null : response.list;
        if (page == 1) {
            // An empty or missing first page shows the error and skips the end test, leaving
            // load-more untouched.
            if (list == null || list.isEmpty()) {
                mView.showError(null);
                return;
            }
            // The total is set before the data, so the end test below compares against this
            // response's count.
            mAdapter.setTotalCount(response.total);
            mAdapter.setNewData(list);
            mView.showContent();
            mView.onSetNewData();
        } else if (list != null && !list.isEmpty()) {
            mAdapter.addData(list);
        }
        // For example, with a total of 40, pages hold 16, 16 and 8 items, and the third page ends
        // the list because 8 < 16. With a total of 32, the second page ends it, since 32 >= 32,
        // and no third request is sent.
        boolean end = list == null || list.size() < PAGE_SIZE || mAdapter.getData().size() >= mAdapter.getTotalCount();
        if (end) {
            mAdapter.loadMoreEnd(true);
            mView.showFootView();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View view, StarChorusModel model, int action) {
        // Id 0 marks an empty placeholder cell, so clicks on it do nothing.
        if (model == null || model.getId() == 0) {
            return;
        }
        SongItemData song = toSong(model);
        // Action codes other than ACTION_ADD and ACTION_PLAY are ignored.
        if (action == ACTION_ADD) {
            // A false return from addASong is shown with the queue-full message.
            if (SongSelectedDataManager.getInsatance().addASong(song)) {
                ToastUtil.showToast(R.string.star_chorus_added);
            } else {
                ToastUtil.showToast(R.string.star_chorus_queue_full);
            }
        } else if (action == ACTION_PLAY) {
            // With no clicked view, the presenter's view supplies the context.
            Context context = view != null ? view.getContext() : mView.getContext();
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_song", song);
            JumpUtils.jumpActivity(context, RecordActivity.class, bundle);
        }
    }

    /** The song of a star chorus, sung as a duet. */
    private static SongItemData toSong(StarChorusModel model) {
        SongItemData song = new SongItemData();
        song.setId(String.valueOf(model.getId()));
        song.songname = model.getName();
        song.artist = model.getArtistName();
        song.icon = model.getPic();
        song.isVip = model.getIsVip();
        // isChorus 1 makes the song a duet with the star rather than a solo.
        song.isChorus = 1;
        return song;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SongListAddAnimationEvent event) {
        // The grid shows no queue state, so a song added elsewhere changes nothing here; the
        // handler stays because the subscriber index (MyEventBusIndex) names it.
    }
}
