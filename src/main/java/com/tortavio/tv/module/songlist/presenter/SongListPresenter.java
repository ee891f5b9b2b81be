/*
 * start() registers on the EventBus, builds the adapter once with the row style from styleOf, and
 * calls get(), which runs load(1). load() sends request() for the list type and hands the answer
 * to onPageLoaded(), which tags the songs, works out the page count and fills or extends the
 * adapter. The view should call an initPageSelector before start(); otherwise the first page goes
 * out with the default size of 20 and no paging listener. mKeyword, mLoading, mPage and mTotal are
 * shared by the load path, the row actions and the event handlers. destroy() undoes start() and
 * cancels the list requests by mCancelTag.
 */
package com.tortavio.tv.module.songlist.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.api.BaseAPI;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.module.choosesong.event.ChooseSongSearchEvent;
import com.tortavio.tv.module.choosesong.event.SongListAddAnimationEvent;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.songlist.adapter.SongListAdapter;
import com.tortavio.tv.module.songlist.contract.SongListContract;
import com.tortavio.tv.module.songlist.event.SongListActionEvent;
import com.tortavio.tv.module.songlist.helper.SongListHelper;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.model.SongListModel;
import com.tortavio.tv.module.songlist.service.SongSelectedDataManager;
import com.tortavio.tv.module.songlist.ui.SongListListDialogFragment;
import com.tortavio.tv.utils.ToastUtil;
import com.tortavio.tv.widgets.PageSelector;
import com.tortavio.tv.widgets.songlist.SongListNumPageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the song list its view's {@link SongListArguments} name, page by page, through the
 * ChooseSongApi / KaraokeApi / CollectApi method of that list type, and handles the rows' buttons:
 * sing (SongListHelper.jumpSing), add to the selected songs (SongSelectedDataManager), collect
 * (SongListListDialogFragment) and delete from a collected list. Paging is either page by page
 * with a {@link PageSelector} or appended as the user scrolls a {@link SongListNumPageView}.
 */
public class SongListPresenter implements SongListContract.ISonglistPresenter, SongListAdapter.OnItemActionListener {
    /**
     * List types, read from args().type; the type picks the request in request(), the default row
     * style in styleOf() and whether keyword and delete events apply.
     */
    public static final int TYPE_SINGER = 1;
    public static final int TYPE_CATEGORY = 2;
    public static final int TYPE_RANK = 3;
    public static final int TYPE_SHEET = 4;
    public static final int TYPE_PINYIN = 5;
    public static final int TYPE_SEARCH = 7;
    public static final int TYPE_VIP_SHEET = 12;
    public static final int TYPE_VIP_RANK = 13;
    public static final int TYPE_GUESS = 14;
    public static final int TYPE_CHORUS = 15;
    public static final int TYPE_ALL_SHEET = 16;
    public static final int TYPE_TAG = 17;
    /** A collected song list of the user (CollectApi.getSongListDetail). */
    public static final int TYPE_COLLECT = 18;

    private static final String TAG = "SongListPresenter";
    /**
     * Used until initPageSelector gets a positive size.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    protected final SongListContract.ISonglistView mView;
    /**
     * The identity hash makes the tag differ per instance, so BaseAPI.cancel in destroy() or on a
     * new keyword stops only this presenter's list requests; the delCollectSong calls take no tag
     * and are not cancelled by it.
     */
    protected final String mCancelTag = TAG + "@" + Integer.toHexString(System.identityHashCode(this));
    protected SongListAdapter mAdapter;
    protected int mPageSize = DEFAULT_PAGE_SIZE;
    /**
     * Last page loaded; mTotal is the server's count, lowered by one for each collected song
     * deleted.
     */
    protected int mPage;
    protected int mTotal;
    protected String mKeyword = "";
    private PageSelector mPageSelector;
    private SongListNumPageView mNumPageView;
    /**
     * Row chosen with the delete button, kept by onItemAction for delete(); cleared once delete()
     * uses it.
     */
    private SongItemData mActionSong;
    private int mActionPosition = -1;
    /**
     * -1 means no style was set, so styleOf follows the list type.
     */
    private int mStyle = -1;
    /**
     * True while a page request is out; blocks later pages from being asked twice during
     * scrolling.
     */
    private boolean mLoading;

