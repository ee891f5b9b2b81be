package com.tortavio.tv.base;

import android.content.Context;

import com.tortavio.tv.common.base.BaseActivity;

/** Base of the account and jump screens: a BaseActivity that hands itself out as its Context. */
public class BaseAppActivity extends BaseActivity {

    /** The screen itself, so subclasses (Kotlin's {@code context}) can pass it where a Context is needed. */
    public Context getContext() {
        return this;
    }
}
