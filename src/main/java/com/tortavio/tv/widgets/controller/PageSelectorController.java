/*
 * Splits a flat item list into pages for a PageSelector widget and passes the current page's items
 * to an OnUpdateListener. mCountPerPage maps a page index to its item count, and all index math
 * (page start, page data, real position) is built on it. When mIndicator falls inside the data,
 * the items before and after it are paged separately, so the last page before the indicator can be
 * short. Each edit changes mAllData, rebuilds or adjusts the count map and the selector's page
 * total, then calls selectPage to push out the current page; page changes from the selector arrive
 * through onPageSelect.
 */
package com.tortavio.tv.widgets.controller;

import com.tortavio.tv.widgets.PageSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PageSelector controller
 *
 * specific for multiples pageSize and have indicator
 */
public class PageSelectorController<M> implements PageSelector.OnPageSelectListener {

    private PageSelector mPageSelector;
    private int mAllSize;
    private List<M> mAllData;
    /**
     * Total item count. When it is 0 or less, the loaded list size is used instead, as getAllCount
     * does.
     */
    private int mAllCount;
    private int mPageSize;
    /**
     * Item index at which a new page is forced to start; -1 means no such split.
     */
    private int mIndicator = -1;
    private int mPage;
    private HashMap<Integer, Integer> mCountPerPage;
    private OnUpdateListener<M> mListener;

    public interface OnUpdateListener<M> {
        void onUpdate(List<M> allData, int page, boolean hasSmoothScroll);
    }

    public PageSelectorController(List<M> allData, int allCount, int pageSize) {
        mAllData = allData;
        mPageSize = pageSize;
        mAllCount = allCount;
        mCountPerPage = new HashMap<>();
        if (mAllData == null || mPageSize <= 0) {
            throw new IllegalArgumentException("param allData or pageSize is illegal");
        }
        resetCountPerPage();
    }

    public void setPageSelector(PageSelector pageSelector) {
        if (pageSelector != null) {
            mPageSelector = pageSelector;
            mPageSelector.setOnPageSelectListener(this);
        }
        // The page is reset to 0 before resetPageSelector, so the selector receives page 0
        // together with the page total.
        mPage = 0;
        resetPageSelector();
    }

    public void setPageSelectorEnable(boolean preEnable, boolean nextEnable) {
        if (mPageSelector != null) {
            mPageSelector.setEnable(preEnable, nextEnable);
        }
    }

    public void nextPage() {
        if (mPageSelector != null) {
            mPageSelector.add();
        }
    }

    public void prePage() {
        if (mPageSelector != null) {
            mPageSelector.subtract();
        }
    }

    private void resetCountPerPage() {
        int allSize = mAllData.size();
        if (allSize == 0) {
            mCountPerPage.clear();
            return;
        }
        mCountPerPage.clear();
        if (mIndicator < 0 || mIndicator >= allSize) {
            fillPerPage(0, allSize);
            return;
        }
        // Example: 7 items, pageSize 3, indicator 4. fillPerPage(0,4) writes {0:3, 1:1} and
        // returns 2, then fillPerPage(2,3) adds {2:3}.
        int overPage = fillPerPage(0, mIndicator);
        fillPerPage(overPage, allSize - mIndicator);
    }

    /**
     * 从startPage开始按页大小填充allSize条数据，返回填充后的结束页
     */
    private int fillPerPage(int startPage, int allSize) {
        int rest = allSize % mPageSize;
        // Example: startPage 2, allSize 7, pageSize 3 gives rest 1 and maxPage 5; pages 2 and 3
        // hold 3 items and page 4 holds 1. When allSize is 0, nothing is written and startPage is
        // returned.
        int maxPage = startPage + allSize / mPageSize + (rest > 0 ? 1 : 0);
        for (int i = startPage; i < maxPage; i++) {
            if (i < maxPage - 1) {
                mCountPerPage.put(i, mPageSize);
            } else {
                mCountPerPage.put(i, rest > 0 ? rest : mPageSize);
            }
        }
        return maxPage;
    }

