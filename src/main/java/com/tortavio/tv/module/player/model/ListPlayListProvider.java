/*
 * Keeps its own copy of the given items and a cursor clamped into range. Only setCurrentIndex and
 * forward move the cursor.
 */
package com.tortavio.tv.module.player.model;

import com.tortavio.tv.module.player.contract.Contract;

import java.util.ArrayList;
import java.util.List;

/** A play list held in memory, with a cursor on the current item. */
public class ListPlayListProvider implements Contract.PlayListProvider {
    private final List<PlayListItem> mItems = new ArrayList<>();
    private int mIndex;

    public ListPlayListProvider(List<PlayListItem> items, int index) {
        if (items != null) {
            mItems.addAll(items);
        }
        setCurrentIndex(index);
    }

    public void setCurrentIndex(int index) {
        // Example: with 3 items, 7 becomes 2 and -1 becomes 0. An empty list gives min(…, -1),
        // then max makes 0, and getCurrent returns null.
        mIndex = Math.max(0, Math.min(index, mItems.size() - 1));
    }

    public List<PlayListItem> getItems() {
        return mItems;
    }

    @Override
    public PlayListItem getCurrent() {
        return mItems.isEmpty() ? null : mItems.get(mIndex);
    }

    @Override
    public int getCurrentIndex() {
        return mIndex;
    }

    @Override
    public void forward() {
        // At the last item the cursor stays put, which is how callers detect the end.
        if (mIndex + 1 < mItems.size()) {
            mIndex++;
        }
    }
}
