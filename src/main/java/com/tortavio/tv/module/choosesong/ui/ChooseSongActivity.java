/*
 * Hosts the four choose-song pages in one container. Tab i maps to TAB_IDS[i], to createPage(i)
 * and to the fragment tag TAG_PAGE + i. showPage adds a page the first time it is chosen and only
 * shows or hides it after that, so pages keep their state. mIndex makes a repeated choice do
 * nothing. Tabs switch pages on click and also when they gain focus, so moving the D-pad across
 * the tabs switches the pages. A posted ChooseSongSwitchEvent switches pages and hands the focus
 * to the chosen one.
 */
package com.tortavio.tv.module.choosesong.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.module.choosesong.ChooseSongGlobal;
import com.tortavio.tv.module.choosesong.event.ChooseSongSwitchEvent;
import com.tortavio.tv.module.choosesong.ui.activity.PinYinChooseSongActivity;
import com.tortavio.tv.widgets.songlist.FocusCheckedTextView;
import com.tendcloud.dot.DotOnclickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The choose-song screen: tabs for pinyin search, singers, song categories and rank lists above
 * the chosen page, opened by the home's search. The int extra {@link #KEY_INDEX} picks the first
 * page; a ChooseSongSwitchEvent switches pages. The int extra "page_from" is handed to
 * ChooseSongGlobal.pageFrom as PinYinChooseSongActivity does (1 the home's search).
 */
public class ChooseSongActivity extends BaseActivity {

    public static final String KEY_INDEX = "index";
    /**
     * The tag prefix plus the index, for example "choose_song_page_2" for the category page.
     */
    private static final String TAG_PAGE = "choose_song_page_";
    /**
     * This order fixes the page indexes. It matches the createPage cases and the INDEX constants
     * 1, 2 and 3 of the singer, category and rank pages.
     */
    private static final int[] TAB_IDS = new int[]{R.id.choose_song_tab_pinyin, R.id.choose_song_tab_singer,
            R.id.choose_song_tab_category, R.id.choose_song_tab_ranking};

    private final FocusCheckedTextView[] mTabs = new FocusCheckedTextView[TAB_IDS.length];
    /**
     * -1 matches no index, so the first showPage always builds a page.
     */
    private int mIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_song);
        // This defaults to 2 when the intent has no such extra.
        ChooseSongGlobal.pageFrom = getIntent().getIntExtra(PinYinChooseSongActivity.KEY_PAGE_FROM, 2);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            mTabs[i] = findViewById(TAB_IDS[i]);
            mTabs[i].setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(index);
                }
            }));
            // Focus alone switches pages, so there is no need to click when moving between tabs.
            mTabs[i].setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        showPage(index);
                    }
                }
            });
        }
        int index = getIntent().getIntExtra(KEY_INDEX, 0);
        // An out-of-range index falls back to 0; for example, 7 opens the pinyin page.
        showPage(index < 0 || index >= TAB_IDS.length ? 0 : index);
        // mIndex is valid here because showPage has just run.
        mTabs[mIndex].requestFocus();
        EventBus.getDefault().register(this);
    }

    /**
     * The default case covers 0 and any other index.
     */
    private static Fragment createPage(int index) {
        switch (index) {
            case 1:
                return new SingerChooseSongFragment();
            case 2:
                return new CategoryChooseSongFragment();
            case 3:
                return new RankingRecommendFragment();
            default:
                return new PinYinChooseSongFragment();
        }
    }

    private void showPage(int index) {
        // Focus returning to the tab that is already checked rebuilds nothing.
        if (index == mIndex) {
            return;
        }
        mIndex = index;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Pages are found by tag on each call rather than cached, so fragments restored by the
            // fragment manager are reused.
            Fragment page = manager.findFragmentByTag(TAG_PAGE + i);
            if (i == index) {
                if (page == null) {
                    transaction.add(R.id.choose_song_container, createPage(i), TAG_PAGE + i);
                } else {
                    transaction.show(page);
                }
            } else if (page != null) {
                transaction.hide(page);
            }
            mTabs[i].setChecked(i == index);
        }
        // Allowing state loss means switching after the state was saved does not throw. That
        // change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(ChooseSongSwitchEvent event) {
        if (event != null && event.index >= 0 && event.index < TAB_IDS.length) {
            // This is checked before showPage, because it tells whether this switch creates the
            // page.
            boolean added = getSupportFragmentManager().findFragmentByTag(TAG_PAGE + event.index) == null;
            showPage(event.index);
            if (added && event.index != 0) {
                // The add is run now so the new fragment runs onCreate and registers, and then the
                // same event is posted again for it. The repost reaches this method as well, but
                // the page now exists, so nothing is posted a third time.
                getSupportFragmentManager().executePendingTransactions();
                EventBus.getDefault().post(event);
            }
            // The pages with grids move the focus into themselves on the same event.
            if (event.index == 0) {
                // The pinyin page gets focus through its tab. The focus listener's showPage(0)
                // then does nothing, because the page is already shown.
                mTabs[0].requestFocus();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
