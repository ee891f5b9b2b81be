/*
 * Shows the dance screen: a four-column video grid whose header holds a fixed row of three
 * category tabs. The constructor creates a `DancePresenter` bound to this view. Lazy
 * initialisation starts it, and the presenter drives loading, content and error states. When
 * `setAdapter` arrives it attaches the list adapter, hands the grid to the presenter and builds
 * the tab header; this relies on `onCreateView` having already run. Launch arguments choose
 * between the main-screen layout and the zone layout, and control whether tab clicks are reported
 * and whether focus goes to the first tab.
 */
package com.tortavio.tv.module.main.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.base.LazyBaseFragment;
import com.tortavio.tv.module.funplay.model.LyricCategoryTabModel;
import com.tortavio.tv.module.main.adapter.DanceTabAdapter;
import com.tortavio.tv.module.main.contract.DanceContract;
import com.tortavio.tv.module.main.contract.OnScrollListener;
import com.tortavio.tv.module.main.contract.ScrollToTopInterface;
import com.tortavio.tv.module.main.presenter.DancePresenter;
import com.tortavio.tv.module.video.adapter.VideoListAdapter;
import com.tortavio.tv.module.video.model.DanceListModel;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.AQUtility;
import com.tortavio.tv.widgets.FocusBootLinearLayout;
import com.tortavio.tv.widgets.TvRecyclerView1;
import com.tortavio.tv.widgets.recyclerview.FocusGridLayoutManager;
import com.tortavio.tv.widgets.recyclerview.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DanceFragment extends LazyBaseFragment implements DanceContract.View, ScrollToTopInterface {

    public static final String KEY_ARGUMENTS_FROME_MAIN = "bundle_arguments_frome_main";

    private TvRecyclerView1 mRecyclerViewTab;
    private RecyclerView mRecyclerView;
    private RelativeLayout mRecyclerViewLayout;
    private FocusBootLinearLayout root;
    private VideoListAdapter adapter;
    private DancePresenter mPresenter;
    /**
     * Defaults to the main-screen layout when no arguments are given; when false, the zone layout
     * is used and tab clicks are reported to statistics.
     */
    private boolean fromeMain = true;
    private View contentView;
    /**
     * Set true in `onResume` and false in `onPause`, so scroll offsets reach the activity only
     * while this fragment is resumed.
     */
    private boolean isVisibleToUser;
    private boolean isShowData;
    private static final int COLUMN_NUM = 4;
    private boolean isActivity;

    public DanceFragment() {
        mPresenter = new DancePresenter(this);
    }

    @Override
    public boolean isAdd() {
        return isAdded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs();
    }

    private void initArgs() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // `key_is_activity` defaults to false, so automatic focus of the first tab happens
            // only when the caller sets it.
            fromeMain = bundle.getBoolean(KEY_ARGUMENTS_FROME_MAIN, fromeMain);
            isActivity = bundle.getBoolean("key_is_activity",false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the view is recreated, so `setUi` and
        // its scroll listener are attached only once per fragment instance.
        if (contentView == null) {
            contentView = inflater.inflate(fromeMain ? R.layout.fragment_dance_layout_top : R.layout.fragment_dance_layout_zone, container, false);
            setUi(contentView);
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        if (mPresenter != null && getContext()!=null && mRecyclerView!=null) {
            if(isShowData){

            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    private void setUi(View view) {
        mRecyclerViewLayout = view.findViewById(R.id.dance_recycler_layout);
        root = view.findViewById(R.id.layout_root);
        mRecyclerView = view.findViewById(R.id.dance_recycler);
        FocusGridLayoutManager manager = new FocusGridLayoutManager(getContext(), COLUMN_NUM);
        mRecyclerView.setLayoutManager(manager);
        int hSpace = (int) getResources().getDimension(R.dimen.d_32);
        int vSpace = (int) getResources().getDimension(R.dimen.d_32);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(hSpace, vSpace, 3));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                FragmentActivity activity = getActivity();
                // Forwards the grid's absolute vertical offset, not the per-event `dy`, and only
                // when the host activity implements `OnScrollListener`.
                if (activity instanceof OnScrollListener && isVisibleToUser) {
                    int verticalScrollOffset = recyclerView.computeVerticalScrollOffset();
                    ((OnScrollListener) activity).onScroll(verticalScrollOffset);
                }
            }
        });
    }


    private void initTab(VideoListAdapter adapter) {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.dance_tab_layout, null);
        mRecyclerViewTab = headerView.findViewById(R.id.dance_top_tabs);
        // The tab row cannot scroll, and `requestChildRectangleOnScreen` returns true so that
        // focusing a tab never makes the layout manager scroll to reveal it; all three tabs stay
        // fixed in place.
        mRecyclerViewTab.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
                return true;
            }
        });
        root.addFocusSearchListener(mRecyclerViewTab);
        final DanceTabAdapter adapter1 = new DanceTabAdapter();
        adapter1.setHasStableIds(true);
        adapter1.setFromMain(fromeMain);
        mRecyclerViewTab.setAdapter(adapter1);
        int hSpace = (int) getResources().getDimension(R.dimen.d_32);
        mRecyclerViewTab.addItemDecoration(new SpaceItemDecoration(hSpace, 0, 3));
        adapter1.setOnSelectItemListener(new DanceTabAdapter.OnItemSelectListener() {
            @Override
            public void onClick(View v, LyricCategoryTabModel.LyricCategoryTagItem item, int position) {
                // `position` is the adapter index of the clicked tab (0 to 2 for the fixed list)
                // and is passed to the presenter unchanged; the statistics event sends the same
                // index as a string.
                mPresenter.selectTab(position);

                if (!fromeMain) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("category", String.valueOf(position));
                    Statistics.onEvent("dance_category_click", map);
                }
            }
        });
        fillTabAdapter(adapter1);
        adapter.addHeaderView(headerView);
        // Turning clipping off on the header lets tab items draw outside the header's bounds
        // instead of being cut at its edges.
        adapter.getHeaderLayout().setClipChildren(false);
        adapter.getHeaderLayout().setClipToPadding(false);

        if(isActivity&&!TvApplication.getInstance().hasTouchScreen()){
            //舞蹈模块默认Focus到tab第一个上
            if(mRecyclerViewTab!=null){
                // Posted so it runs after the tab row has laid out its children; called straight
                // away, `getChildCount` would still be 0 and nothing would get focus. It applies
                // only on devices without a touch screen.
                mRecyclerViewTab.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mRecyclerViewTab.getChildCount()>0){
                            View childView = mRecyclerViewTab.getChildAt(0);
                            View scale = childView.findViewById(R.id.scale_layout);
                            if(scale!=null){
                                scale.requestFocus();
                            }
                        }
                    }
                });
            }

        }
    }

    private void fillTabAdapter(DanceTabAdapter adapter) {
        List<LyricCategoryTabModel.LyricCategoryTagItem> list = new ArrayList<>();
        // Three fixed tabs with empty titles, ids 1 to 3 and an image each; the list order sets
        // the positions 0 to 2 used on click.
        LyricCategoryTabModel.LyricCategoryTagItem item1 = new LyricCategoryTabModel.LyricCategoryTagItem("", 1, R.drawable.dance_tab_1);
        list.add(item1);
        LyricCategoryTabModel.LyricCategoryTagItem item2 = new LyricCategoryTabModel.LyricCategoryTagItem("", 2, R.drawable.dance_tab_2);
        list.add(item2);
        LyricCategoryTabModel.LyricCategoryTagItem item3 = new LyricCategoryTabModel.LyricCategoryTagItem("", 3, R.drawable.dance_tab_3);
        list.add(item3);
        adapter.addData(list);
    }

    @Override
    public void setData(DanceListModel.DancePartModel data) {

    }

    @Override
    public void setAdapter(VideoListAdapter adapter) {
        this.adapter = adapter;
        // Must run after `onCreateView`, because it uses `mRecyclerView` directly. The tab header
        // is built here rather than in `setUi` because it is added as a header of this adapter.
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        mPresenter.setRecyclerView(mRecyclerView);
        initTab(adapter);
    }

    @Override
    public void showLoading() {
        showLoading(mRecyclerViewLayout);
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showContent() {
        this.removeAllAssistanviews();
        mRecyclerView.setVisibility(View.VISIBLE);
        // Marks that content has been shown at least once; it is set here and read in `onResume`.
        isShowData = true;
    }

    @Override
    public void showError(String msg) {
        this.removeAllAssistanviews();
        // An empty or null message falls back to the `search_empty` string before the error view
        // is shown.
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.search_empty);
        }
        showError(mRecyclerViewLayout, msg);
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public boolean isScrollToTop() {
        // With no grid yet, this reports being at the top, so callers treat an uncreated list as
        // already scrolled up.
        return mRecyclerView == null || mRecyclerView.computeVerticalScrollOffset() == 0;
    }

    @Override
    public void lazyInit() {
        mPresenter.start();
    }

    @Override
    public void setPresenter(DanceContract.Presenter presenter) {

    }

    @Override
    public void refreshView() {
        super.refreshView();
        // Delays the full adapter refresh by 500 ms; `cannelRefreshView` removes the pending
        // runnable, so a refresh cancelled within that window never reaches the adapter.
        AQUtility.postDelayed(refreshRunnable, 500);
    }

    @Override
    public void cannelRefreshView() {
        super.cannelRefreshView();
        AQUtility.removePost(refreshRunnable);
    }

    private Runnable refreshRunnable=new Runnable() {
        @Override
        public void run() {
            // The adapter is null until `setAdapter` has been called, so a refresh posted before
            // then does nothing.
            if(adapter!=null){
                adapter.notifyDataSetChanged();

            }
        }
    };
}
