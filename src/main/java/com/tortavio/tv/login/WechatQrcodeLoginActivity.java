package com.tortavio.tv.login;

import android.os.Bundle;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.widgets.CBTitleLayout;

/**
 * Login by scanning a WeChat QR code; the String extra "key_target_page" is the deep link to open
 * once logged in (for example R.string.jump_favorite_url). This version shows its title.
 */
public class WechatQrcodeLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        ((CBTitleLayout) findViewById(R.id.simple_page_title)).setTitle(getString(R.string.page_login_title));
    }
}
