/*
 * Builds the song-list detail screen from the SongListArguments in its fragment arguments.
 * onViewCreated unpacks them and inflates one left stub picked by the list type. It adds a right
 * container in code and, on first creation only, puts a SongListNumFragment there, plus a
 * KeyboardFragment when the singer stub was picked. After that, EventBus events drive it:
 * SongListDetailEvent either fills the left heading, cover and count or swaps in a fresh list
 * fragment, and ChooseSongSearchEvent rewrites the singer heading. It is registered with EventBus
 * only between onViewCreated and onDestroyView.
 */
package com.tortavio.tv.module.choosesong.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewStubProxy;
import androidx.fragment.app.Fragment;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseFragment;
import com.tortavio.tv.databinding.FragmentSongListDetailBinding;
import com.tortavio.tv.module.choosesong.event.ChooseSongSearchEvent;
import com.tortavio.tv.module.choosesong.event.SongListDetailEvent;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.keyboard.ui.KeyboardFragment;
import com.tortavio.tv.module.songlist.presenter.SongListPresenter;
import com.tortavio.tv.module.songlist.ui.SongListNumFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The body of SongListDetailActivity: on the left a panel chosen by the list type (the list's cover,
 * heading and count; for a singer's songs the search keyboard, whose text filters the songs), on
 * the right the numbered song list (SongListNumFragment with the same arguments).
 */
public class SongListDetailFragment extends BaseFragment {
    /**
     * Child-fragment tags; finding one means the child fragment manager already restored that
     * fragment after a recreation, and TYPE_RELOAD finds the current list by TAG_LIST.
     */
    private static final String TAG_LIST = "songlist_detail_list";
    private static final String TAG_KEYBOARD = "songlist_detail_keyboard";

    private FragmentSongListDetailBinding binding;
    private SongListArguments args;
    /**
     * Root of the inflated left stub and the only place the title, desc and cover views are
     * searched; it is null before onViewCreated, and then showInfo does nothing.
     */
    private View leftPanel;

    public static SongListDetailFragment newInstance(SongListArguments args) {
        SongListDetailFragment fragment = new SongListDetailFragment();
        fragment.setArguments(args.pack());
        return fragment;
    }

    @Override
    protected String getPageName() {
        return "SongListDetailFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSongListDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // unpack can yield null; an empty SongListArguments keeps the later reads of type and
        // title from failing.
        args = SongListArguments.unpack(getArguments());
        if (args == null) {
            args = new SongListArguments();
        }
        ViewStubProxy stub = leftStub(args.type);
        leftPanel = stub.getViewStub().inflate();
        // A total of -1 leaves the count text untouched until a TYPE_INFO event brings the real
        // count.
        showInfo(args.title, args.imgUrl, -1);

        // The right container is built in code but given a fixed id, so the list fragment's
        // replace can target it, also after recreation; width 0 with weight 1 gives it whatever
        // width the left panel leaves in the root LinearLayout.
        FrameLayout right = new FrameLayout(requireContext());
        right.setId(R.id.songlist_detail_right_content);
        ((LinearLayout) binding.getRoot()).addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        if (getChildFragmentManager().findFragmentByTag(TAG_LIST) == null) {
            Fragment list = new SongListNumFragment();
            list.setArguments(args.pack());
            androidx.fragment.app.FragmentTransaction tx = getChildFragmentManager().beginTransaction()
                    .replace(R.id.songlist_detail_right_content, list, TAG_LIST);
            // The singer layout is recognised by comparing the stub picked above; only then is a
            // keyboard added, in the same transaction as the list.
            if (stub == binding.songlistDetailLeftKeyboard) {
                tx.replace(R.id.songlist_detail_keyboard_content, new KeyboardFragment(), TAG_KEYBOARD);
            }
            tx.commit();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The paired cases share one layout (rank with VIP rank, sheet with VIP sheet), and any other
     * type, for example an unknown value, gets songlistDetailLeft1.
     */
    private ViewStubProxy leftStub(int type) {
        switch (type) {
            case SongListPresenter.TYPE_SINGER:
                return binding.songlistDetailLeftKeyboard;
            case SongListPresenter.TYPE_CATEGORY:
                return binding.songlistDetailLeft2;
            case SongListPresenter.TYPE_RANK:
            case SongListPresenter.TYPE_VIP_RANK:
                return binding.songlistDetailLeft3;
            case SongListPresenter.TYPE_SHEET:
            case SongListPresenter.TYPE_VIP_SHEET:
                return binding.songlistDetailLeft4;
            case SongListPresenter.TYPE_GUESS:
                return binding.songlistDetailLeftGuess;
            case SongListPresenter.TYPE_ALL_SHEET:
                return binding.songlistDetailLeftAll;
            case SongListPresenter.TYPE_TAG:
                return binding.songlistDetailLeftTag;
            default:
                return binding.songlistDetailLeft1;
        }
    }

    /**
     * A view is updated only if the chosen layout contains it and the value is usable: an empty
     * title or url keeps what is shown, a negative total skips the count, and 0 is written as a
     * count of 0.
     */
    private void showInfo(String title, String imgUrl, int total) {
        if (leftPanel == null) {
            return;
        }
        TextView titleView = leftPanel.findViewById(R.id.songlist_detail_left_title);
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        TextView desc = leftPanel.findViewById(R.id.songlist_detail_left_desc);
        if (desc != null && total >= 0) {
            desc.setText(getString(R.string.songlist_count_format, total));
        }
        CBImageView cover = leftPanel.findViewById(R.id.songlist_detail_left_cover);
        if (cover != null && !TextUtils.isEmpty(imgUrl)) {
            cover.load(imgUrl);
        }
    }

    /** A page loaded: show the list's heading, cover and count on the left. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SongListDetailEvent event) {
        if (event.type == SongListDetailEvent.TYPE_INFO) {
            showInfo(event.title, event.imgUrl, event.total);
        } else if (event.type == SongListDetailEvent.TYPE_RELOAD) {
            // A reload happens only while a list fragment exists; a fresh SongListNumFragment with
            // the same packed arguments replaces it, so the list is built anew.
            Fragment list = getChildFragmentManager().findFragmentByTag(TAG_LIST);
            if (list != null) {
                Fragment fresh = new SongListNumFragment();
                fresh.setArguments(args.pack());
                getChildFragmentManager().beginTransaction().replace(R.id.songlist_detail_right_content, fresh, TAG_LIST).commit();
            }
        }
    }

    /** The keyboard's text (a singer's songs): show it as the left heading. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(ChooseSongSearchEvent event) {
        // Only singer lists react; an empty key restores the title from the arguments, otherwise
        // the key is shown through the songlist_search_keyword format.
        if (leftPanel != null && args.type == SongListPresenter.TYPE_SINGER) {
            TextView titleView = leftPanel.findViewById(R.id.songlist_detail_left_title);
            if (titleView != null) {
                titleView.setText(TextUtils.isEmpty(event.getKey()) ? args.title
                        : getString(R.string.songlist_search_keyword, event.getKey()));
            }
        }
    }
}
