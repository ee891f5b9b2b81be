package com.tortavio.tv.module.songlist.ui;

import android.os.Bundle;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.widgets.CBTitleLayout;

/**
 * The list of songs ordered for singing (the queue). This version shows its title.
 */
public class SongSelectedListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        ((CBTitleLayout) findViewById(R.id.simple_page_title)).setTitle(getString(R.string.page_song_selected_title));
    }
}
