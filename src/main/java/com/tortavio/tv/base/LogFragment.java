package com.tortavio.tv.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortavio.tv.common.base.AssistViews;
import com.tortavio.tv.common.log.TvLog;

/**
 * A fragment that logs when it comes to the front and leaves it, and lays loading and error views
 * (the "assist views") over its containers.
 */
public class LogFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    private final AssistViews mAssistViews = new AssistViews();

    /** Lays a progress indicator over the container, in place of other assist views. */
    public void showLoading(ViewGroup container) {
        mAssistViews.show(container, new ProgressBar(getContext()));
    }

    /** Lays the message over the container, in place of other assist views. */
    public void showError(ViewGroup container, String message) {
        TextView errorView = new TextView(getContext());
        errorView.setText(message);
        errorView.setGravity(Gravity.CENTER);
        showError(container, errorView);
    }

    /** Lays the error view over the container, in place of other assist views. */
    public void showError(ViewGroup container, View errorView) {
        mAssistViews.show(container, errorView);
    }

    public void removeAllAssistanviews() {
        mAssistViews.removeAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        TvLog.v("LogFragment", TAG + " onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        TvLog.v("LogFragment", TAG + " onPause");
    }
}
