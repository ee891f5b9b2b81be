package com.tortavio.tv.common.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the app's screens: a loading dialog, loading and error views laid over a container
 * (the "assist views"), and callbacks that run each time the screen comes back to the front.
 */
public class BaseActivity extends AppCompatActivity {

    /** Runs when the screen resumes, until removed. */
    public interface CallBackRunnable {
        void run(Context context);
    }

    private final List<CallBackRunnable> mCallbackRunnables = new CopyOnWriteArrayList<>();
    private final List<View> mAssistViews = new ArrayList<>();
    private Dialog mLoadingDialog;

    @Override
    protected void onResume() {
        super.onResume();
        for (CallBackRunnable runnable : mCallbackRunnables) {
            runnable.run(this);
        }
    }

    public void addCallbackRunnable(CallBackRunnable runnable) {
        mCallbackRunnables.add(runnable);
    }

    public void removeCallbackRunnable(CallBackRunnable runnable) {
        mCallbackRunnables.remove(runnable);
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(this);
            mLoadingDialog.setContentView(new ProgressBar(this));
            mLoadingDialog.setCancelable(false);
        }
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /** Lays a progress indicator over the container, in place of other assist views. */
    public void showLoading(ViewGroup container) {
        ProgressBar progressBar = new ProgressBar(this);
        addAssistView(container, progressBar);
    }

    /** Lays the error view over the container, in place of other assist views. */
    public void showError(ViewGroup container, View errorView) {
        addAssistView(container, errorView);
    }

    public void removeAllAssistanviews() {
        for (View view : mAssistViews) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        mAssistViews.clear();
    }

    private void addAssistView(ViewGroup container, View view) {
        removeAllAssistanviews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams params;
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative.addRule(RelativeLayout.CENTER_IN_PARENT);
            params = relative;
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        }
        container.addView(view, params);
        mAssistViews.add(view);
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }
}