    public SongListPresenter(SongListContract.ISonglistView view) {
        mView = view;
        mView.setPresenter(this);
    }

    /** Row style of {@link SongListAdapter}; by default it follows the list type. */
    public void setStyle(int style) {
        mStyle = style;
    }

    /**
     * Falls back to a new SongListArguments so callers never need a null check.
     */
    protected SongListArguments args() {
        SongListArguments args = mView.getArgs();
        return args != null ? args : new SongListArguments();
    }

    /**
     * Any style set with setStyle wins, even 0. With none set, a list of type 15 gets STYLE_CHORUS
     * and type 4 falls to STYLE_NUM.
     */
    protected int styleOf(int type) {
        if (mStyle >= 0) {
            return mStyle;
        }
        switch (type) {
            case TYPE_CHORUS:
                return SongListAdapter.STYLE_CHORUS;
            case TYPE_COLLECT:
                return SongListAdapter.STYLE_COLLECT;
            case TYPE_VIP_SHEET:
            case TYPE_VIP_RANK:
                return SongListAdapter.STYLE_VIP;
            default:
                return SongListAdapter.STYLE_NUM;
        }
    }

    @Override
    public void start() {
        // EventBus throws when the same subscriber registers twice, so a second start() must skip
        // it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter is made once; a later start() keeps it and only reloads page 1.
        if (mAdapter == null) {
            mAdapter = new SongListAdapter(styleOf(args().type));
            mAdapter.setOnItemActionListener(this);
            mView.setAdapter(mAdapter);
        }
        get();
    }

    /** Stops the requests and the events of this presenter; the view calls it when it goes away. */
    public void destroy() {
        // Also hides the dialog loading view, which may still be up for a request that is now
        // cancelled.
        EventBus.getDefault().unregister(this);
        BaseAPI.cancel(mCancelTag);
        mView.hideDialogLoading();
    }

    @Override
    public void get() {
        // Always restarts at page 1, so the list is replaced and not appended.
        load(1);
    }

    @Override
    public void initPageSelector(PageSelector pageSelector, int num) {
        mPageSelector = pageSelector;
        // A size of 0 or less keeps the current page size.
        if (num > 0) {
            mPageSize = num;
        }
        if (pageSelector != null) {
            // The selector reports a 1-based page number, passed straight to load.
            pageSelector.setOnPageSelectListener(this::load);
        }
    }

    @Override
    public void initPageSelector(SongListNumPageView pageSelector, int num) {
        mNumPageView = pageSelector;
        if (num > 0) {
            mPageSize = num;
        }
        if (pageSelector != null) {
            // Each page asked for by scrolling is appended by onPageLoaded, since this view is
            // set.
            pageSelector.setOnLoadPageListener(this::load);
        }
    }

    @Override
    public String getStatisticsStr(int num) {
        SongListArguments args = args();
        // For example, no source, type 4 and num 3 give "songlist_4_3".
        return (args.source == null ? "songlist" : args.source) + "_" + args.type + "_" + num;
    }

    @Override
    public void addAllSongs() {
        List<SongItemData> songs = mAdapter == null ? new ArrayList<>() : mAdapter.getData();
        if (songs.isEmpty()) {
            return;
        }
        // room is how many more songs the selected list can take; with room 5 and 20 rows shown,
        // only the first 5 rows are added and the toast reports 5.
        int room = SongSelectedDataManager.MAX_SELECTED_SONGS - SongSelectedDataManager.getInsatance().getAllCount();
        if (room <= 0) {
            ToastUtil.showToast(R.string.songlist_full_toast);
            return;
        }
        List<SongItemData> toAdd = new ArrayList<>();
        for (SongItemData song : songs) {
            if (toAdd.size() >= room) {
                break;
            }
            toAdd.add(mark(song));
        }
        SongSelectedDataManager.getInsatance().addSongs(toAdd);
        ToastUtil.showToast(context().getString(R.string.songlist_added_all_toast, toAdd.size()));
        EventBus.getDefault().post(new SongListAddAnimationEvent());
    }

