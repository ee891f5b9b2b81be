package com.tortavio.tv.module.choosesong.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.module.choosesong.ChooseSongGlobal;
import com.tortavio.tv.module.choosesong.ui.PinYinChooseSongFragment;

/**
 * The pinyin search screen: hosts PinYinChooseSongFragment (keyboard on the left, results on the
 * right). Opened by the "pinyin_page" order. The int extra
 * KEY_PAGE_FROM tells ChooseSongGlobal.pageFrom which entry opened it (1 search, 2 pinyin page,
 * the default). The activity's extras are handed to the fragment.
 */
public class PinYinChooseSongActivity extends BaseActivity {
    public static final String KEY_PAGE_FROM = "page_from";
    private static final String FRAGMENT_TAG = "pinyin";

    private PinYinChooseSongFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinyin_choose_song);
        ChooseSongGlobal.pageFrom = getIntent().getIntExtra(KEY_PAGE_FROM, 2);
        Fragment found = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (found instanceof PinYinChooseSongFragment) {
            fragment = (PinYinChooseSongFragment) found;
            return;
        }
        fragment = new PinYinChooseSongFragment();
        if (getIntent().getExtras() != null) {
            fragment.setArguments(new Bundle(getIntent().getExtras()));
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_pinyin_container, fragment, FRAGMENT_TAG)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // The first back press with typed text in a focused keyboard clears the text instead.
        if (fragment != null && !fragment.isBackUp()) {
            return;
        }
        super.onBackPressed();
    }
}
