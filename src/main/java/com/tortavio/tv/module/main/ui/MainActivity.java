package com.tortavio.tv.module.main.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tortavio.tv.R;

/**
 * The home screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
