/*
 * Shows chorus entries in a four-column focusable grid inside a lazily loaded fragment, swapping
 * the grid with loading and error views from the base class. The constructor creates the
 * presenter, and lazyInit or a retry calls its start method; the presenter then drives the
 * fragment through setAdapter, showContent, showError, showFootView and onSetNewData. A footer
 * added once to the adapter scrolls back to the first data item, and on a FromFragmentActivity it
 * also moves focus there. refreshView and cannelRefreshView schedule or cancel a delayed rebind of
 * the grid.
 */
package com.tortavio.tv.module.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.base.LazyBaseFragment;
import com.tortavio.tv.module.choosesong.ui.FromFragmentActivity;
import com.tortavio.tv.module.main.adapter.StarChorusAdapter;
import com.tortavio.tv.module.main.contract.ScrollToTopInterface;
import com.tortavio.tv.module.main.contract.StarChorusContract;
import com.tortavio.tv.module.main.model.StarChorusModel;
import com.tortavio.tv.module.main.presenter.StarChorusPresenter;
import com.tortavio.tv.module.main.ui.MainActivity;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.AQUtility;
import com.tortavio.tv.widgets.PageSelector;
import com.tortavio.tv.widgets.TvRecyclerView1;
import com.tortavio.tv.widgets.recyclerview.FocusGridLayoutManager;
import com.tortavio.tv.widgets.recyclerview.SpaceItemDecoration;
import com.tendcloud.dot.DotOnclickListener;

/**
 * 大咖合唱
 */
public class StarChorusFragment extends LazyBaseFragment implements StarChorusContract.View, ScrollToTopInterface {

    int _talking_data_codeless_plugin_modified;

    /**
     * Span count passed to the grid layout manager, so each row holds four items.
     */
    private static final int COLUMN_NUM = 4;
    private static final int ROW_NUM = 2;
    private StarChorusPresenter mPresenter;
    /**
     * Kept across view recreation so onCreateView inflates and runs setUi only once for each
     * fragment instance.
     */
    private View contentView;
    private TvRecyclerView1 mRecyclerView;
    private PageSelector pageSelector;
    private View footerView;
    private RelativeLayout mRecyclerViewLayout; // mRecyclerView外部的容器
    /**
     * Read from the "key_is_activity" argument; onSetNewData moves focus to the first item only
     * when this is true.
     */
    private boolean isActivity = false;
    /**
     * Set when showError arrives while the fragment has no context, so onResume can show the error
     * once the fragment is back.
     */
    private boolean needShowError;

    public StarChorusFragment() {
        // The presenter is built before any view exists, so it must not touch views until lazyInit
        // calls start.
        mPresenter = new StarChorusPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later calls skip inflation and return the cached view, keeping the adapter, footer and
        // decorations already attached.
        if (contentView == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                isActivity = bundle.getBoolean("key_is_activity", false);
            }

            contentView = inflater.inflate(R.layout.star_chorus_layout, container, false);
            setUi(contentView);
        }

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setUi(final View view) {
        mRecyclerViewLayout = view.findViewById(R.id.star_chorus_recycler_layout);
        mRecyclerView = view.findViewById(R.id.star_chorus_recycler);
        mRecyclerView.setLayoutManager(new FocusGridLayoutManager(getContext(), COLUMN_NUM));
        mRecyclerView.setImageLoadFragment(this);

        int horizontalSpacing = (int) getResources().getDimension(R.dimen.d_32);
        int verticalSpacing = (int) getResources().getDimension(R.dimen.d_32);
        // Both spacings come from the same dimension, so horizontal and vertical gaps between
        // cells are equal.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(horizontalSpacing, verticalSpacing, 3));
    }

    @Override
    public void setPresenter(StarChorusContract.Presenter presenter) {
    }

    @Override
    public void setAdapter(final StarChorusAdapter adapter) {
        // Called by the presenter once it has built the adapter; the presenter also gets the
        // recycler view so it can drive it directly.
        mRecyclerView.setAdapter(adapter);
        mPresenter.setRecyclerView(mRecyclerView);

        addBackTopFooter(adapter);
    }