    /** Deletes the song last chosen with a row's delete button from the collected list. */
    @Override
    public void delete() {
        // Position and song are copied before mActionSong is cleared, so a second delete with no
        // new row chosen does nothing.
        final SongItemData song = mActionSong;
        final int position = mActionPosition;
        if (song == null) {
            return;
        }
        mActionSong = null;
        API.getInstance().getCollectApi().delCollectSong(String.valueOf(song.collectid), new ObjectCallback<Object>(Object.class) {
            @Override
            public void onResponse(Object response, int id) {
                // The row is removed only if the same object still sits at the saved position;
                // after a reload or another removal the row is left alone.
                if (mAdapter != null && mAdapter.getItem(position) == song) {
                    mAdapter.remove(position);
                }
                mTotal = Math.max(0, mTotal - 1);
                if (mAdapter != null && mAdapter.getItemCount() == 0) {
                    mView.showEmpty();
                }
                // Type 3 is ignored by this presenter's own handler for collected lists, since the
                // row is already gone.
                EventBus.getDefault().post(new SongListActionEvent(3));
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                ToastUtil.showToast(e == null ? "" : String.valueOf(e.getMessage()));
                return true;
            }
        });
    }

    /** Deletes every song shown from a collected list, or only empties the list of other types. */
    @Override
    public void clearAll() {
        if (mAdapter == null) {
            return;
        }
        if (args().type == TYPE_COLLECT) {
            // Iterates over a copy because each answer removes from the adapter's own list.
            for (SongItemData song : new ArrayList<>(mAdapter.getData())) {
                API.getInstance().getCollectApi().delCollectSong(String.valueOf(song.collectid), new ObjectCallback<Object>(Object.class) {
                    @Override
                    public void onResponse(Object response, int id) {
                        // Looked up by indexOf rather than a saved position, since earlier
                        // removals shift the indexes; requests answer in any order.
                        int index = mAdapter.getData().indexOf(song);
                        if (index >= 0) {
                            mAdapter.remove(index);
                        }
                        mTotal = Math.max(0, mTotal - 1);
                        if (mAdapter.getItemCount() == 0) {
                            mView.showEmpty();
                        }
                    }

                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        ToastUtil.showToast(e == null ? "" : String.valueOf(e.getMessage()));
                        return true;
                    }
                });
            }
            return;
        }
        // Other list types are only emptied on screen; nothing is sent to the server.
        mAdapter.setNewData(null);
        mTotal = 0;
        mView.showEmpty();
    }

    /** Loads page {@code page} (1-based): page 1 replaces the list, a later page is appended to a
     * SongListNumPageView or replaces the page shown with a PageSelector. */
    protected void load(final int page) {
        // A later page is dropped while a load runs, but page 1 always goes through, so a reload
        // or a new keyword is never lost.
        if (mLoading && page > 1) {
            return;
        }
        mLoading = true;
        if (page == 1) {
            // Only page 1 shows the loading view and, on failure, the error view; a failed later
            // page is only logged.
            mView.showLoading();
        }
        // The keyword is captured so that an answer for an older keyword, arriving after a new
        // search, is dropped.
        final String keyword = mKeyword;
        request(args(), keyword, page, new ObjectCallback<SongListModel>(SongListModel.class) {
            @Override
            public void onResponse(SongListModel response, int id) {
                mLoading = false;
                if (!keyword.equals(mKeyword)) {
                    return;
                }
                onPageLoaded(page, response);
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                mLoading = false;
                TvLog.e(TAG, "load page " + page + " failed: " + e);
                if (page == 1) {
                    mView.showError(e == null ? null : e.getMessage());
                }
                return true;
            }
        });
    }

    protected void onPageLoaded(int page, SongListModel model) {
        // A null answer is handled as an empty page with total 0.
        List<SongItemData> songs = model == null ? new ArrayList<>() : model.getSongs();
        SongListArguments args = args();
        for (SongItemData song : songs) {
            // Every song is tagged with the list type, the view's source and the list id, which
            // later travel with it to singing and the selected songs.
            song.setSource(args.type);
            song.setSourceFrom(mView.getSourceFrom());
            song.setSourceId(args.id);
        }
        mPage = page;
        mTotal = model == null ? 0 : model.getTotal();
        // Pages are rounded up: total 45 with size 20 gives (45 + 19) / 20 = 3. An unknown total
        // of 0 gives the current page as the last one.
        int pageCount = mTotal <= 0 ? page : (mTotal + mPageSize - 1) / mPageSize;
        // In scroll mode a full page hints that more may follow, so one more page is offered:
        // total 0, page 2 and 20 songs give a count of 3.
        if (mNumPageView != null && songs.size() >= mPageSize && pageCount <= page) {
            pageCount = page + 1;
        }
        if (mPageSelector != null) {
            // The selector is never given fewer than 1 page, also for an empty list.
            mPageSelector.setData(page, Math.max(pageCount, 1));
        }
        if (mNumPageView != null) {
            mNumPageView.setPageInfo(page, pageCount, mTotal);
        }
        // Page 1 replaces the rows; later pages replace them with a PageSelector and are appended
        // only in scroll mode.
        if (page == 1 || mNumPageView == null) {
            mAdapter.setNewData(songs);
        } else {
            mAdapter.addData(songs);
        }
        if (mAdapter.getItemCount() == 0) {
            mView.showEmpty();
        } else {
            mView.showContent();
        }
        mView.setData(model);
        // The title gets the rows shown so far, all pages together in scroll mode.
        mView.setTitle(mTotal > 0, page, mAdapter.getData());
    }

    /** Sends the request of the list type; every answer parses as {@link SongListModel}. */
    protected void request(SongListArguments args, String keyword, int page, ObjectCallback<SongListModel> callback) {
        API api = API.getInstance();
        boolean hasKey = keyword != null && !keyword.isEmpty();
        // Extras name the song and singer for a search opened without typed text.
        String extraSong = args.extras.get("extra_song");
        String extraSinger = args.extras.get("extra_singer");
        switch (args.type) {
            case TYPE_SINGER: {
                // A singer list uses the "key_name" extra as the singer name when present, else
                // the title; with a keyword it searches within that singer.
                String name = args.extras.containsKey("key_name") ? args.extras.get("key_name") : args.title;
                if (hasKey) {
                    api.getChooseSongApi().search(mCancelTag, keyword, args.id, name, page, mPageSize, callback);
                } else {
                    api.getChooseSongApi().getSongLsitBySinger(mCancelTag, args.id, name, page, mPageSize, callback);
                }
                break;
            }
            case TYPE_CATEGORY:
            case TYPE_TAG:
                api.getChooseSongApi().getSongLsitByCategory(mCancelTag, args.id, page, mPageSize, callback);
                break;
            case TYPE_RANK:
            case TYPE_VIP_RANK:
                api.getChooseSongApi().getVipRankListDetail(mCancelTag, args.id, page, mPageSize, callback);
                break;
            case TYPE_SEARCH:
                // The typed keyword wins; without one the song name from the extras is searched.
                api.getChooseSongApi().searchExNew(mCancelTag, null, hasKey ? keyword : extraSong, extraSinger, page, mPageSize, callback);
                break;
            case TYPE_PINYIN:
                api.getChooseSongApi().search(mCancelTag, keyword, null, null, page, mPageSize, callback);
                break;
            case TYPE_GUESS: {
                // Page is not passed here; the guess list sends only the page size, and the view's
                // lifecycle when the view has one.
                Lifecycle lifecycle = mView instanceof LifecycleOwner ? ((LifecycleOwner) mView).getLifecycle() : null;
                api.getKaraokeApi().getGuessInfo(mCancelTag, true, mPageSize, lifecycle, callback);
                break;
            }
            case TYPE_CHORUS:
                api.getChooseSongApi().getRefrainList(mCancelTag, page, mPageSize, callback);
                break;
            case TYPE_COLLECT:
                // The collect API takes an offset instead of a page: page 3 with size 20 asks from
                // item 40.
                api.getCollectApi().getSongListDetail(mCancelTag, args.id, (page - 1) * mPageSize, mPageSize, callback);
                break;
            case TYPE_SHEET:
            case TYPE_VIP_SHEET:
            case TYPE_ALL_SHEET:
            default:
                // Sheet types and any unknown type all load a recommended sheet by id.
                api.getChooseSongApi().getRecommondDetail(mCancelTag, args.id, page, mPageSize, callback);
                break;
        }
    }

    @Override
    public void onItemAction(int action, SongItemData song, int position, View view) {
        // The view remembers the row for every action, also for unknown ones.
        mView.setMemory(position);
        switch (action) {
            case SongListAdapter.ACTION_SING:
            case SongListAdapter.ACTION_SING_HIGH:
                // The activity is found from the row view's context; with none found, nothing
                // happens.
                BaseActivity activity = activityOf(view.getContext());
                if (activity != null) {
                    SongListHelper.jumpSing(activity, mark(song), position);
                }
                break;
            case SongListAdapter.ACTION_ADD:
                addSong(song);
                break;
            case SongListAdapter.ACTION_COLLECT:
            case SongListAdapter.ACTION_MORE: {
                BaseActivity host = activityOf(view.getContext());
                if (host != null) {
                    SongListListDialogFragment.CollectHelper.checkAndCollectSong(host, song, true, position, args().type);
                }
                break;
            }
            case SongListAdapter.ACTION_DELETE:
                // Kept in fields because delete() takes no arguments and reads them from there.
                mActionSong = song;
                mActionPosition = position;
                delete();
                break;
            default:
                break;
        }
    }

    private void addSong(SongItemData song) {
        if (SongSelectedDataManager.getInsatance().isSelected(song)) {
            // The row's song is not the queued entry (no queue time): top the queued one.
            for (SongItemData queued : SongSelectedDataManager.getInsatance().getAllData()) {
                if (queued.getId().equals(song.getId())) {
                    SongSelectedDataManager.getInsatance().topSong(queued);
                    break;
                }
            }
            return;
        }
        // addASong returning false is taken to mean the list is full.
        if (SongSelectedDataManager.getInsatance().addASong(mark(song))) {
            ToastUtil.showToast(context().getString(R.string.songlist_added_toast, song.songname));
            EventBus.getDefault().post(new SongListAddAnimationEvent());
        } else {
            ToastUtil.showToast(R.string.songlist_full_toast);
        }
    }

    /**
     * Changes the given song in place and returns it, so the row in the adapter carries the same
     * tags; the list id is set only when the view has a source.
     */
    private SongItemData mark(SongItemData song) {
        song.setSourceFrom(mView.getSourceFrom());
        if (mView.getSource() != null) {
            song.setSourceId(args().id);
        }
        return song;
    }

    private Context context() {
        return com.tortavio.tv.app.TvApplication.getTVApplicationContext();
    }

    /**
     * Unwraps ContextWrapper layers until an activity; an activity that is not a BaseActivity, or
     * a context that is no wrapper, gives null.
     */
    private static BaseActivity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            if (context instanceof Activity) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Searches again with the keyboard's text (the pinyin page, a search result, a singer's songs). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(ChooseSongSearchEvent event) {
        int type = args().type;
        // Only the pinyin, search and singer lists react to typed text.
        if (type != TYPE_PINYIN && type != TYPE_SEARCH && type != TYPE_SINGER) {
            return;
        }
        String key = event.getKey();
        // The same text again does not reload.
        if (key.equals(mKeyword)) {
            return;
        }
        mKeyword = key;
        // The old request is cancelled and mLoading cleared so that it cannot block later page
        // loads of the new keyword.
        BaseAPI.cancel(mCancelTag);
        mLoading = false;
        load(1);
    }

    /** The selected songs or the user changed: redraw the "added" marks; reload a collected list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SongListActionEvent event) {
        // A delete in a collected list already removed its row, so no redraw is needed.
        if (event.type == 3 && args().type == TYPE_COLLECT) {
            return;
        }
        if (mAdapter != null) {
            // Only redraws the rows shown; nothing is loaded again.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SongListAddAnimationEvent event) {
        // Redraws so a freshly added song shows its added mark.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
