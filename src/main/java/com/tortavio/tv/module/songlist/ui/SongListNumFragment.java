/*
 * Shows one paged song list inside a fragment and serves as the view for SongListNumPresenter.
 * onViewCreated sets up the title and the play-all button from the arguments and starts the
 * presenter, which then reports back through setPresenter, setAdapter, setData and the show
 * methods. loadedOnce, set by the first data or error, decides whether loading blocks the page.
 * showEmpty swaps the list for one of two lazily inflated empty views, filling each one only when
 * it is first inflated.
 */
package com.tortavio.tv.module.songlist.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewStubProxy;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.common.adapter.OnItemKeyClickListener;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.common.base.BaseFragment;
import com.tortavio.tv.databinding.FragmentSongListPageBinding;
import com.tortavio.tv.module.choosesong.adapter.PinyinEmptyAdapter;
import com.tortavio.tv.module.choosesong.event.SongListDetailEvent;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.songlist.adapter.SongListAdapter;
import com.tortavio.tv.module.songlist.contract.SongListContract;
import com.tortavio.tv.module.songlist.helper.SongListHelper;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.model.SongListModel;
import com.tortavio.tv.module.songlist.presenter.SongListNumPresenter;
import com.tortavio.tv.module.songlist.helper.SearchResultEmptyHelper;
import com.tortavio.tv.module.songlist.presenter.SongListPresenter;
import com.tortavio.tv.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The numbered song list shown on the right of the pinyin page and in SongListDetailActivity: the
 * songs of the list its {@link SongListArguments} name (type 5 = the pinyin search, which follows
 * the keyboard's ChooseSongSearchEvent), with "sing all", a count, and an empty view when nothing
 * was found (the pinyin search's shows the hot songs). Rows sing, add to the selected songs or
 * collect (SongListNumPresenter).
 */
public class SongListNumFragment extends BaseFragment implements SongListContract.ISonglistView {
    /**
     * Rows per page, handed to the presenter's page selector.
     */
    private static final int PAGE_SIZE = 20;

    private FragmentSongListPageBinding binding;
    private SongListContract.ISonglistPresenter presenter;
    private SongListArguments args;
    private int memory = -1;
    /**
     * True once setData or showError has run; only showLoading reads it.
     */
    private boolean loadedOnce;

    @Override
    protected String getPageName() {
        return "SongListNumFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSongListPageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArgs() may fall back to a pinyin list with default fields when there are no usable
        // arguments.
        SongListArguments a = getArgs();
        binding.songlistTitleTxt.setText(a.title);
        boolean isSearch = a.type == SongListPresenter.TYPE_PINYIN || a.type == SongListPresenter.TYPE_SEARCH;
        // The title bar hides only for a search without a title. For example, a pinyin search
        // titled "" hides it, while a named list or a titled search keeps it.
        binding.songlistTitleLayout.setVisibility(isSearch && TextUtils.isEmpty(a.title) ? View.GONE : View.VISIBLE);
        binding.tvPlayAll.setVisibility(isSearch ? View.GONE : View.VISIBLE);
        // presenter is read at click time, so this relies on setPresenter having run before the
        // button is pressed.
        binding.tvPlayAll.setOnClickListener(v -> presenter.addAllSongs());
        // numPresenter stays a local; the fragment later uses only what setPresenter stored.
        SongListNumPresenter numPresenter = new SongListNumPresenter(this);
        numPresenter.initPageSelector(binding.songlist, PAGE_SIZE);
        numPresenter.start();
    }

    @Override
    public void onDestroyView() {
        // Only a SongListPresenter gets destroy(); other presenter types are just dropped.
        if (presenter instanceof SongListPresenter) {
            ((SongListPresenter) presenter).destroy();
        }
        // The helper is one shared INSTANCE that showEmpty fills; it is released even when no
        // empty view was shown.
        SearchResultEmptyHelper.INSTANCE.destroy();
        super.onDestroyView();
    }

    @Override
    public SongListArguments getArgs() {
        if (args == null) {
            args = SongListArguments.unpack(getArguments());
            // When unpack gives null, the default type is the pinyin search, which also makes
            // showEmpty pick the hot-songs view.
            if (args == null) {
                args = new SongListArguments();
                args.type = SongListPresenter.TYPE_PINYIN;
            }
        }
        return args;
    }

    @Override
    public int getSourceFrom() {
        return getArgs().type;
    }

    @Override
    public String getSource() {
        return getArgs().source;
    }

    @Override
    public void setPresenter(SongListContract.ISonglistPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setAdapter(SongListAdapter adapter) {
        binding.songlist.setAdapter(adapter);
    }

    @Override
    public void setMemory(int num) {
        // Stays -1 until the presenter reports a row; getMemory() returns it.
        memory = num;
    }

    @Override
    public void setTitle(boolean isShow, int position, List<SongItemData> songItemsList) {
        // Only isShow affects the view: it shows or hides the count in the title bar.
        binding.songlistTitleCount.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setData(SongListModel data) {
        loadedOnce = true;
        // A null model counts as 0 songs; the same text goes to both the title count and the list
        // count.
        int total = data == null ? 0 : data.getTotal();
        String count = getString(R.string.songlist_count_format, total);
        binding.songlistTitleCount.setText(count);
        binding.songlistCount.setText(count);
        // Every list except the pinyin search posts its title, cover and total to the detail
        // screen. When the result has no title or image, the arguments' title and image are used
        // instead.
        if (data != null && data.result != null && getArgs().type != SongListPresenter.TYPE_PINYIN) {
            EventBus.getDefault().post(new SongListDetailEvent(SongListDetailEvent.TYPE_INFO,
                    TextUtils.isEmpty(data.result.title) ? getArgs().title : data.result.title,
                    TextUtils.isEmpty(data.result.pic) ? getArgs().imgUrl : data.result.pic, total));
        }
    }

    @Override
    public void showLoading() {
        // Only the first load blocks the page; later ones (a new search key) keep the keyboard usable.
        if (!loadedOnce) {
            showDialogLoading();
        }
    }

    @Override
    public void showContent() {
        hideDialogLoading();
        binding.songlist.setVisibility(View.VISIBLE);
        hideStub(binding.songlistPinyinEmptyViewsub);
        hideStub(binding.searchResultEmptyViewsub);
    }

    @Override
    public void showError(String message) {
        // An error counts as a load, so later reloads no longer block the page with the dialog.
        loadedOnce = true;
        hideDialogLoading();
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
        // Every error ends on the empty view; a blank message only skips the toast.
        showEmpty();
    }

    @Override
    public void showEmpty() {
        hideDialogLoading();
        binding.songlist.setVisibility(View.GONE);
        binding.songlistTitleCount.setText(getString(R.string.songlist_count_format, 0));
        // The list count is cleared while the title count shows 0.
        binding.songlistCount.setText(null);
        boolean pinyin = getArgs().type == SongListPresenter.TYPE_PINYIN;
        // The pinyin search and all other lists use different stubs, and each stub is inflated at
        // most once.
        ViewStubProxy stub = pinyin ? binding.songlistPinyinEmptyViewsub : binding.searchResultEmptyViewsub;
        boolean inflated = stub.isInflated();
        View empty = inflated ? stub.getRoot() : stub.getViewStub().inflate();
        empty.setVisibility(View.VISIBLE);
        // These fill-in steps run only on the call that inflated the view. A later empty result
        // only makes the view visible again, so the hot songs are fetched once per view.
        if (!pinyin && !inflated) {
            SearchResultEmptyHelper.INSTANCE.showSearchResultSongEmpty(empty);
            SearchResultEmptyHelper.INSTANCE.showSearchResultSingerEmpty(empty);
        }
        if (pinyin && !inflated) {
            showHotSongs(empty.findViewById(R.id.songlist_pinyin_empty_list));
        }
        TextView text = empty.findViewById(R.id.songlist_empty_text);
        if (text != null) {
            text.setText(pinyin ? R.string.songlist_pinyin_empty : R.string.songlist_empty);
        }
    }

    /** The empty pinyin search offers the hot songs (PinyinEmptyAdapter); a row sings its song. */
    private void showHotSongs(RecyclerView list) {
        PinyinEmptyAdapter adapter = new PinyinEmptyAdapter(getContext());
        // Sings the row's song from the hosting activity and passes the row position.
        adapter.setOnItemKeyPressedListener((OnItemKeyClickListener<SongItemData>) (view, song, position) ->
                SongListHelper.jumpSing((BaseActivity) getActivity(), song, position));
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        // Loads asynchronously: rows appear when the response arrives, and a failure adds nothing,
        // so the list stays empty.
        API.getInstance().getSpeechApi().getSpeechHotSearch(new ObjectCallback<SongListModel>(SongListModel.class) {
            @Override
            public void onResponse(SongListModel response, int id) {
                adapter.addData(response.getSongs());
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                return true;
            }
        });
    }

    private static void hideStub(ViewStubProxy stub) {
        // Hides an inflated stub's root and never inflates one, so a view that was never shown is
        // never created.
        if (stub.isInflated() && stub.getRoot() != null) {
            stub.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void showDialogLoading() {
        // The dialog belongs to BaseActivity; under any other host, loading shows nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    @Override
    public void hideDialogLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingDialog();
        }
    }

    /** Position of the row last used (sung, added, collected), or -1. */
    public int getMemory() {
        return memory;
    }
}
