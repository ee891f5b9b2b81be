package com.tortavio.tv.module.main.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.tortavio.tv.R;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.config.QrManager;

/**
 * Shows the QR code that phones scan to order songs on this TV. The code's link comes from the
 * server through QrManager for the String extra "source" (default "home").
 */
public class PhoneQrActivity extends BaseActivity {
    public static final String KEY_SOURCE = "source";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_qr);
        String source = getIntent().getStringExtra(KEY_SOURCE);
        if (TextUtils.isEmpty(source)) {
            source = "home";
        }
        ImageView qrView = findViewById(R.id.iv_phone_qr);
        int size = getResources().getDimensionPixelSize(R.dimen.d_400);
        QrManager.getInstance().setPhoneQr(size, size, qrView, null, source);
    }
}
