/*
 * Lets the user browse singers by category: a keyboard child fragment set to singer mode, a row of
 * category tabs, a 5-column grid that the presenter pages 10 items at a time, left/right page
 * arrows, and an empty view with a feedback QR. The fragment is the view side of
 * SingerCategoryDetailContract. The presenter created in onCreate drives it through setAdapter,
 * changePageBtn, setTitle and the show* methods. The root view is inflated only once and then
 * reused, so setUi and mPresenter.start run on the first onCreateView only. Arguments read in
 * onCreate supply the keyboard's initial search text (tag) and the initial tab index (id). Picking
 * a tab, by key or by setSelectedId, tells the presenter the singer type and posts
 * KeyboardClearEvent(1).
 */
package com.tortavio.tv.module.choosesong.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.common.adapter.OnItemKeyClickListener;
import com.tortavio.tv.common.base.BaseFragment;
import com.tortavio.tv.common.utils.TvUtils;
import com.tortavio.tv.common.utils.ViewUtils;
import com.tortavio.tv.config.QrManager;
import com.tortavio.tv.module.choosesong.ChooseSongGlobal;
import com.tortavio.tv.module.choosesong.adapter.CategoryLableAdapter;
import com.tortavio.tv.module.choosesong.adapter.SingerCategoryDetailAdapter;
import com.tortavio.tv.module.choosesong.contract.SingerCategoryDetailContract;
import com.tortavio.tv.module.choosesong.event.KeyboardClearEvent;
import com.tortavio.tv.module.choosesong.model.LableModel;
import com.tortavio.tv.module.choosesong.model.SingerModel;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.choosesong.presenter.SingerCategoryDetailPresenter;
import com.tortavio.tv.module.choosesong.ui.activity.SingerCategoryDetailActivity;
import com.tortavio.tv.module.keyboard.ui.KeyboardFragment;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.widgets.FocusBootRelativeLayout;
import com.tortavio.tv.widgets.PageSelector;
import com.tortavio.tv.widgets.TvRecyclerView;
import com.tortavio.tv.widgets.recyclerview.FocusGridLayoutManager;
import com.tortavio.tv.widgets.recyclerview.SpaceItemDecoration;
import com.tortavio.tv.widgets.songlist.FocusImageView;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SingerCategoryDetailFragment extends BaseFragment implements SingerCategoryDetailContract.ISingerCategoryDetailView {

    /**
     * Together with ROW_NUM this gives a page size of 5 × 2 = 10 grid items.
     */
    private static final int COLUMN_NUM = 5; //列
    private static final int ROW_NUM = 2;//行
    private static final String FRAGMENT_KEYBOARD = "keyboard";
    private SingerCategoryDetailContract.ISingerCategoryDetailPresenter mPresenter;

    private RecyclerView mRecyclerView;
    private RelativeLayout mRecyclerViewLayout;
    private TextView mHeadTv;
    private FocusImageView mSingerPageLeft;
    private FocusImageView mSingerPageRight;
    private String mSearchKey;
    private SongListArguments mArgs;
    private ImageView mQrImageView;
    private View mEmptyView;

    /**
     * Tab models in the order of ChooseSongGlobal.SINGER_CATEGORY_ID; setSelectedId indexes into
     * this list by position.
     */
    private List<LableModel> mData;
    private TvRecyclerView mTabRecyclerView;
    private CategoryLableAdapter mAdapter;

    private View mRoot;
    /**
     * View to refocus on the next onCreateView, used only if it is still inside mRoot; cleared
     * once it is used.
     */
    private View mFocus;
    /**
     * 键盘
     */
    private KeyboardFragment keyboardFragment;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mArgs is filled before the presenter is built, so getArgs already returns it while the
        // presenter is being created.
        initArgs();
        mPresenter = new SingerCategoryDetailPresenter(this);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the cached root keeps the grid, tabs and presenter state when the fragment's
        // view is created again, for example on returning from the back stack.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_singer_category_detail, container, false);
            setUi(mRoot);
            mPresenter.start();
        }
        // A view can have only one parent, so the cached root is detached from its old container
        // before it is returned; otherwise adding it to the new container would throw.
        if (mRoot.getParent() != null) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
        // The cast works only because the root is a ViewGroup; the check stops focus from being
        // requested on a view outside this hierarchy.
        if (mFocus != null && ViewUtils.isChildInHierarchy((ViewParent) mRoot, mFocus)) {
            mFocus.requestFocus();
            mFocus = null;
        }
        return mRoot;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void setFocus(View focus) {
        mFocus = focus;
    }

    private void setUi(View root) {
        //fragment
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment keyboardFragment = manager.findFragmentByTag(FRAGMENT_KEYBOARD);
        // The keyboard is added only when no fragment exists under the tag. If the tag already
        // exists, the field is set to the existing keyboard instead.
        if (keyboardFragment == null) {
            keyboardFragment = new KeyboardFragment();
            this.keyboardFragment = (KeyboardFragment) keyboardFragment;
            Bundle bundle = new Bundle();
            // Puts the keyboard into singer mode.
            bundle.putInt(KeyboardFragment.KEY_KEYBOARD_TYPE, KeyboardFragment.TYPE_SINGER);

            // The search text is prefilled only when the arguments carry a non-empty tag.
            if (getArgs() != null && !TextUtils.isEmpty(getArgs().tag)) {
                bundle.putString(KeyboardFragment.KEY_SEARCH_KEY, getArgs().tag);
            }
            keyboardFragment.setArguments(bundle);
            transaction.add(R.id.fragment_singer_left, keyboardFragment, FRAGMENT_KEYBOARD);
        } else {
            this.keyboardFragment = (KeyboardFragment) keyboardFragment;
        }
        // commit is scheduled, not immediate, so the keyboard child is not attached yet when the
        // code below runs.
        transaction.commit();

        mRecyclerViewLayout = root.findViewById(R.id.fragment_singer_recycler_layout);
        mRecyclerView = root.findViewById(R.id.fragment_singer_recycler);
        FocusGridLayoutManager manager1 = new FocusGridLayoutManager(getContext(), COLUMN_NUM);
        mRecyclerView.setLayoutManager(manager1);
        // Spacing is taken from dimension resources in pixels and truncated to int.
        int horizonSpace = (int) getResources().getDimension(R.dimen.d_20);
        int verticalSpace = (int) getResources().getDimension(R.dimen.d_8);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(horizonSpace, verticalSpace, 3));


        PageSelector selector = root.findViewById(R.id.fragment_singer_pager_selector);
        // The selector's own buttons are hidden; paging goes through the arrows wired in
        // initPageClick.
        selector.setVisibleButton(false);
        // The presenter pages the grid with ROW_NUM * COLUMN_NUM = 10 items per page.
        mPresenter.initPageSelector(selector, ROW_NUM * COLUMN_NUM);
        mHeadTv = root.findViewById(R.id.fragment_singer_titile);

        HashMap<String, String> map = new HashMap<>();
        // mSearchKey holds whatever setSearchKey last set and is null if it has not been called
        // yet.
        map.put("title", mSearchKey);
        Statistics.onEvent("karaoke_singer_list_show", map);
        // Must run after mPresenter is assigned, because an initial tab from the arguments calls
        // mPresenter.setSingerType at once.
        initTabs(root);
        initPageClick(root);

        mEmptyView = root.findViewById(R.id.fragment_singer_empty);
        mQrImageView = root.findViewById(R.id.fragment_singer_empty_img);
    }

    private void initTabs(View root) {
        mTabRecyclerView = root.findViewById(R.id.fragment_singer_top_tabs);
        mTabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        CategoryLableAdapter adapter = new CategoryLableAdapter(getContext());
        mAdapter = adapter;
        adapter.setType(2);
        List<LableModel> list = new ArrayList<>();
        int[] ids = ChooseSongGlobal.SINGER_CATEGORY_ID;
        int[] titles = ChooseSongGlobal.SINGER_TITLES;
        // ids and titles are parallel arrays: each tab gets its id from ids[i] and its label from
        // the string resource titles[i].
        for (int i = 0; i < ids.length; i++) {
            LableModel model = new LableModel(ids[i], getString(titles[i]));
            list.add(model);
        }
        mData = list;
        adapter.clear();
        adapter.addData(list);
        mTabRecyclerView.setAdapter(adapter);
        adapter.setOnItemKeyPressedListener(new OnItemKeyClickListener<LableModel>() {
            @Override
            public void onClick(View view, LableModel lableModel, int positon) {
                // The highlight moves to the chosen tab, the presenter reloads for that singer
                // type, and the keyboard is told to clear with event argument 1.
                adapter.setSelectedId(lableModel.getId());
                adapter.notifyDataSetChanged();
                mPresenter.setSingerType((int) lableModel.getId(), lableModel.getName());
                EventBus.getDefault().post(new KeyboardClearEvent(1));
            }
        });

        // The tab list is registered with the root layout's focus search only when hosted by
        // SingerCategoryDetailActivity.
        if (getActivity() instanceof SingerCategoryDetailActivity) {
            ((FocusBootRelativeLayout) getActivity().findViewById(R.id.singer_root_layout)).addFocusSearchListener(mTabRecyclerView);
        }

        // An initial tab is chosen only when the arguments carry a non-empty id.
        if (mArgs != null && !TextUtils.isEmpty(mArgs.id)) {
            setSelectedId(mArgs.id);
        }
    }

    /**
     * The id is a position in mData, not a category id: "2" selects the third tab, and the
     * presenter receives ids[2]. A non-numeric or out-of-range value throws inside the try, so the
     * exception is printed and nothing changes. Before initTabs has run, mAdapter is null and the
     * call does nothing.
     */
    public void setSelectedId(String id) {
        try {
            if (mAdapter != null && mData != null) {
                int postion = Integer.parseInt(id);
                LableModel data = mData.get(postion);
                mAdapter.setSelectedId(data.getId());
                mAdapter.notifyDataSetChanged();

                mPresenter.setSingerType((int) data.getId(), data.getName());
                EventBus.getDefault().post(new KeyboardClearEvent(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPageClick(View root) {
        mSingerPageLeft = root.findViewById(R.id.singer_page_selector_left);
        mSingerPageRight = root.findViewById(R.id.singer_page_selector_right);
        // Each arrow only forwards to the presenter's prePage or nextPage; the presenter then
        // calls changePageBtn to update the arrows.
        mSingerPageLeft.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.prePage();
                }
            }
        }));
        mSingerPageRight.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.nextPage();
                }
            }
        }));
    }

    @Override
    public void changePageBtn(boolean keepFocus, int currentPage, int totalPage) {
        if (totalPage <= 1) {
            mSingerPageRight.setVisibility(View.INVISIBLE);
            mSingerPageLeft.setVisibility(View.INVISIBLE);
        } else if (currentPage == 1) {
            mSingerPageRight.setVisibility(View.VISIBLE);
            mSingerPageLeft.setVisibility(View.INVISIBLE);
            if (!keepFocus) {
                mSingerPageRight.requestFocus();
            }
        } else if (currentPage == totalPage) {
            mSingerPageRight.setVisibility(View.INVISIBLE);
            mSingerPageLeft.setVisibility(View.VISIBLE);
            if (!keepFocus) {
                mSingerPageLeft.requestFocus();
            }
        } else {
            mSingerPageRight.setVisibility(View.VISIBLE);
            mSingerPageLeft.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSearchKey(String key) {
        // The key is sent as the "title" and "query" values in the statistics events.
        mSearchKey = key;
    }

    private void initArgs() {
        Bundle args = getArguments();
        if (args != null) {
            // mArgs stays null when there are no arguments, and also when the parcelable under
            // this key is absent.
            mArgs = args.getParcelable("bundle_arguments_songlist");
        }
    }

    @Override
    public void setAdapter(SingerCategoryDetailAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public SongListArguments getArgs() {
        return mArgs;
    }

    @Override
    public void setTitle(int owncount) {
        // getString needs the fragment to be attached, so calls that arrive after it is detached
        // are ignored.
        if (!isAdded()) {
            return;
        }
        // A count of 0 hides the header, but the formatted text is still set below.
        if (owncount == 0) {
            mHeadTv.setVisibility(View.GONE);
        } else {
            mHeadTv.setVisibility(View.VISIBLE);
        }
        if (mHeadTv != null) {
            mHeadTv.setText(getString(R.string.singer_head_title, String.valueOf(owncount)));
        }
    }

    @Override
    public void setPresenter(SingerCategoryDetailContract.ISingerCategoryDetailPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        // The loading overlay is placed over the grid's container, and the grid and empty view are
        // hidden while it shows.
        showLoading(mRecyclerViewLayout);
        mRecyclerView.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        removeAllAssistanviews();
        mRecyclerView.setVisibility(View.VISIBLE);
        // Both arrows are shown here; changePageBtn may hide one or both again for the current
        // page.
        mSingerPageRight.setVisibility(View.VISIBLE);
        mSingerPageLeft.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String string) {
        removeAllAssistanviews();
        // An empty message is treated as "no results": it shows the empty view, logs the query and
        // loads the feedback QR. A non-empty message is shown as an error over the grid's
        // container.
        if (TextUtils.isEmpty(string)) {
            mEmptyView.setVisibility(View.VISIBLE);

            HashMap<String, String> map = new HashMap<>();
            map.put("query", mSearchKey);
            Statistics.onEvent("singer_search_emptyQuery", map);

            showFeedbackQr();
        } else {
            showError(mRecyclerViewLayout, string);
        }

    }

    @Override
    public void setData(SingerModel data) {

    }

    private void showFeedbackQr() {
        // The same converted size is used for both the width and the height of the QR.
        int size = (int) getResources().getDimension(R.dimen.d_300);
        int finalSize = TvUtils.dpToPixel(getContext(), size);
        QrManager.getInstance().setFeedbackQr(finalSize, finalSize, mQrImageView, getLifecycleProvider().bindToLifecycle());
    }

    /**
     * As in the keyboard pages, returns false only after clearing text from a focused keyboard, so
     * the host stays here; otherwise returns true.
     */
    public boolean isBackUp() {
        if (keyboardFragment != null && keyboardFragment.getFocus() && !TextUtils.isEmpty(keyboardFragment.getInputText())) {
            keyboardFragment.clearInput();
            return false;
        }
        return true;
    }
}
