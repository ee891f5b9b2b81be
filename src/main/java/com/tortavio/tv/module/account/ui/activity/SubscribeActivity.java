package com.tortavio.tv.module.account.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.widgets.CBTitleLayout;

/**
 * The page for becoming (or staying) a VIP member, opened with the String extra "source" that
 * says which feature sent the user here (for statistics). This version states what membership
 * gives.
 */
public class SubscribeActivity extends BaseActivity {
    public static final String KEY_SOURCE = "source";

    /** Opens the page; source names the feature that asked for membership (may be empty). */
    public static void startAct(Context context, String source) {
        Intent intent = new Intent(context, SubscribeActivity.class);
        intent.putExtra(KEY_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        ((CBTitleLayout) findViewById(R.id.simple_page_title)).setTitle(getString(R.string.page_subscribe_title));
        ((TextView) findViewById(R.id.simple_page_text)).setText(R.string.page_subscribe_tip);
    }
}
