package com.tortavio.tv.module.choosesong.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.module.choosesong.model.SongListArguments;
import com.tortavio.tv.widgets.CBTitleLayout;

/**
 * A list of songs (a singer's, a category, a rank list, a song sheet, a search result …) described
 * by the {@link SongListArguments} its extras carry. This version shows the list's title.
 */
public class SongListDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        SongListArguments args = SongListArguments.unpack(getIntent().getExtras());
        String title = args != null && !TextUtils.isEmpty(args.title) ? args.title : getString(R.string.page_song_list_title);
        ((CBTitleLayout) findViewById(R.id.simple_page_title)).setTitle(title);
    }
}