    /**
     * Drops every non-empty page at or after indicatorPage and removes those pages' items from
     * mAllData. The items are collected through getDataByPage before the list or the map is
     * changed.
     */
    private void resetCountPerPageAtRemove(int indicatorPage) {
        int realSize = mAllData.size();
        if (realSize == 0) {
            mCountPerPage.clear();
            return;
        }
        List<M> removePage = new ArrayList<>();
        List<Integer> keyList = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : mCountPerPage.entrySet()) {
            if (entry.getValue() > 0 && entry.getKey() >= indicatorPage) {
                removePage.addAll(getDataByPage(entry.getKey()));
                keyList.add(entry.getKey());
            }
        }
        mAllData.removeAll(removePage);
        for (Integer key : keyList) {
            if (mCountPerPage.containsKey(key)) {
                mCountPerPage.remove(key);
            }
        }
    }

    private void resetCountPerPageAtRemoveFront(int indicatorPage) {
        List<Integer> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : mCountPerPage.entrySet()) {
            if (entry.getKey() >= indicatorPage) {
                list.add(entry.getKey());
            }
        }
        // Ascending order makes sure each entry is copied down before the next step overwrites it.
        // Example: {0:3, 1:3, 2:3, 3:2} with indicatorPage 2 becomes {0:3, 1:3, 2:2} after the
        // last key is removed.
        Collections.sort(list);
        for (Integer integer : list) {
            if (mCountPerPage.containsKey(integer)) {
                if (integer > 0) {
                    mCountPerPage.put(integer - 1, mCountPerPage.get(integer));
                }
            }
        }
        if (list.size() > 0) {
            int temp = list.get(list.size() - 1);
            mCountPerPage.remove(temp);
        }
    }

    private boolean resetPageSelector() {
        boolean hasFix = false;
        if (mPageSelector != null && mAllData != null) {
            // Example with an indicator: 10 items, pageSize 4, indicator 5 give 2 + 2 = 4 pages,
            // against 3 without it. When maxPage is 0, mPage first becomes -1 and is then raised
            // to 0.
            int realSize = mAllCount > 0 ? mAllCount : mAllData.size();
            int maxPage;
            if (mIndicator < 0 || mIndicator >= realSize) {
                maxPage = realSize / mPageSize + (realSize % mPageSize > 0 ? 1 : 0);
            } else {
                int maxPageFrontPage = calculatePageCount(mIndicator);
                int maxPageAfterPage = calculatePageCount(realSize - mIndicator);
                maxPage = maxPageFrontPage + maxPageAfterPage;
            }
            if (mPage >= maxPage) {
                mPage = maxPage - 1;
                hasFix = true;
            }
            if (mPage < 0) {
                mPage = 0;
            }
            mPageSelector.setData(mPage, maxPage);
        }
        return hasFix;
    }

    /**
     * 计算指定页之前的所有数据的总count
     *
     * @param indicatorPage 指定页
     * @return
     */
    private int getPageStartIndex(int indicatorPage) {
        // Pages missing from the map (not loaded) count as 0, so a later page starts right after
        // the loaded items.
        int start = 0;
        for (int i = 0; i < indicatorPage; i++) {
            if (mCountPerPage.containsKey(i)) {
                start += mCountPerPage.get(i);
            }
        }
        return start;
    }

    public int getAllPageSize() {
        // Counts pages from mAllCount alone, ignoring both the indicator and the loaded list.
        if (mAllCount == 0 || mPageSize == 0) {
            mAllSize = 0;
        } else {
            mAllSize = mAllCount / mPageSize + (mAllCount % mPageSize > 0 ? 1 : 0);
        }
        return mAllSize;
    }

    /**
     * to obtain "page" data
     *
     * @param indicatorPage
     * @return
     */
    public List<M> getDataByPage(int indicatorPage) {
        List<M> targets = new ArrayList<>();
        if (!mCountPerPage.containsKey(indicatorPage)) {
            return targets;
        }
        int realSize = mAllData.size();
        if (realSize > 0) {
            int start = getPageStartIndex(indicatorPage);
            int end = start + mCountPerPage.get(indicatorPage);
            for (int i = start; i < end; i++) {
                // Indices are clamped to the loaded list, so a page whose count runs past the data
                // returns only the items that exist.
                if (i >= 0 && i < realSize) {
                    targets.add(mAllData.get(i));
                }
            }
        }
        return targets;
    }

    public List<M> getCurData() {
        return getDataByPage(mPage);
    }

    public M getData(int position) {
        int indicatorSize = getAllCount();
        // Bounded by both the total count and the loaded size, so an item that is counted but not
        // loaded gives null.
        if (position >= 0 && position < indicatorSize && position < mAllData.size()) {
            return mAllData.get(position);
        }
        return null;
    }

    /**
     * 根据真实的数组索引删除一个元素
     *
     * @param position
     */
    public void removeItemAtRealPosition(int position) {
        if (position >= 0 && position < mAllData.size()) {
            mAllData.remove(position);
            mAllCount--;
            fixAtRemove(position);
            selectPage(mPage, true);
        }
    }

    /**
     * 删除指定全局的索引条目
     *
     * @param position
     */
    public void removeItem(int position) {
        // The position is relative to the current page; getRealPosition adds the items of all
        // earlier pages.
        removeItemAtRealPosition(getRealPosition(position));
    }

    /**
     * 与真实数组元素删除相应的针对pageSize做相应的调整
     *
     * @param position
     */
    private void fixAtRemove(int position) {
        int totalSize = mAllCount > 0 ? mAllCount : mAllData.size();
        if (mIndicator >= 0 && mIndicator < totalSize) {
            // 处于删除元素位置之前的的话，刷新指示器
            if (position < mIndicator) {
                // Example: pageSize 3 and indicator 4 give 2 front pages (3+1). Removing item 1
                // moves the indicator to 3, which gives 1 front page. The old short page 1 is then
                // removed and the later pages shift down one key.
                int frontPage = calculatePageCount(mIndicator);
                mIndicator--;
                int frontPageNext = calculatePageCount(mIndicator);
                fillPerPage(0, mIndicator);
                if (frontPageNext != frontPage) {
                    mCountPerPage.remove(frontPage - 1);
                    resetCountPerPageAtRemoveFront(frontPage);
                }
            } else {
                // A removal at or after the indicator discards the pages from the current one
                // onward, together with their items.
                resetCountPerPageAtRemove(mPage);
            }
            resetPageSelector();
        } else {
            fix();
        }
    }

    private int calculatePageCount(int beforeOrAfterSize) {
        if (beforeOrAfterSize <= 0) {
            return 0;
        }
        int rest = beforeOrAfterSize % mPageSize;
        return beforeOrAfterSize / mPageSize + (rest > 0 ? 1 : 0);
    }

    /**
     * 面向全局插入
     *
     * @param position 位置
     * @param target   元素
     */
    public void addItem(int position, M target) {
        mAllData.add(position, target);
        // Only a real total is incremented; without one, the list size already includes the
        // inserted item.
        if (mAllCount > 0) {
            mAllCount++;
        }
        fix();
        selectPage(mPage, false);
    }

    /**
     * 按照索引置顶
     *
     * @param fromPosition
     * @param toPosition
     */
    public void topItemAtRealPosition(int fromPosition, int toPosition) {
        if (fromPosition >= 0 && fromPosition < mAllData.size()
                && toPosition >= 0 && toPosition < mAllData.size()) {
            // Moves the item at fromPosition to toPosition and shifts the items between them one
            // step toward the end; it only moves items earlier. Example: from 5 to 1 turns
            // [a,b,c,d,e,f] into [a,f,b,c,d,e].
            if (fromPosition > toPosition) {
                M temp = mAllData.get(fromPosition);
                for (int i = fromPosition - 1; i >= toPosition; i--) {
                    mAllData.set(i + 1, mAllData.get(i));
                }
                mAllData.set(toPosition, temp);
                selectPage(mPage, false);
            }
        }
    }

    public void topItem(int fromPosition, int toPosition) {
        // Only fromPosition is turned into a real index; toPosition is used as a real index as
        // given.
        topItemAtRealPosition(getRealPosition(fromPosition), toPosition);
    }

    public void clear() {
        reset();
        selectPage(mPage, false);
    }

    public int getRealPosition(int position) {
        // Gives the same sum as getPageStartIndex(mPage): the item counts of all pages before the
        // current one.
        int start = 0;
        for (Map.Entry<Integer, Integer> entry : mCountPerPage.entrySet()) {
            if (entry.getKey() < mPage) {
                start += entry.getValue();
            }
        }
        return start + position;
    }

    public List<M> getAllData() {
        return mAllData;
    }

    public int getAllCount() {
        return mAllCount > 0 ? mAllCount : mAllData.size();
    }

    public int getPage() {
        return mPage;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void reset() {
        if (mAllData != null) {
            mAllData.clear();
        }
        mPage = 0;
        mAllCount = 0;
        fix();
    }

    /**
     * 重新开始定义，仅根据全局源数据按照页大小为标准
     */
    public void fix() {
        // resetPageSelector does not read mCountPerPage, so the two rebuilds do not depend on each
        // other's results.
        resetPageSelector();
        resetCountPerPage();
    }

    public void setIndicator(int indicator) {
        // Nothing is rebuilt here; the split takes effect only on the next fix or data change.
        mIndicator = indicator;
    }

    public void setAllCount(int allCount) {
        mAllCount = allCount;
        resetPageSelector();
        selectPage(mPage, false);
    }

    public void setAllData(List<M> allData, int allCount) {
        if (allData == null) {
            return;
        }
        mAllData = allData;
        mAllCount = allCount;
        fix();
        selectPage(mPage, false);
    }

    /**
     * 按照页来进行数据的填充
     *
     * @param pageResult
     * @param page
     * @param allCount
     */
    public void addData(List<M> pageResult, final int page, final int allCount) {
        if (pageResult == null) {
            return;
        }
        if (mAllData == null) {
            mAllData = new ArrayList<>();
        }
        // Inserts at the index right after the counts of earlier pages. The page selector's page
        // total is refreshed here.
        mAllData.addAll(getPageStartIndex(page), pageResult);
        mAllCount = allCount;
        resetPageSelector();
        // Example: with pages 0 and 1 holding 10 items each, page 2's results are inserted at
        // index 20 before its own count is recorded.
        mCountPerPage.put(page, pageResult.size());
        selectPage(mPage, false);
    }

    public void setPageSize(int pageSize) {
        // The count map and selector are not rebuilt, so a later fix or data change is needed for
        // the new size to apply.
        mPageSize = pageSize;
    }

    @Override
    public void onPageSelect(int newPage) {
        // Stored before rendering so that getCurData and getRealPosition use the new page.
        mPage = newPage;
        selectPage(mPage, true);
    }

    /**
     * 触发newPage渲染
     *
     * @param newPage
     */
    public void selectPage(int newPage, boolean hasSmoothScroll) {
        if (mListener != null) {
            // The listener receives only the items of newPage, not the whole list.
            mListener.onUpdate(getDataByPage(newPage), newPage, hasSmoothScroll);
        }
    }

    public OnUpdateListener<M> getListener() {
        return mListener;
    }

    public void setListener(OnUpdateListener<M> listener) {
        mListener = listener;
    }
}
