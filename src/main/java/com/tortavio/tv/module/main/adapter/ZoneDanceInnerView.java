/*
 * Shows a dance zone as a custom LinearLayout with three image tabs above a four-column video
 * grid. Construction inflates the layout, attaches a VideoListAdapter (which also builds the tabs)
 * and requests the dance list under a per-instance tag. A response is stored in the data field and
 * rendered for tab 0. After that, focusing or clicking a tab rebuilds the grid from the stored
 * data without a new request. Clicking any video opens VideoPlayActivity, and detaching the view
 * cancels requests made under its tag.
 */
package com.tortavio.tv.module.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.api.BaseAPI;
import com.tortavio.tv.app.models.Video;
import com.tortavio.tv.common.adapter.OnItemKeyClickListener;
import com.tortavio.tv.module.funplay.model.LyricCategoryTabModel;
import com.tortavio.tv.module.main.contract.OnScrollListener;
import com.tortavio.tv.module.main.contract.ScrollToTopInterface;
import com.tortavio.tv.module.video.adapter.VideoListAdapter;
import com.tortavio.tv.module.video.model.DanceListModel;
import com.tortavio.tv.module.video.ui.VideoPlayActivity;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.widgets.FocusBootLinearLayout;
import com.tortavio.tv.widgets.FocusGroupLinearLayout;
import com.tortavio.tv.widgets.ScaleSelectItemLayout;
import com.tortavio.tv.widgets.recyclerview.FocusGridLayoutManager;
import com.tortavio.tv.widgets.recyclerview.SpaceItemDecoration;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZoneDanceInnerView extends LinearLayout implements ScrollToTopInterface, OnItemKeyClickListener<Video> {
    /**
     * View.toString includes the identity hash, so each instance gets its own tag and cancelling
     * it affects only this view's requests.
     */
    private final String TAG = toString();

    private Fragment fragment;
    private FocusBootLinearLayout root;
    private RecyclerView mRecyclerView;
    private RelativeLayout mRecyclerViewLayout;
    private VideoListAdapter mAdapter;
    private View contentView;
    private FocusGroupLinearLayout mLlTab;
    private static final int COLUMN_NUM = 4;
    /**
     * The last successful response, kept so tab switches can rebuild the list without a network
     * call.
     */
    private DanceListModel.DancePartModel data;


    /**
     * Calls super directly instead of chaining constructors so that fragment is set before init
     * passes it to VideoListAdapter.
     */
    public ZoneDanceInnerView(Fragment fragment, Context context) {
        super(context,null);
        this.fragment = fragment;
        init();
    }
    public ZoneDanceInnerView(Context context) {
        // Constructors without a Fragment leave fragment null, so the adapter is built with a null
        // fragment.
        this(context, null);
    }
    public ZoneDanceInnerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoneDanceInnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dance_layout_zone, this, true);
        setUi(contentView);
        if (mAdapter == null) {
            mAdapter = new VideoListAdapter(new ArrayList<>(), fragment);
            mAdapter.setOnItemKeyPressedListener(this);
            // setAdapter also builds the tab row, so the tabs exist only after this call.
            setAdapter(mAdapter);
        }
        // Runs last, once the adapter is in place for updateList to fill.
        getTotalList();
    }

    private void setUi(View view) {
        mRecyclerViewLayout = view.findViewById(R.id.dance_recycler_layout);
        root = view.findViewById(R.id.layout_root);
        mRecyclerView = view.findViewById(R.id.dance_recycler);
        mRecyclerView.setLayoutManager(new FocusGridLayoutManager(getContext(), COLUMN_NUM));

        int spacing1 = (int) getResources().getDimension(R.dimen.d_32);
        int spacing2 = (int) getResources().getDimension(R.dimen.d_32);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacing1, spacing2, COLUMN_NUM - 1));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Activity activity = (Activity) getContext();
                // The vertical scroll offset goes to the host only when the context's activity
                // implements OnScrollListener.
                if (activity instanceof OnScrollListener) {
                    OnScrollListener onScrollListener = (OnScrollListener) activity;
                    onScrollListener.onScroll(recyclerView.computeVerticalScrollOffset());
                }
            }
        });
    }

    private void initTab() {

        int spacing = (int) getResources().getDimension(R.dimen.d_32);
        mLlTab = findViewById(R.id.dance_top_tabs);
        List<LyricCategoryTabModel.LyricCategoryTagItem> items = fillTabAdapter();
        // Clears old tabs so calling setAdapter again does not add the tabs twice.
        mLlTab.removeAllViews();
        mLlTab.setSelectMode(true);
        for (int i = 0; i < items.size(); i++) {
            final int tabIndex = i;
            LyricCategoryTabModel.LyricCategoryTagItem tag = items.get(i);
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.dance_tab_item_layout, null);
            ScaleSelectItemLayout scaleSelectItemLayout = tabView.findViewById(R.id.scale_layout);
            ImageView imageView = tabView.findViewById(R.id.img_tab_item);
            imageView.setImageResource(tag.getImgId());
            scaleSelectItemLayout.setPerforSelect(false);
            if (i == 0) {
                // Sends left focus from the first tab to its own id, so D-pad left stays on the
                // tab row.
                scaleSelectItemLayout.setNextFocusLeftId(scaleSelectItemLayout.getId());
            } else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every tab after the first gets a left margin of d_32 as the gap between tabs.
                lp.setMargins(spacing, 0, 0, 0);
                tabView.setLayoutParams(lp);
            }

            if (i == items.size() - 1) {
                // The last tab does the same for right focus.
                scaleSelectItemLayout.setNextFocusRightId(scaleSelectItemLayout.getId());
            }
            scaleSelectItemLayout.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    // Focus alone switches the list, so moving across the tabs reloads the grid
                    // and logs an event for each tab passed.
                    if (hasFocus) {
                        onTabClick(tabIndex);
                    }
                }
            });
            scaleSelectItemLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTabClick(tabIndex);
                }
            }));

            mLlTab.addView(tabView);
        }
    }

    private void onTabClick(int tabIndex) {
        selectTab(tabIndex);
        HashMap<String, String> map = new HashMap<>();
        // The category sent is the zero-based tab index, for example "1" for the second tab.
        map.put("category", String.valueOf(tabIndex));
        Statistics.onEvent("dance_category_click", map);
    }

    /**
     * Three fixed tabs; positions 0, 1 and 2 match getTag1, getTag2 and getTag3 in getList.
     */
    private List<LyricCategoryTabModel.LyricCategoryTagItem> fillTabAdapter() {
        List<LyricCategoryTabModel.LyricCategoryTagItem> list = new ArrayList<>();
        list.add(new LyricCategoryTabModel.LyricCategoryTagItem("", 1, R.drawable.dance_tab_1));
        list.add(new LyricCategoryTabModel.LyricCategoryTagItem("", 2, R.drawable.dance_tab_2));
        list.add(new LyricCategoryTabModel.LyricCategoryTagItem("", 3, R.drawable.dance_tab_3));
        return list;
    }

    public void setAdapter(VideoListAdapter adapter) {
        // Stable ids are forced on whichever adapter is passed in before it is attached.
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        initTab();
    }

    public void showLoading() {
        // INVISIBLE hides the grid but keeps its space in the layout.
        mRecyclerView.setVisibility(INVISIBLE);
    }

    public void showContent() {
        mRecyclerView.setVisibility(VISIBLE);
    }

    public void showError(String content) {
        if (TextUtils.isEmpty(content)) {
            content = getContext().getString(R.string.search_empty);
        }
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }

    }

    @Override
    public boolean isScrollToTop() {
        return mRecyclerView == null || mRecyclerView.computeVerticalScrollOffset() == 0;
    }

    private void getTotalList() {
        // Cancels any earlier request under this tag, so only the newest response updates the
        // list.
        BaseAPI.cancel(TAG);
        API.getInstance().getDanceApi().getDanceList(TAG, new ObjectCallback<DanceListModel>(DanceListModel.class) {
            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                showError(e.getMessage());
                return true;
            }

            @Override
            public void onResponse(DanceListModel response, int id) {
                // This local shadows the field; the field is set only inside updateList.
                DanceListModel.DancePartModel data = response.result;
                if (data != null) {
                    // The first load always shows tab 0.
                    updateList(data, 0);
                } else {
                    showError(null);
                }
            }
        });
    }

    /**
     * Rebuilds the grid as four type-3 header items followed by the tab's videos. The title is the
     * tab's tag name, or the section title when tags are missing or too short; for example, with
     * two tags and tabIndex 2 it falls back to getTitle().
     */
    private void updateList(DanceListModel.DancePartModel data, int tabIndex) {
        List<Video> videos = new ArrayList<>();
        Video titleVideo = new Video((byte) 3);
        if (data.getTag() == null || tabIndex >= data.getTag().length) {
            titleVideo.setName(data.getTitle());
        } else {
            titleVideo.setName(data.getTag()[tabIndex]);
        }
        videos.add(titleVideo);
        videos.add(new Video((byte) 3));
        videos.add(new Video((byte) 3));

        Video tipVideo = new Video((byte) 3);
        tipVideo.setName(getContext().getString(R.string.dance_fragment_tip));
        tipVideo.textType = 2;
        videos.add(tipVideo);

        List<Video> list = getList(tabIndex, data.getList());
        if (list != null) {
            videos.addAll(list);
        }
        if (mAdapter != null) {
            if (mAdapter.getData() != null) {
                // The old data is cleared before the new items are added and then redrawn in full
                // with notifyDataSetChanged.
                mAdapter.getData().clear();
            }
            mAdapter.addData(videos);
            mAdapter.notifyDataSetChanged();
            // An empty or missing tab list still leaves the four header items on screen.
            if (list == null || list.size() == 0) {
                showError(null);
            } else {
                showContent();
            }
        }
        // Stored after rendering so selectTab can rebuild any tab from this response.
        this.data = data;
    }

    /**
     * Returns null for a null model or any index outside 0 to 2, which leaves only the headers.
     */
    private List<Video> getList(int tabIndex, DanceListModel.DanceModel list) {
        if (list != null) {
            if (tabIndex == 0) {
                return list.getTag1();
            } else if (tabIndex == 1) {
                return list.getTag2();
            } else if (tabIndex == 2) {
                return list.getTag3();
            }
        }
        return null;
    }

    @Override
    public void onClick(View anchor, Video model, int type) {
        // The action type is ignored, so every click opens the player.
        jumpPlay(model);
    }


    public void selectTab(int index) {
        if (data != null) {
            // Does nothing until the first response has been stored.
            updateList(data, index);
        }
    }

    private void jumpPlay(Video model) {
        HashMap<String, String> map = new HashMap<>();
        map.put("title", model.name);
        Statistics.onEvent("dance_button_click", map);

        Bundle bundle = new Bundle();
        // The player gets the clicked Video under "key_video" and sourceFrom set to 1.
        bundle.putParcelable("key_video", model);
        bundle.putInt("sourceFrom", 1);
        JumpUtils.jumpActivity(getContext(), VideoPlayActivity.class, bundle);
    }

    public void refreshView() {
        if (mAdapter != null) {
            // After a successful load the adapter always holds at least the four header items, so
            // a new request is made only while no response has been rendered.
            if (mAdapter.getData().size() == 0) {
                getTotalList();
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any pending request under this tag so its callback does not update a detached
        // view.
        BaseAPI.cancel(TAG);
    }
}
