package com.tortavio.tv.module.account.ui.activity;

import android.os.Bundle;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.widgets.CBTitleLayout;

/**
 * The logged-in user's favourite songs. This version shows its title.
 */
public class FavoriteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        ((CBTitleLayout) findViewById(R.id.simple_page_title)).setTitle(getString(R.string.page_favorite_title));
    }
}
