package com.tortavio.tv.common.base;

import android.text.TextUtils;


import com.tortavio.tv.base.LogFragment;
import com.umeng.analytics.MobclickAgent;


import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.BehaviorSubject;

/** Base of the choose-song pages: page statistics, loading and error views, Rx lifecycle binding. */
public abstract class BaseFragment extends LogFragment {

    private final BehaviorSubject<Boolean> mDestroyed = BehaviorSubject.create();
    private final LifecycleProvider mLifecycleProvider = new LifecycleProvider();

    /** Name reported to page statistics while the page is resumed; null or empty reports nothing. */
    protected abstract String getPageName();

    /** Binds Rx streams to this page, so they stop when it is destroyed. */
    public LifecycleProvider getLifecycleProvider() {
        return mLifecycleProvider;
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
