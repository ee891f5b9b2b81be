/*
 * Starts the app's startup loading and opens MainActivity after a fixed delay. onCreate sets the
 * default URL params before any of the member, config or job requests below are made. It then
 * fills the filing number from shared preferences and posts goMain on a main-thread handler. The
 * delay is not tied to those requests finishing, and onDestroy drops the pending post.
 */
package com.tortavio.tv.module.spash.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.api.util.JobApiManager;
import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.config.ConfigManager;
import com.tortavio.tv.databinding.ActivitySpashBinding;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.main.ui.MainActivity;

import java.net.URLDecoder;

/**
 * The launcher: starts loading what the app needs from the server (default request params, the
 * member, the config), shows the splash layout with the filing number, then opens the home screen.
 */
public class SpashActivity extends AppCompatActivity {

    /**
     * The splash stays for this time whatever state the requests started in onCreate are in.
     */
    private static final long SPLASH_DURATION_MS = 1500;

    /**
     * Bound to the main looper, so goMain runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ActivitySpashBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_spash);
        HttpUtils.setDefaultUrlParams(API.getInstance().getDefaultParams());
        MemberManager.getInstance().getMemberInfo();
        ConfigManager config = ConfigManager.getInsatance();
        config.getConfig();
        config.initAdChangeModel();
        config.getCheckAdChange();
        config.getCollectData();
        JobApiManager.getInstance().init();
        showFilingNumber();
        // goMain runs once, 1500 ms from now, unless onDestroy removes it first.
        mHandler.postDelayed(this::goMain, SPLASH_DURATION_MS);
    }

    /** The filing number the inactive config gave last time, stored URL-encoded. */
    private void showFilingNumber() {
        // Read with an empty default, so a missing value shows an empty label.
        String number = SharedPreferenceUtil.getString("sp_filing_config", "sp_key_filing_number", "");
        try {
            // A null value is turned into "" first. A malformed escape such as a lone "%" makes
            // decode throw, and the catch then shows the raw stored text.
            mBinding.tvFilingNumber.setText(URLDecoder.decode(number == null ? "" : number, "UTF-8"));
        } catch (Exception e) {
            mBinding.tvFilingNumber.setText(number);
        }
    }

    private void goMain() {
        // If the user left during the splash, the home screen is not opened behind their back.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        // Finishing here keeps the splash out of the back stack, so Back from the home screen does
        // not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending post, so goMain cannot fire after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
