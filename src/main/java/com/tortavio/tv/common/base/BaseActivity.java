package com.tortavio.tv.common.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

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
    private final AssistViews mAssistViews = new AssistViews();
    private Dialog mLoadingDialog;

    @Override
    protected void onResume() {
        super.onResume();
        for (CallBackRunnable runnable : mCallbackRunnables) {
            runnable.run(this);
        }
    }

    /** The screen itself, so subclasses (Kotlin's {@code context}) can pass it where a Context is needed. */
    public Context getContext() {
        return this;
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
        mAssistViews.show(container, new ProgressBar(this));
    }

    /** Lays the error view over the container, in place of other assist views. */
    public void showError(ViewGroup container, View errorView) {
        mAssistViews.show(container, errorView);
    }

    public void removeAllAssistanviews() {
        mAssistViews.removeAll();
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }
}
