/*
 * Shows one category's singers a page at a time. The constructor binds itself to the view and
 * hooks the view's lifecycle so that it is on the default EventBus from ON_CREATE to ON_DESTROY.
 * Three inputs change the list: the singer type from setSingerType, the search key from the
 * arguments' tag or from search events, and the page from the selector or from prePage/nextPage.
 * Every request goes through load, which first cancels whatever is pending under TAG. onLoaded
 * then fills the adapter, page selector and page buttons, and records mPage and mTotalPage, which
 * prePage and nextPage read to stay within range.
 */
package com.tortavio.tv.module.choosesong.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.api.BaseAPI;
import com.tortavio.tv.common.adapter.OnItemKeyClickListener;
import com.tortavio.tv.module.choosesong.adapter.SingerCategoryDetailAdapter;
import com.tortavio.tv.module.choosesong.contract.SingerCategoryDetailContract;
import com.tortavio.tv.module.choosesong.event.ChooseSongSearchEvent;
import com.tortavio.tv.module.choosesong.model.SingerModel;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.choosesong.ui.SongListDetailActivity;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.widgets.PageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * Loads the singers of the chosen category a page at a time through ChooseSongApi.getSingerList
 * (/app/other/artistsearch: type = category id, name = the keyboard's input). The keyboard's
 * ChooseSongSearchEvent filters by name; a singer click opens its songs (SongListDetailActivity
 * type 1).
 */
public class SingerCategoryDetailPresenter implements SingerCategoryDetailContract.ISingerCategoryDetailPresenter {

    /**
     * Also the request tag: load and the ON_DESTROY handler cancel the pending singer request by
     * it.
     */
    private static final String TAG = "SingerCategoryDetailPresenter";
    private static final int DEFAULT_PAGE_SIZE = 10;

    private final SingerCategoryDetailContract.ISingerCategoryDetailView mView;
    private SingerCategoryDetailAdapter mAdapter;
    private PageSelector mSelector;
    /**
     * Replaced by initPageSelector. It also divides the server total into mTotalPage.
     */
    private int mPageSize = DEFAULT_PAGE_SIZE;
    /** 1-based page shown, and the page count of the last answer. */
    private int mPage = 1;
    /**
     * Stays 0 after an empty or missing answer, so nextPage does nothing until a non-empty page
     * arrives.
     */
    private int mTotalPage;
    /**
     * Sent to the server as its decimal string. It starts at 0 while mTypeName is null, so the
     * first setSingerType counts as a change even for type 0.
     */
    private int mType;
    private String mTypeName;
    /**
     * "" means no name filter. Incoming search keys are compared with it so a repeated key does
     * not reload.
     */
    private String mKey = "";
    /**
     * Set only in start, after mAdapter exists. Until then setSingerType and search events just
     * store their values, because onLoaded writes into mAdapter.
     */
    private boolean mStarted;

    public SingerCategoryDetailPresenter(SingerCategoryDetailContract.ISingerCategoryDetailView view) {
        mView = view;
        mView.setPresenter(this);
        // The observer is added in the constructor so the EventBus registration follows the view's
        // own lifecycle rather than start().
        mView.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
            void onCreate() {
                // EventBus throws if the same subscriber registers twice, hence the check.
                if (!EventBus.getDefault().isRegistered(SingerCategoryDetailPresenter.this)) {
                    EventBus.getDefault().register(SingerCategoryDetailPresenter.this);
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy() {
                EventBus.getDefault().unregister(SingerCategoryDetailPresenter.this);
                // Cancelling here keeps a late answer from reaching a destroyed view. The observer
                // then removes itself from the lifecycle.
                BaseAPI.cancel(TAG);
                mView.getLifecycle().removeObserver(this);
            }
        });
    }

    @Override
    public void start() {
        SongListArguments args = mView.getArgs();
        // A non-empty tag in the arguments becomes the starting search key. A null or empty tag
        // keeps the current key.
        if (args != null && !TextUtils.isEmpty(args.tag)) {
            mKey = args.tag;
        }
        // The view gets the key before the first load, so what it shows matches the request.
        mView.setSearchKey(mKey);
        mAdapter = new SingerCategoryDetailAdapter(mView.getContext());
        mAdapter.setOnItemKeyPressedListener(new OnItemKeyClickListener<SingerModel>() {
            @Override
            public void onClick(View view, SingerModel item, int position) {
                SongListArguments arguments = new SongListArguments();
                arguments.type = 1;
                arguments.id = item.getId();
                arguments.title = item.getName();
                arguments.imgUrl = item.getPic();
                // This page's source is handed on to the song list. With null arguments, source
                // stays unset.
                SongListArguments own = mView.getArgs();
                if (own != null) {
                    arguments.source = own.source;
                }
                JumpUtils.jumpActivity(mView.getContext(), SongListDetailActivity.class, arguments.pack());
                Statistics.onEvent("singer_detail_click", item.getName());
            }
        });
        mView.setAdapter(mAdapter);
        // mStarted must be true before load, because later type and key changes check it.
        mStarted = true;
        load(1, true);
    }

    @Override
    public void initPageSelector(PageSelector selector, int pageSize) {
        mSelector = selector;
        // A size of zero or less falls back to 10. For example, initPageSelector(s, 0) pages by
        // 10.
        mPageSize = pageSize > 0 ? pageSize : DEFAULT_PAGE_SIZE;
        selector.setOnPageSelectListener(new PageSelector.OnPageSelectListener() {
            @Override
            public void onPageSelect(int newPage) {
                // The selector counts pages from 0 and this class counts from 1, so selecting
                // index 2 loads page 3.
                load(newPage + 1, true);
            }
        });
    }

    @Override
    public void setSingerType(int type, String name) {
        // A new name with the same type does not reload; the name is only stored. For example,
        // with mType 5 and a name set, setSingerType(5, "b") changes nothing but mTypeName.
        boolean changed = type != mType || mTypeName == null;
        mType = type;
        mTypeName = name;
        if (mStarted && changed) {
            load(1, true);
        }
    }

    /**
     * prePage and nextPage load with keepFocus false and do nothing at the first or last page.
     */
    @Override
    public void prePage() {
        if (mPage > 1) {
            load(mPage - 1, false);
        }
    }

    @Override
    public void nextPage() {
        if (mPage < mTotalPage) {
            load(mPage + 1, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(ChooseSongSearchEvent event) {
        // A null event or null key clears the filter. The same key as now returns early, so no
        // second request is sent.
        String key = event == null || event.getKey() == null ? "" : event.getKey();
        if (key.equals(mKey)) {
            return;
        }
        mKey = key;
        mView.setSearchKey(key);
        if (mStarted) {
            load(1, true);
        }
    }

    private void load(final int page, final boolean keepFocus) {
        // The older request is dropped so a slow earlier page cannot overwrite a newer one.
        BaseAPI.cancel(TAG);
        mView.showLoading();
        API.getInstance().getChooseSongApi().getSingerList(TAG, mKey, String.valueOf(mType), page, mPageSize,
                new ObjectCallback<SingerModel.Page>("result", SingerModel.Page.class) {
                    @Override
                    public boolean onError(HttpCall httpCall, Exception e, int id) {
                        mView.showError(e == null || TextUtils.isEmpty(e.getMessage()) ? "error" : e.getMessage());
                        return true;
                    }

                    @Override
                    public void onResponse(SingerModel.Page response, int id) {
                        // page and keepFocus come from the request itself, so the view shows the
                        // page that was asked for even if mPage changed meanwhile.
                        onLoaded(page, keepFocus, response);
                    }
                });
    }

    private void onLoaded(int page, boolean keepFocus, SingerModel.Page response) {
        List<SingerModel> list = response == null ? null : response.list;
        // The larger of the server total and the list size. For example, total 0 with 7 singers
        // gives 7, which makes a title of 7 and one page.
        int total = response == null ? 0 : Math.max(response.total, list == null ? 0 : list.size());
        mView.setTitle(total);
        // On an empty result the list and selector are cleared, and mPage is left as it was.
        if (list == null || list.isEmpty()) {
            mTotalPage = 0;
            mAdapter.setData(java.util.Collections.<SingerModel>emptyList());
            if (mSelector != null) {
                mSelector.setData(0, 0);
            }
            mView.showError("");
            mView.changePageBtn(true, 0, 0);
            return;
        }
        // mPage changes only on a non-empty answer. A failed request therefore leaves prePage and
        // nextPage working from the last shown page.
        mPage = page;
        // This is ceiling division: total 23 at size 10 gives (23 + 9) / 10 = 3 pages.
        mTotalPage = (total + mPageSize - 1) / mPageSize;
        mAdapter.setData(list);
        mView.showContent();
        if (mSelector != null) {
            mSelector.setData(page - 1, mTotalPage);
        }
        mView.changePageBtn(keepFocus, page, mTotalPage);
    }
}
