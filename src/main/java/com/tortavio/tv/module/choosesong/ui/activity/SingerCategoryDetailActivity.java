package com.tortavio.tv.module.choosesong.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.module.choosesong.ui.SingerCategoryDetailFragment;
import com.tortavio.tv.widgets.CBTitleLayout;

/**
 * Singers of one category (the {@link SongListArguments} id, the index of the category tab; "0"
 * for all singers), hosted by {@link SingerCategoryDetailFragment}: category tabs, a keyboard
 * filter and the paged singer grid. The title is the category's title.
 */
public class SingerCategoryDetailActivity extends BaseActivity {

    private static final String FRAGMENT_TAG = "singer_category_detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singer_category_detail);
        SongListArguments args = SongListArguments.unpack(getIntent().getExtras());
        String title = args != null && !TextUtils.isEmpty(args.title) ? args.title : getString(R.string.page_singer_category_title);
        ((CBTitleLayout) findViewById(R.id.simple_page_title)).setTitle(title);
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            Fragment fragment = new SingerCategoryDetailFragment();
            fragment.setArguments(getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.singer_detail_container, fragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // The first back press clears focused keyboard input instead of leaving.
        if (fragment instanceof SingerCategoryDetailFragment && !((SingerCategoryDetailFragment) fragment).isBackUp()) {
            return;
        }
        super.onBackPressed();
    }
}