    private void addBackTopFooter(final StarChorusAdapter adapter) {
        // Guards against adding a second footer when setAdapter runs again with new data.
        if (footerView != null) {
            return;
        }
        footerView = View.inflate(getContext(), R.layout.fragment_home_footer, null);
        adapter.addFooterView(footerView);
        adapter.getFooterLayout().setClipChildren(false);
        TextView textView = footerView.findViewById(R.id.footerTv);
        textView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Header views sit before the data, so the header count is the adapter position of
                // the first data item; with two headers the scroll goes to position 2.
                mRecyclerView.smoothScrollToPosition(adapter.getHeaderLayoutCount());

                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).backToTop();
                }

                if (activity instanceof FromFragmentActivity) {
                    // The first data item may not be laid out until the smooth scroll ends, so focus is
                    // requested only once scrolling is idle. The listener removes itself, so each
                    // click moves focus at most once.
                    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                RecyclerView.ViewHolder viewHolderForAdapterPosition = mRecyclerView.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount());
                                if (viewHolderForAdapterPosition != null) {
                                    viewHolderForAdapterPosition.itemView.requestFocus();
                                }
                                mRecyclerView.removeOnScrollListener(this);
                            }
                        }
                    });
                }
            }
        }));
        // The footer keeps its layout space but stays hidden until the presenter calls
        // showFootView.
        footerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showFootView() {
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSetNewData() {
        // Only non-touch devices need focus placed by code, and only when the fragment was opened
        // with the activity flag.
        if (!TvApplication.getInstance().hasTouchScreen()) {
            if (isActivity) {
                if (mRecyclerView != null) {
                    // Posting waits until the recycler view has laid out the new children,
                    // otherwise getChildCount could still be zero.
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecyclerView.getChildCount() > 0) {
                                // Looks up the star_chorus_layout view inside the first visible
                                // child; if the child has no such view, focus stays where it is.
                                View view = mRecyclerView.getChildAt(0).findViewById(R.id.star_chorus_layout);
                                if (view != null) {
                                    view.requestFocus();
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void setData(StarChorusModel model) {
    }

    @Override
    public void showLoading() {
        super.showLoading(mRecyclerViewLayout);
        // INVISIBLE keeps the grid's size, so the loading view placed in the outer layout does not
        // shift it.
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showContent() {
        // After detach there is no context to work with, so the call is dropped.
        if (getContext() == null) {
            return;
        }
        removeAllAssistanviews();
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String error) {
        // Without a context the error view cannot be inflated, so the request is saved for
        // onResume instead.
        if (getContext() == null) {
            needShowError = true;
            return;
        }
        needShowError = false;
        mRecyclerView.setVisibility(View.INVISIBLE);
        // Clears loading or older error views first so only one assistant view is shown in the
        // outer layout.
        removeAllAssistanviews();
        // 重试
        View errorView = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment_error_layout, null);
        errorView.findViewById(R.id.retry_tv).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                showLoading();
                mPresenter.start();
                Statistics.onEvent("network_error_retry");
                // Disabling the button stops repeated taps from starting the presenter several
                // times before the new state replaces this view.
                view.setClickable(false);
                // 触发RecyclerView/ScrollView滑动到顶部
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).backToTop();
                }
            }
        }));
        // The base class places the error view inside the outer layout that also holds the hidden
        // grid.
        super.showError(mRecyclerViewLayout, errorView);
    }

    @Override
    public void scrollToTop() {
        // Scrolls to adapter position 0, which includes any headers, unlike the footer button that
        // targets the first data item.
        if (mRecyclerView != null)
            mRecyclerView.smoothScrollToPosition(0);
    }

    @Override
    public boolean isScrollToTop() {
        // With no recycler view yet, the list counts as already at the top.
        return mRecyclerView == null || mRecyclerView.computeVerticalScrollOffset() == 0;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void lazyInit() {
        showLoading();
        mPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays an error that arrived while the fragment had no context; showError clears the
        // flag again.
        if (needShowError) {
            showError("");
        }
    }

    public void playLayoutAnimation(Animation animation) {
        playLayoutAnimation(animation, false);
    }

    public void playLayoutAnimation (Animation animation, boolean isReversed) {
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        // The delay is a fraction of the animation's duration, so each child starts 10% of that
        // duration after the previous one.
        controller.setDelay(0.1f);// 子item顺序显示的间隔时间
        // Reverse order animates the last child first.
        controller.setOrder(isReversed ? LayoutAnimationController.ORDER_REVERSE
                : LayoutAnimationController.ORDER_NORMAL);// 顺序
        mRecyclerView.setLayoutAnimation(controller);
        // Rebinding the data makes the recycler view lay out its children again, which the
        // scheduled layout animation needs in order to play.
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mRecyclerView.scheduleLayoutAnimation();
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the rebind when there is no adapter or it has no items.
            if (mRecyclerView != null && mRecyclerView.getAdapter() != null && mRecyclerView.getAdapter().getItemCount() != 0) {
                // The cast relies on the adapter being the StarChorusAdapter set in setAdapter.
                StarChorusAdapter adapter = (StarChorusAdapter) mRecyclerView.getAdapter();
                // While isShowBtn is true, the adapter is left alone and nothing is rebound.
                if (!adapter.isShowBtn()) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void refreshView() {
        super.refreshView();
        // The rebind runs 500 ms later through refreshRunnable, so a cannelRefreshView call within
        // that window can still stop it.
        AQUtility.postDelayed(refreshRunnable, 500);
    }

    @Override
    public void cannelRefreshView() {
        super.cannelRefreshView();
        // Removes the pending refreshRunnable so a cancelled refresh never rebinds the grid.
        AQUtility.removePost(refreshRunnable);
    }
}
