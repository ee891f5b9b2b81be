package com.tortavio.tv.common.base;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

/** Base of the choose-song pages: page statistics, loading and error views, Rx lifecycle binding. */
public abstract class BaseFragment extends Fragment {

    private final List<View> mAssistViews = new ArrayList<>();
    private final BehaviorSubject<Boolean> mDestroyed = BehaviorSubject.create();
    private final LifecycleProvider mLifecycleProvider = new LifecycleProvider();

    /** Name reported to page statistics while the page is resumed; null or empty reports nothing. */
    protected abstract String getPageName();

    /** Binds Rx streams to this page, so they stop when it is destroyed. */
    public LifecycleProvider getLifecycleProvider() {
        return mLifecycleProvider;
    }

    /** Lays a progress indicator over the container, in place of other assist views. */
    public void showLoading(ViewGroup container) {
        addAssistView(container, new ProgressBar(getContext()));
    }

    /** Lays the message over the container, in place of other assist views. */
    public void showError(ViewGroup container, String message) {
        TextView errorView = new TextView(getContext());
        errorView.setText(message);
        errorView.setGravity(Gravity.CENTER);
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
        String pageName = getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        String pageName = getPageName();
        if (!TextUtils.isEmpty(pageName)) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    @Override
    public void onDestroy() {
        mDestroyed.onNext(Boolean.TRUE);
        removeAllAssistanviews();
        super.onDestroy();
    }

    /** Hands out transformers that end a stream when the fragment is destroyed. */
    public final class LifecycleProvider {

        /** Ends the stream when the fragment is destroyed (at once if it already is). */
        public <T> ObservableTransformer<T, T> bindToLifecycle() {
            return upstream -> upstream.takeUntil(mDestroyed);
        }
    }
}
