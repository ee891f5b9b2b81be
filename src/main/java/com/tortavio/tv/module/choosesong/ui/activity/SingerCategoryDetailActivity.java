package com.tortavio.tv.module.choosesong.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.widgets.CBTitleLayout;

/**
 * Singers of one category (the {@link SongListArguments} id; "0" for all singers). This version
 * shows the category's title.
 */
public class SingerCategoryDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        SongListArguments args = SongListArguments.unpack(getIntent().getExtras());
        String title = args != null && !TextUtils.isEmpty(args.title) ? args.title : getString(R.string.page_singer_category_title);
        ((CBTitleLayout) findViewById(R.id.simple_page_title)).setTitle(title);
    }
}
