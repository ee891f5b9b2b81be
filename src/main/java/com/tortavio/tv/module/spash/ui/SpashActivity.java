package com.tortavio.tv.module.spash.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.tortavio.tv.R;
import com.tortavio.tv.databinding.ActivitySpashBinding;
import com.tortavio.tv.module.main.ui.MainActivity;

/**
 * The launcher: shows the splash layout, then opens the home screen.
 */
public class SpashActivity extends AppCompatActivity {

    private static final long SPLASH_DURATION_MS = 1500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ActivitySpashBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_spash);
        mHandler.postDelayed(this::goMain, SPLASH_DURATION_MS);
    }

    private void goMain() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
