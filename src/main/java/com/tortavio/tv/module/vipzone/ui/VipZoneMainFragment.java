/*
 * The fragment shows one list and switches between three states (loading, content and error),
 * which the presenter drives through the View callbacks. It keeps the row type keys from
 * setTpeList, so scroll events can find a row by its key. It also keeps the membership state those
 * rows were built for, so a MemberEvent can force a reload. EventBus links it to the MV preview:
 * resume and pause post play or stop, and destroy posts the teardown event.
 */
package com.tortavio.tv.module.vipzone.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tortavio.tv.R;
import com.tortavio.tv.base.LazyBaseFragment;
import com.tortavio.tv.module.account.event.MemberEvent;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.main.contract.ScrollToTopInterface;
import com.tortavio.tv.module.main.ui.MainActivity;
import com.tortavio.tv.module.vipzone.adapter.VipZoneItemAdapter;
import com.tortavio.tv.module.vipzone.contract.VipZoneContract;
import com.tortavio.tv.module.vipzone.event.RecyclerViewScrollerEvent;
import com.tortavio.tv.module.vipzone.event.VipMvPlayDestoryEvent;
import com.tortavio.tv.module.vipzone.event.VipMvPlayStateEvent;
import com.tortavio.tv.module.vipzone.viewmodel.VipZonePresenter;
import com.tortavio.tv.widgets.TvRecyclerView1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP zone tab of the home screen. VipZonePresenter loads /app/common/getvipmoudle and fills
 * the list with VipZoneItemAdapter's rows: the member panel with its MV preview, then banner,
 * rights, song sheets, rank lists and singing statistics in the order the server gives for paying
 * members or everyone else.
 */
public class VipZoneMainFragment extends LazyBaseFragment implements VipZoneContract.View, ScrollToTopInterface {

    private View contentView;
    private TvRecyclerView1 recyclerView;
    private View loadingView;
    private View errorView;
    private TextView errorText;
    private VipZoneContract.Presenter mPresenter;
    private VipZoneItemAdapter mAdapter;
    private final List<String> typeList = new ArrayList<>();
    private int rankListSize;
    /** Membership state the rows were last ordered for: 0 logged out, 1 logged in, 2 paying. */
    private int shownMemberState = -1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view and its presenter are built only once and reused when onCreateView runs again
        // for the same fragment.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_vip_zone_main, container, false);
            recyclerView = contentView.findViewById(R.id.vip_zone_rv);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAbsoluteCenter(false);
            loadingView = contentView.findViewById(R.id.vip_zone_loading);
            errorView = contentView.findViewById(R.id.vip_zone_error);
            errorText = contentView.findViewById(R.id.vip_zone_error_text);
            contentView.findViewById(R.id.vip_zone_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry forces a fresh load that skips the response cache.
                    mPresenter.start(true);
                }
            });
            // mPresenter is set only through setPresenter, so the retry button and lazyInit depend
            // on it being called before they run.
            VipZonePresenter presenter = new VipZonePresenter(this, this);
            presenter.setRecyclerView(recyclerView);
        }
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard is needed because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void lazyInit() {
        lazyInit(false);
    }

    @Override
    public void lazyInit(boolean force) {
        // The first lazy load uses the cache (force false); a retry and a member change pass true.
        mPresenter.start(force);
    }

    @Override
    public void onResume() {
        super.onResume();
        // switchPage is true because the page itself is becoming visible; onPause posts the
        // matching stop.
        EventBus.getDefault().post(new VipMvPlayStateEvent(true, true));
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().post(new VipMvPlayStateEvent(false, true));
    }

    @Override
    public void onDestroy() {
        // The preview is told to tear down before this fragment stops receiving events.
        EventBus.getDefault().post(new VipMvPlayDestoryEvent());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(VipZoneContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoading() {
        // A reload keeps the rows already shown; the spinner covers only an empty page.
        loadingView.setVisibility(mAdapter == null || mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        loadingView.setVisibility(View.GONE);
        // When rows are already on screen, a failed reload leaves them in place and shows no error
        // view.
        if (mAdapter != null && !mAdapter.getData().isEmpty()) {
            return;
        }
        recyclerView.setVisibility(View.GONE);
        // A null or empty message falls back to the generic load error text.
        errorText.setText(TextUtils.isEmpty(message) ? getString(R.string.vip_zone_load_error) : message);
        errorView.setVisibility(View.VISIBLE);
        // Allows the next resume to load again.
        setLoaded(false);
    }

    @Override
    public void setRankListSize(int size) {
        rankListSize = size;
    }

    @Override
    public void setTpeList(List<String> list) {
        // Records the member state these rows were built for; the MemberEvent handler compares
        // against it.
        shownMemberState = memberState();
        typeList.clear();
        typeList.addAll(list);
    }

    @Override
    public void setItemAdapter(VipZoneItemAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public boolean isScrollToTop() {
        // A list that has not been created yet counts as being at the top.
        return recyclerView == null || recyclerView.computeVerticalScrollOffset() == 0;
    }

    /** Scrolls to the row with the given type key; false when there is none. */
    private boolean scrollToType(String type) {
        // The index in typeList is used as the adapter position, so the adapter rows must follow
        // the order given to setTpeList.
        int position = typeList.indexOf(type);
        if (position < 0 || recyclerView == null) {
            return false;
        }
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(RecyclerViewScrollerEvent event) {
        if (event == null || recyclerView == null) {
            return;
        }
        String key = event.getScrollKey();
        if ("vip_rights".equals(key)) {
            if (scrollToType("vip_rights")) {
                // The index is looked up again because scrollToType returns only a boolean. The
                // focus request is posted so it runs after the scroll; if the row is not laid out
                // yet, findViewByPosition gives null and focus stays where it was.
                final int position = typeList.indexOf("vip_rights");
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        View row = recyclerView.getLayoutManager().findViewByPosition(position);
                        View first = row != null ? row.findViewById(R.id.item_right_01) : null;
                        if (first != null) {
                            first.requestFocus();
                        }
                    }
                });
            }
        } else if ("topTab".equals(key)) {
            scrollToTop();
            // topTab also returns the host activity to its top, handing focus to the tab bar.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).backToTop();
            }
        } else if ("top".equals(key) || "top0".equals(key) || "back_top".equals(key)) {
            scrollToTop();
        }
    }

    private static int memberState() {
        MemberManager member = MemberManager.getInstance();
        // Example: logged in without paying gives 1; logged out gives 0, whatever the pay flag
        // says.
        return !member.isLogin() ? 0 : member.isPayMember() ? 2 : 1;
    }

    /**
     * Login, logout and VIP changes reorder the rows and change the statistics row, so the page
     * reloads when the state differs from the one its rows were built for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(MemberEvent event) {
        // -1 means no rows have been ordered yet, so member events before the first load are
        // ignored. Example: a logged-out user who logs in with a paid account moves the state from
        // 0 to 2, which forces a reload.
        if (mPresenter != null && shownMemberState != -1 && shownMemberState != memberState()) {
            shownMemberState = memberState();
            mPresenter.start(true);
        }
    }
}
