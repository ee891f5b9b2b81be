/*
 * Shows the rank lists. The root view is inflated once and reused each time the view is recreated,
 * so load runs only on the first onCreateView. load fetches the VIP zone data, and onLoaded turns
 * each rank into a pager model and a tab label that share its id. selectRank then keeps the
 * checked tab, the pager position and the child song list in step. makeArguments builds the same
 * SongListArguments for the inline song list and for the detail screen a picture opens.
 */
package com.tortavio.tv.module.choosesong.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.common.adapter.OnItemKeyClickListener;
import com.tortavio.tv.common.base.BaseFragment;
import com.tortavio.tv.databinding.ItemRankingPageLayoutBinding;
import com.tortavio.tv.module.choosesong.adapter.CategoryLableAdapter;
import com.tortavio.tv.module.choosesong.adapter.RankingCategoryAdapter;
import com.tortavio.tv.module.choosesong.event.ChooseSongSwitchEvent;
import com.tortavio.tv.module.choosesong.model.LableModel;
import com.tortavio.tv.module.choosesong.model.RankingCategoryModel;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.songlist.ui.SongListNumFragment;
import com.tortavio.tv.module.vipzone.model.RankListModel;
import com.tortavio.tv.module.vipzone.model.VipZoneBean;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.widgets.TvRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The rank lists: a row of rank tabs, a looping pager of rank pictures (two a page) and the songs
 * of the chosen rank (SongListNumFragment, SongListArguments type 13). The ranks are the rank_list
 * of the VIP module (VipZoneApi.getVipZoneDataList); a picture click opens the whole rank list.
 * With the argument {@link #KEY_MEDLEY} the songs are asked for as medleys (extra "playlist" = "1").
 */
public class RankingRecommendFragment extends BaseFragment {

    /**
     * This matches the rank tab's position in ChooseSongActivity.
     */
    public static final int INDEX = 3;
    public static final String KEY_MEDLEY = "key_ranking_medley";
    /**
     * The tag of the child song-list fragment, which is replaced whenever a different rank is
     * shown.
     */
    private static final String FRAGMENT_SONGS = "ranking_songs";

    /**
     * This root is kept across view recreations.
     */
    private View mRoot;
    private ViewGroup mContentLayout;
    private TvRecyclerView mTabs;
    private ViewPager mPager;
    private CategoryLableAdapter mTabAdapter;
    private RankingCategoryAdapter mPagerAdapter;
    /**
     * Kept in server order: entry i is tab i, and ranks 2k and 2k+1 share pager page k.
     */
    private final List<RankingCategoryModel> mData = new ArrayList<>();
    private boolean mMedley;
    /**
     * Null until the first rank is shown. It is compared in showSongs to skip rebuilding the same
     * list.
     */
    private String mShownRankId;

    @Override
    protected String getPageName() {
        return "RankingRecommendFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here. It decides whether makeArguments adds the medley extra.
        mMedley = getArguments() != null && getArguments().getBoolean(KEY_MEDLEY, false);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused root must first leave its old parent, because Android throws when adding a view
        // that already has one.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_ranking_recommend, container, false);
            initViews(mRoot);
            load();
        } else if (mRoot.getParent() != null) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
        return mRoot;
    }

    private void initViews(View root) {
        mContentLayout = root.findViewById(R.id.ranking_content_layout);
        mTabs = root.findViewById(R.id.ranking_tabs);
        mTabs.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mTabAdapter = new CategoryLableAdapter(getContext());
        mTabAdapter.setType(1);
        mTabAdapter.setOnItemKeyPressedListener(new OnItemKeyClickListener<LableModel>() {
            @Override
            public void onClick(View view, LableModel item, int position) {
                // A tab click also turns the pager to that rank's page.
                selectRank(position, true);
            }
        });
        mTabs.setAdapter(mTabAdapter);

        mPager = root.findViewById(R.id.ranking_pager);
        mPagerAdapter = new RankingCategoryAdapter(getContext()) {
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The adapter inflates a page without attaching it; the pager needs it attached.
                Object page = super.instantiateItem(container, position);
                container.addView(((ItemRankingPageLayoutBinding) page).getRoot());
                return page;
            }
        };
        mPagerAdapter.setOnItemKeyPressedListener(new OnItemKeyClickListener<RankingCategoryModel>() {
            @Override
            public void onClick(View view, RankingCategoryModel item, int position) {
                // A picture click opens the rank in SongListDetailActivity rather than in the
                // inline list.
                openRank(item);
            }
        });
        mPager.setAdapter(mPagerAdapter);
    }

    private void load() {
        showLoading(mContentLayout);
        API.getInstance().getVipZoneApi().getVipZoneDataList(false, getLifecycle(),
                new ObjectCallback<VipZoneBean>(VipZoneBean.class) {
                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        // The answer may arrive after the fragment is detached. getString would
                        // throw then, so the result is dropped.
                        if (isAdded()) {
                            removeAllAssistanviews();
                            // If there is no exception, the fixed load-error string is shown;
                            // otherwise the exception's message is shown.
                            showError(mContentLayout, e == null ? getString(R.string.ranking_load_error) : e.getMessage());
                        }
                        return true;
                    }

                    @Override
                    public void onResponse(VipZoneBean response, int id) {
                        if (isAdded()) {
                            onLoaded(response);
                        }
                    }
                });
    }

    private void onLoaded(VipZoneBean response) {
        removeAllAssistanviews();
        // A null answer, result or rank_list at any level leads to the empty message below.
        List<RankListModel> ranks = response == null || response.getResult() == null ? null : response.getResult().getRank_list();
        mData.clear();
        List<LableModel> tabs = new ArrayList<>();
        if (ranks != null) {
            for (RankListModel rank : ranks) {
                // The rank id is kept as a string in the model and as a number in the tab.
                // selectRank parses it back with Long.parseLong.
                mData.add(new RankingCategoryModel(String.valueOf(rank.getRank_id()), rank.getTitle(), rank.getPic_url()));
                tabs.add(new LableModel(rank.getRank_id(), rank.getTitle()));
            }
        }
        // When empty, the tabs and pager keep whatever they showed before, and only the message
        // changes.
        if (mData.isEmpty()) {
            showError(mContentLayout, getString(R.string.ranking_empty));
            return;
        }
        // Clearing first keeps a second load from duplicating the tabs.
        mTabAdapter.clear();
        mTabAdapter.addData(tabs);
        mPagerAdapter.setData(mData);
        // Looping pagers start in the middle, where RankingCategoryAdapter counts page 0.
        mPager.setCurrentItem(mData.size() > 2 ? Integer.MAX_VALUE / 2 : 0, false);
        // Passing false leaves the pager where it was just placed.
        selectRank(0, false);
    }

    /** Checks the rank's tab, turns the pager to its page and shows its songs. */
    private void selectRank(int index, boolean turnPager) {
        // An index outside the loaded ranks is ignored.
        if (index < 0 || index >= mData.size()) {
            return;
        }
        RankingCategoryModel model = mData.get(index);
        // The parse works because each id came from a numeric rank_id in onLoaded.
        mTabAdapter.setSelectedId(Long.parseLong(model.getId()));
        // A full refresh redraws both the old and the new checked tab.
        mTabAdapter.notifyDataSetChanged();
        // With one or two ranks there is only one page, so there is nothing to turn.
        if (turnPager && mData.size() > 2) {
            // Two ranks fit on a page, so the page count is rounded up: 5 ranks give 3 pages.
            int pages = (mData.size() + 1) / 2;
            int current = mPager.getCurrentItem();
            // Both modulo steps keep the logical page within 0..pages-1 even below the middle. For
            // example, at the middle minus 1 with 3 pages: (-1 % 3 + 3) % 3 = 2.
            int currentPage = ((current - Integer.MAX_VALUE / 2) % pages + pages) % pages;
            // The pager moves by the gap between the target page and the current one. For example,
            // rank 4 is on page 2, so from logical page 0 the pager moves forward by 2.
            mPager.setCurrentItem(current + index / 2 - currentPage, true);
        }
        showSongs(model);
    }

    private void showSongs(RankingCategoryModel model) {
        // Choosing the rank that is already shown keeps its list and its scroll position.
        if (model.getId().equals(mShownRankId)) {
            return;
        }
        mShownRankId = model.getId();
        Fragment songs = new SongListNumFragment();
        songs.setArguments(makeArguments(model).pack());
        // Allowing state loss means a selection made after the state was saved does not throw.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.ranking_song_list, songs, FRAGMENT_SONGS)
                .commitAllowingStateLoss();
    }

    private void openRank(RankingCategoryModel model) {
        JumpUtils.jumpActivity(getContext(), SongListDetailActivity.class, makeArguments(model).pack());
        Statistics.onEvent("ranking_click", model.getTitle());
    }

    private SongListArguments makeArguments(RankingCategoryModel model) {
        SongListArguments arguments = new SongListArguments();
        arguments.type = 13;
        arguments.id = model.getId();
        arguments.title = model.getTitle();
        arguments.imgUrl = model.getPic();
        // The rank id goes both into id and into the "index" extra.
        arguments.extras.put("index", model.getId());
        if (mMedley) {
            arguments.extras.put("playlist", "1");
        }
        return arguments;
    }

    @Override
    public void onDestroy() {
        // This unregisters what onCreate registered.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(ChooseSongSwitchEvent event) {
        // A switch to this page puts the focus on the first rank tab, once the tabs exist.
        if (event != null && event.index == INDEX && mTabs != null && mTabs.getChildCount() > 0) {
            mTabs.getChildAt(0).requestFocus();
        }
    }
}
