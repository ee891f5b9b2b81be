/*
 * Runs the karaoke tab as two independent loads that loadData starts together. loadTop fills the
 * header pager with hot songs, and loadPlatform fills the song list one page at a time, driven by
 * the adapter's load-more callback. platformPage and loadingPlatform hold the paging state: the
 * page number only advances after a full page arrives, and refreshView checks the flag before
 * starting another load. Header pages and list rows both draw their marks through bindMarks, and
 * both event handlers redraw both views. The view tree is built once and kept across view
 * recreation, and the EventBus subscription lasts from onCreate to onDestroy.
 */
package com.tortavio.tv.module.main.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.base.LazyBaseFragment;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.databinding.HeadviewKaraokeFragmentBinding;
import com.tortavio.tv.module.account.event.MemberEvent;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.main.contract.ScrollToTopInterface;
import com.tortavio.tv.module.songlist.event.SongListMVUpdateEvent;
import com.tortavio.tv.module.songlist.helper.SongListHelper;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.widgets.TvRecyclerView1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The karaoke (KTV) tab: a TOP board of the hot songs (KaraokeApi.getHotSongList) paged five at a
 * time in the header, and below it the songs sung most on the platform
 * (KaraokeApi.getSongPlatformInfo), loaded page by page. Picking a song sings it. VIP and MV marks
 * redraw on MemberEvent and SongListMVUpdateEvent.
 */
public class KaraokeFragmentV2 extends LazyBaseFragment implements ScrollToTopInterface {

    /**
     * Songs per header page; getCount and instantiateItem both slice the hot list by this size.
     */
    private static final int TOP_PAGE_SIZE = 5;
    /**
     * Page size asked of the platform list; a shorter answer marks the end of the list.
     */
    private static final int PLATFORM_PAGE_SIZE = 20;

