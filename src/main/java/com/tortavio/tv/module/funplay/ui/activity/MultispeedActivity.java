package com.tortavio.tv.module.funplay.ui.activity;

import android.os.Bundle;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.widgets.CBTitleLayout;

/**
 * The fun-play page of songs sung at a changed speed. This version shows its title.
 */
public class MultispeedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        ((CBTitleLayout) findViewById(R.id.simple_page_title)).setTitle(getString(R.string.page_multispeed_title));
    }
}
