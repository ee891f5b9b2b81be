package com.tortavio.tv.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortavio.tv.common.log.TvLog;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment that logs when it comes to the front and leaves it, and lays loading and error views
 * (the "assist views") over its containers.
 */
public class LogFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    private final List<View> mAssistViews = new ArrayList<>();

    /** Lays a progress indicator over the container, in place of other assist views. */
    public void showLoading(ViewGroup container) {
        addAssistView(container, new ProgressBar(getContext()));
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
        if (container == null) {
            return;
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
