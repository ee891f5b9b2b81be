/*
 * Shows the four-column grid of song categories. onCreate registers on EventBus and creates
 * SongChooseSongPresenter with this view, and that presenter's reference comes back through
 * setPresenter. onCreateView builds the grid and then calls mPresenter.start(), which depends on
 * setPresenter having already run. The presenter hands its adapter back through setAdapter. A
 * ChooseSongSwitchEvent for INDEX moves the focus onto the first tile.
 */
package com.tortavio.tv.module.choosesong.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseFragment;
import com.tortavio.tv.module.choosesong.adapter.SongCategoryAdapter;
import com.tortavio.tv.module.choosesong.contract.SongChooseSongContract;
import com.tortavio.tv.module.choosesong.event.ChooseSongSwitchEvent;
import com.tortavio.tv.module.choosesong.presenter.SongChooseSongPresenter;
import com.tortavio.tv.widgets.recyclerview.FocusGridLayoutManager;
import com.tortavio.tv.widgets.recyclerview.SpaceItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The eight song category tiles (SongChooseSongPresenter); a tile opens its songs.
 */
public class CategoryChooseSongFragment extends BaseFragment implements SongChooseSongContract.ISongChooseSongView {

    /** This page's index in ChooseSongActivity. */
    public static final int INDEX = 2;
    /**
     * This sets the grid's span count. COLUMN_NUM - 1 also goes to the item decoration.
     */
    private static final int COLUMN_NUM = 4;

    private SongChooseSongContract.ISongChooseSongPresenter mPresenter;
    private RecyclerView mRecyclerView;

    @Override
    protected String getPageName() {
        return "CategoryChooseSongFragment";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The presenter is not stored here; its reference arrives through setPresenter.
        new SongChooseSongPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_choose_song_grid, container, false);
        mRecyclerView = root.findViewById(R.id.choose_song_grid);
        mRecyclerView.setLayoutManager(new FocusGridLayoutManager(getContext(), COLUMN_NUM));
        // The same dimension is used for both spacing arguments.
        int space = (int) getResources().getDimension(R.dimen.d_20);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(space, space, COLUMN_NUM - 1));
        // start is called only after mRecyclerView exists, because setAdapter writes into it. Each
        // recreated view calls start again.
        mPresenter.start();
        return root;
    }

    @Override
    public void onDestroy() {
        // This unregisters what onCreate registered, before the base class tears down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void setAdapter(SongCategoryAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setPresenter(SongChooseSongContract.ISongChooseSongPresenter presenter) {
        mPresenter = presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(ChooseSongSwitchEvent event) {
        // The event is ignored when the view does not exist yet or the grid has no children, for
        // example before the presenter's data has arrived.
        if (event != null && event.index == INDEX && mRecyclerView != null && mRecyclerView.getChildCount() > 0) {
            mRecyclerView.getChildAt(0).requestFocus();
        }
    }
}
