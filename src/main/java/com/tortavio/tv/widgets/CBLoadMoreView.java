package com.tortavio.tv.widgets;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.tortavio.tv.R;

/** The app's load-more row: a loading line, a failure line and an end-of-list line. */
public class CBLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_cb_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
