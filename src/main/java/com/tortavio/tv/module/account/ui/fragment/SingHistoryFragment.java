/*
 * Shows one sing-history list, recent or most sung, as chosen by the boolean argument "most".
 * onViewCreated builds a SingHistoryPresenter with this fragment as its view, gives it the page
 * selector and starts it. Through the SongListContract view methods, the presenter can hand back
 * an adapter, totals and the states content, empty or error. Content shows the list, the page
 * selector and "delete all", while empty and error hide them and show the empty text. Whatever
 * presenter reaches setPresenter is the one destroyed in onDestroyView.
 */
package com.tortavio.tv.module.account.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.common.base.BaseFragment;
import com.tortavio.tv.databinding.FragmentSingHistoryBinding;
import com.tortavio.tv.module.account.presenter.SingHistoryPresenter;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.songlist.adapter.SongListAdapter;
import com.tortavio.tv.module.songlist.contract.SongListContract;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.model.SongListModel;
import com.tortavio.tv.utils.ToastUtil;

import java.util.List;

/**
 * One list of the sing history (SingHistoryActivity): the songs sung recently, or (argument
 * "most" true) the songs sung most often, with "delete all" and a page selector.
 */
public class SingHistoryFragment extends BaseFragment implements SongListContract.ISonglistView {
    /**
     * Rows per page, passed to the page selector.
     */
    private static final int PAGE_SIZE = 10;
    private FragmentSingHistoryBinding mBinding;
    private SongListContract.ISonglistPresenter mPresenter;
    private SongListArguments mArgs;

    /**
     * The flag travels in the arguments under "most", so a recreated fragment rebuilds the same
     * list.
     */
    public static SingHistoryFragment newInstance(boolean mostSung) {
        SingHistoryFragment fragment = new SingHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("most", mostSung);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getPageName() {
        return "SingHistoryFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentSingHistoryBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments mean the recent list.
        boolean most = getArguments() != null && getArguments().getBoolean("most");
        mBinding.lvTitle.setTitle(getString(most ? R.string.sing_history_tab_most : R.string.sing_history_tab_recent));
        mBinding.singHistoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The binding receives the presenter for the layout's bindings.
        SingHistoryPresenter presenter = new SingHistoryPresenter(this, most);
        mBinding.setPresenter(presenter);
        // The page selector is set up with the page size before start() so the first load can fill
        // it.
        presenter.initPageSelector(mBinding.pageSelector, PAGE_SIZE);
        presenter.start();
    }

    @Override
    public void onDestroyView() {
        // mPresenter is set only through setPresenter; when it is null or some other presenter
        // type, nothing is destroyed.
        if (mPresenter instanceof SingHistoryPresenter) {
            ((SingHistoryPresenter) mPresenter).destroy();
        }
        super.onDestroyView();
    }

    @Override
    public SongListArguments getArgs() {
        // Built on first use with source "history"; getSource reads the same object.
        if (mArgs == null) {
            mArgs = new SongListArguments();
            mArgs.source = "history";
        }
        return mArgs;
    }

    @Override
    public int getSourceFrom() {
        // Always 0 for this list.
        return 0;
    }

    @Override
    public String getSource() {
        return getArgs().source;
    }

    @Override
    public void setPresenter(SongListContract.ISonglistPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setAdapter(SongListAdapter adapter) {
        mBinding.singHistoryList.setAdapter(adapter);
    }

    @Override
    public void setMemory(int num) {
    }

    @Override
    public void setTitle(boolean isShow, int position, List<SongItemData> songItemsList) {
    }

    @Override
    public void setData(SongListModel data) {
        // The count text is written only for a total above 0; otherwise the text already shown,
        // such as the empty text, stays.
        if (data != null && data.getTotal() > 0) {
            mBinding.historyMemory.setText(getString(R.string.sing_history_count, data.getTotal()));
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showContent() {
        // Clears any assist views and shows the list, the page selector and "delete all" together.
        removeAllAssistanviews();
        mBinding.singHistoryList.setVisibility(View.VISIBLE);
        mBinding.pageSelector.setVisibility(View.VISIBLE);
        mBinding.historyDeleAll.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        // A non-empty message is toasted, and an error then looks the same as an empty history.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
        showEmpty();
    }

    @Override
    public void showEmpty() {
        // Hides the three views that showContent shows, so the two states always swap the same
        // set.
        mBinding.singHistoryList.setVisibility(View.GONE);
        mBinding.pageSelector.setVisibility(View.GONE);
        mBinding.historyDeleAll.setVisibility(View.GONE);
        mBinding.historyMemory.setText(R.string.sing_history_empty);
    }

    @Override
    public void finish() {
        FragmentActivity activity = getActivity();
        // When the fragment is detached there is no activity, and the call does nothing.
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void showDialogLoading() {
        // The loading dialog is shown only when the host is a BaseActivity; any other host gets
        // none.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    @Override
    public void hideDialogLoading() {
        // Same host check as showDialogLoading, so show and hide act on the same dialog.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingDialog();
        }
    }
}
