package com.tortavio.tv.widgets.songlist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * The numbered song list of the list pages: a {@link SongListRecyclerView} that also keeps its
 * paging state (page, page count, total) and asks for the next page when focus reaches its last
 * loaded row.
 */
public class SongListNumPageView extends SongListRecyclerView {

    /** Asked to load the given page (1-based). */
    public interface OnLoadPageListener {
        void onLoadPage(int page);
    }

    private int page;
    private int pageCount;
    private int total;
    private OnLoadPageListener loadPageListener;

    public SongListNumPageView(Context context) {
        this(context, null);
    }

    public SongListNumPageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SongListNumPageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnEdgeListener(bottom -> bottom && loadNext());
    }

    public void setOnLoadPageListener(OnLoadPageListener listener) {
        this.loadPageListener = listener;
    }

    /** Records the page just loaded, the page count and the total number of songs. */
    public void setPageInfo(int page, int pageCount, int total) {
        this.page = page;
        this.pageCount = pageCount;
        this.total = total;
    }

    public boolean hasMore() {
        return page < pageCount;
    }

    /** Asks for the next page when there is one; true when it was asked for. */
    public boolean loadNext() {
        if (!hasMore() || loadPageListener == null) {
            return false;
        }
        loadPageListener.onLoadPage(page + 1);
        return true;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getTotal() {
        return total;
    }
}