    private View contentView;
    private HeadviewKaraokeFragmentBinding headBinding;
    private TvRecyclerView1 songList;
    private SongAdapter adapter;
    private TopPagerAdapter topAdapter;
    private View errorView;
    private View loadingView;
    /**
     * The next platform page to request, 1-based. It is reset to 1 on every full reload.
     */
    private int platformPage = 1;
    /**
     * True while a platform request is in flight; refreshView skips reloading while it is set.
     */
    private boolean loadingPlatform;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once and reused when the pager recreates the view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_karaoke_v2, container, false);
            ViewGroup header = contentView.findViewById(R.id.karaoke_header_container);
            headBinding = HeadviewKaraokeFragmentBinding.inflate(inflater, header, true);
            initHeader();
            initList(inflater);
        } else if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // A reused view is first detached from its old parent (branch above), because a view that
        // still has a parent cannot be added to the new container.
        return contentView;
    }

    private void initHeader() {
        topAdapter = new TopPagerAdapter();
        headBinding.myVp.setAdapter(topAdapter);
        headBinding.myVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateArrows();
            }
        });
        headBinding.itemPageLeft.setOnClickListener(v -> headBinding.myVp.showPrevious());
        headBinding.itemPageRight.setOnClickListener(v -> headBinding.myVp.showNext());
        // Sets the arrows for the still-empty pager. With 0 pages, current is 0: the left arrow
        // hides since 0 > 0 is false, and the right hides since 0 < -1 is false.
        updateArrows();
    }

    private void updateArrows() {
        int count = topAdapter.getCount();
        int current = headBinding.myVp.getCurrentItem();
        headBinding.itemPageLeft.setVisibility(current > 0 ? View.VISIBLE : View.INVISIBLE);
        // The right arrow shows unless the current page is the last. For example, with 3 pages it
        // shows on pages 0 and 1 and hides on page 2.
        headBinding.itemPageRight.setVisibility(current < count - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    private void initList(LayoutInflater inflater) {
        songList = contentView.findViewById(R.id.karaoke_song_list);
        songList.setLayoutManager(new LinearLayoutManager(getContext()));
        songList.setImageLoadFragment(this);
        adapter = new SongAdapter();
        songList.setAdapter(adapter);
        // adapter.getItem may give null for a stale position; sing ignores a null song.
        adapter.setOnItemClickListener((a, view, position) -> sing(adapter.getItem(position)));
        // Load-more is bound to songList, so scrolling near its end calls loadPlatform for the
        // page in platformPage.
        adapter.setOnLoadMoreListener(this::loadPlatform, songList);
        errorView = inflater.inflate(R.layout.home_fragment_error_layout, songList, false);
        View retry = errorView.findViewById(R.id.retry_tv);
        // The error layout may lack a retry view, so its click handler is only set when one
        // exists.
        if (retry != null) {
            retry.setOnClickListener(v -> loadData());
        }
        loadingView = inflater.inflate(R.layout.home_fragment_loading_layout, songList, false);
    }

    @Override
    public void lazyInit() {
        loadData();
    }

    /** Loads again when the last load left the tab empty. */
    @Override
    public void refreshView() {
        // Reloads only when the list is empty and no platform request is pending, which keeps
        // repeated refreshes from sending duplicate first-page requests.
        if (adapter != null && adapter.getData().isEmpty() && !loadingPlatform) {
            loadData();
        }
    }

    private void loadData() {
        // Before the view is built there is no adapter to fill, so the load waits for a later
        // call.
        if (adapter == null) {
            return;
        }
        loadTop();
        platformPage = 1;
        // The loading layout shows as the empty view until the first page replaces it with rows or
        // with the error view.
        adapter.setEmptyView(loadingView);
        loadPlatform();
    }

    private void loadTop() {
        API.getInstance().getKaraokeApi().getHotSongList(getLifecycle(),
                new ObjectCallback<SongItemData[]>("result", SongItemData[].class) {
                    @Override
                    public void onResponse(SongItemData[] response, int id) {
                        if (headBinding == null) {
                            return;
                        }
                        // A null answer clears the header. setSongs copies into the pager's own
                        // list, so the fixed-size list from Arrays.asList is never changed.
                        topAdapter.setSongs(response == null ? new ArrayList<>() : Arrays.asList(response));
                        // Jumps back to the first page without animation, since the old position
                        // may not exist in the new page count.
                        headBinding.myVp.setCurrentItem(0, false);
                        updateArrows();
                    }

                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        return true;
                    }
                });
    }

    private void loadPlatform() {
        loadingPlatform = true;
        // Captures the requested page so the answer knows whether it is the first page, even if
        // platformPage changes in the meantime.
        final int page = platformPage;
        API.getInstance().getKaraokeApi().getSongPlatformInfo(getLifecycle(), page, PLATFORM_PAGE_SIZE,
                new ObjectCallback<SongItemData[]>("result", SongItemData[].class) {
                    @Override
                    public void onResponse(SongItemData[] response, int id) {
                        loadingPlatform = false;
                        List<SongItemData> songs = response == null ? new ArrayList<>() : Arrays.asList(response);
                        if (page == 1) {
                            // The songs are copied into an ArrayList because later pages are
                            // appended with addData, and the fixed-size list from Arrays.asList
                            // cannot grow.
                            adapter.setNewData(new ArrayList<>(songs));
                            if (songs.isEmpty()) {
                                adapter.setEmptyView(errorView);
                            }
                        } else {
                            adapter.addData(songs);
                        }
                        setUiLoaded(!adapter.getData().isEmpty());
                        // A short page ends paging, and loadMoreEnd(true) hides the load-more
                        // footer. Example: 20 songs on page 1 set platformPage to 2, while 7 songs
                        // end the list.
                        if (songs.size() < PLATFORM_PAGE_SIZE) {
                            adapter.loadMoreEnd(true);
                        } else {
                            platformPage = page + 1;
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        loadingPlatform = false;
                        // A failed first page shows the error view with its retry. A failed later
                        // page leaves platformPage unchanged, so the next load-more asks for the
                        // same page again.
                        if (page == 1) {
                            adapter.setEmptyView(errorView);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        return true;
                    }
                });
    }

    private void sing(SongItemData song) {
        FragmentActivity activity = getActivity();
        // Singing needs a BaseActivity host; with any other host, or a null song, nothing happens.
        if (song != null && activity instanceof BaseActivity) {
            SongListHelper.jumpSing((BaseActivity) activity, song, -1);
        }
    }

    @Override
    public void scrollToTop() {
        if (songList != null) {
            songList.scrollToPosition(0);
        }
    }

    @Override
    public boolean isScrollToTop() {
        // canScrollVertically(-1) is false when the list cannot move further up, meaning it is at
        // its top.
        return songList == null || !songList.canScrollVertically(-1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SongListMVUpdateEvent event) {
        redrawMarks();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(MemberEvent event) {
        redrawMarks();
    }

    private void redrawMarks() {
        if (adapter != null) {
            // Rebinding every row reruns bindMarks, so VIP and MV marks follow the new membership
            // or MV data.
            adapter.notifyDataSetChanged();
        }
        if (topAdapter != null) {
            // Header pages return POSITION_NONE, so this rebuilds them with fresh marks.
            topAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Fills the VIP and MV marks of a song row (ids karaoke_song_vip, karaoke_song_mv). */
    private static void bindMarks(View row, SongItemData song) {
        View vip = row.findViewById(R.id.karaoke_song_vip);
        // The VIP mark shows only for isVip == 1; any other value hides it.
        vip.setVisibility(song.isVip == 1 ? View.VISIBLE : View.GONE);
        // Paying members see the mark lit: the song is open to them.
        vip.setSelected(MemberManager.getInstance().isPayMember());
        // A song counts as having an MV if either it has a positive mvId or a non-empty mvUrl.
        boolean hasMv = song.mvId > 0 || !TextUtils.isEmpty(song.mvUrl);
        row.findViewById(R.id.karaoke_song_mv).setVisibility(hasMv ? View.VISIBLE : View.GONE);
    }

    private static class SongAdapter extends BaseQuickAdapter<SongItemData, BaseViewHolder> {
        SongAdapter() {
            super(R.layout.item_karaoke_song);
        }

        @Override
        protected void convert(BaseViewHolder helper, SongItemData item) {
            helper.setText(R.id.karaoke_song_name, item.songname);
            helper.setText(R.id.karaoke_song_singer, item.artist);
            // A zero or negative sing count leaves the count text empty instead of showing 0.
            helper.setText(R.id.karaoke_song_count, item.singCount > 0
                    ? helper.itemView.getContext().getString(R.string.karaoke_sing_count, item.singCount) : "");
            bindMarks(helper.itemView, item);
        }
    }

    /**
     * Pages of TOP_PAGE_SIZE hot songs. Each page view carries its position as tag, as
     * KaraokeTopViewPager expects.
     */
    private class TopPagerAdapter extends PagerAdapter {
        private final List<SongItemData> songs = new ArrayList<>();

        void setSongs(List<SongItemData> list) {
            songs.clear();
            songs.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Ceiling division gives one page per started group of five. For example, 12 songs
            // give (12 + 4) / 5 = 3 pages, and 0 songs give 0.
            return (songs.size() + TOP_PAGE_SIZE - 1) / TOP_PAGE_SIZE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt on every data change, so marks and songs are always current.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            LinearLayout page = new LinearLayout(container.getContext());
            page.setOrientation(LinearLayout.HORIZONTAL);
            page.setTag(position);
            // A short last page keeps the item width of a full one.
            page.setWeightSum(TOP_PAGE_SIZE);
            int start = position * TOP_PAGE_SIZE;
            // The last page stops at the list's end. With 12 songs, page 2 covers indexes 10 and
            // 11 only.
            for (int i = start; i < Math.min(start + TOP_PAGE_SIZE, songs.size()); i++) {
                final SongItemData song = songs.get(i);
                View item = inflater.inflate(R.layout.item_karaoke_top_song, page, false);
                ((TextView) item.findViewById(R.id.karaoke_top_rank)).setText(String.valueOf(i + 1));
                ((TextView) item.findViewById(R.id.karaoke_song_name)).setText(song.songname);
                ((TextView) item.findViewById(R.id.karaoke_song_singer)).setText(song.artist);
                ImageView cover = item.findViewById(R.id.karaoke_top_cover);
                Glide.with(cover).load(song.icon).placeholder(R.drawable.icon_placeholder)
                        .error(R.drawable.icon_placeholder).into(cover);
                bindMarks(item, song);
                // Each item sings the song captured for it; the page's position is not looked up
                // again on click.
                item.setOnClickListener(v -> sing(song));
                page.addView(item);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem added, since that view itself serves as
            // the page's key object.
            container.removeView((View) object);
        }
    }
}
