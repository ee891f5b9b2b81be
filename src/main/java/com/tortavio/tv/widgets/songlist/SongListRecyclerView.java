package com.tortavio.tv.widgets.songlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical song list for the remote: it keeps focus inside at its top and bottom edges (so a
 * key press past the last row does not jump to an unrelated view) and tells a listener when focus
 * leaves the first or the last row, which paged lists use to turn the page.
 */
public class SongListRecyclerView extends RecyclerView {

    /** Told when the user presses past the first (up) or the last (down) row. */
    public interface OnEdgeListener {
        /** @return true when the press was used (for example a page was turned) */
        boolean onEdge(boolean bottom);
    }

    private OnEdgeListener edgeListener;

    public SongListRecyclerView(Context context) {
        this(context, null);
    }

    public SongListRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SongListRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setItemAnimator(null);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public void setOnEdgeListener(OnEdgeListener edgeListener) {
        this.edgeListener = edgeListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int code = event.getKeyCode();
            if (code == KeyEvent.KEYCODE_DPAD_DOWN || code == KeyEvent.KEYCODE_DPAD_UP) {
                boolean down = code == KeyEvent.KEYCODE_DPAD_DOWN;
                View focused = findFocus();
                View row = focused == null ? null : findContainingItemView(focused);
                Adapter<?> adapter = getAdapter();
                if (row != null && adapter != null) {
                    int pos = getChildAdapterPosition(row);
                    boolean edge = down ? pos == adapter.getItemCount() - 1 : pos == 0;
                    if (edge) {
                        if (edgeListener != null && edgeListener.onEdge(down)) {
                            return true;
                        }
                        // Up from the first row may leave the list; down from the last row may not.
                        if (down) {
                            return true;
                        }
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
