/*
 * Keeps the song play history as a list of at most 30 songs, newest first, held in memory and
 * mirrored to ObjectBox rows whose dbType is 2 and whose dbOrder rises with recency. The single
 * instance first moves any older shared-preference cache into the database, then loads the top 30
 * rows. addHistory updates the list, and save deletes evicted or replaced rows and stores the new
 * one. update then pushes a fresh copy of the list to every registered listener.
 */
package com.tortavio.tv.module.account.manager;

import android.content.Context;

import com.tortavio.tv.common.base.BaseApplication;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.model.SongItemData_;
import com.tortavio.tv.utils.ObjectBoxHelper;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class HistoryCacheManager {
    private static final String SP_NAME = "sp_song_history";
    /**
     * Rows of this type are the history rows; every query and delete here filters on it so other
     * row types in the same box are left alone.
     */
    private static final int DB_TYPE_HISTORY = 2;
    private static final int SIZE = 30;
    /**
     * Index 0 is the newest song; this order matches the descending dbOrder order of the stored
     * rows.
     */
    private LinkedList<SongItemData> mData = new LinkedList<>();
    private List<OnHistoryUpdateListener> listeners = new ArrayList<>();
    private Box<SongItemData> dataBox;

    private HistoryCacheManager() {
        dataBox = ObjectBoxHelper.getBoxStore().boxFor(SongItemData.class);
        moveToDB();

        // The descending order with find(0, SIZE) keeps only the 30 highest orders, so the newest
        // row lands at index 0.
        mData.addAll(dataBox.query().equal(SongItemData_.dbType, DB_TYPE_HISTORY).orderDesc(SongItemData_.dbOrder).build().find(0, SIZE));
    }

    // Migrates the legacy history cache from shared preferences into the database
    private void moveToDB() {
        Queue<SongItemData> songItemDataList = (Queue<SongItemData>) SharedPreferenceUtil.get(SP_NAME, "historyCache");
        if (songItemDataList != null && !songItemDataList.isEmpty()) {
            // Existing history rows are cleared so the migrated list replaces them rather than
            // merging with them.
            dataBox.query().equal(SongItemData_.dbType, DB_TYPE_HISTORY).build().remove();
            // The queue head gets the highest order and so loads first; for example 40 queued
            // songs give orders 29 down to 0 to the first 30, and the other 10 are dropped.
            int index = Math.min(songItemDataList.size(), SIZE) - 1;
            while (songItemDataList.peek() != null && index >= 0) {
                SongItemData itemData = songItemDataList.poll();
                // A null entry is skipped but still uses up an order slot and one of the 30
                // places.
                if (itemData != null) {
                    itemData.dbOrder = index;
                    itemData.dbType = DB_TYPE_HISTORY;
                    dataBox.put(itemData);
                }
                index--;
            }
            TvLog.d("DB_TYPE_HISTORY move2db success " + index);
            // Clearing the preferences means the next start finds no queue, so the migration runs
            // only once.
            BaseApplication.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    public static HistoryCacheManager getInstance() {
        return SingHistoryInner.singHistoryDao;
    }

    //添加到历史记录
    public void addHistory(SongItemData songItemData) {
        SongItemData toRemoveItem = null;
        TvLog.e("==addHistory==" + songItemData.getSongtype());
        // Songs of type 0 are stored as a copy without mp3, music, mel and zrc values, leaving the
        // caller's object unchanged.
        if (songItemData.getSongtype() == 0) {
            SongItemData singItemDataTmp = new SongItemData(songItemData);
            singItemDataTmp.setMp3("");
            singItemDataTmp.setMusic("");
            singItemDataTmp.setMel("");
            singItemDataTmp.setZrc("");
            songItemData = singItemDataTmp;
        }
        Iterator<SongItemData> iterator = mData.iterator();
        while (iterator.hasNext()) {
            SongItemData itemData = iterator.next();
            // An earlier entry for the same id is dropped so the song appears once and moves to
            // the front.
            if (itemData.getId().equals(songItemData.getId())) {
                toRemoveItem = itemData;
                mData.remove(toRemoveItem);
                break;
            }
        }
        SongItemData lastItem = null;
        // The list can only be full when no duplicate was removed, so at most one of lastItem and
        // toRemoveItem is set.
        if (mData.size() == SIZE) {
            lastItem = mData.removeLast();
        }
        songItemData.setHdMV(0);//重置mv为普通画质
        mData.addFirst(songItemData);
        // Argument order matters: save reads the second old item as the earlier play of this song.
        save(songItemData, lastItem, toRemoveItem);
        update();
    }

    public List<SongItemData> getHistoryList() {
        return new ArrayList<>(mData);
    }

    public List<SongItemData> getHistoryMostTime() {
        if (null != mData) {
            List<SongItemData> historyMostTime = new ArrayList<>(mData);
            // Sorts by descending singCount; Collections.sort is stable, so songs with equal
            // counts keep their newest-first order.
            Collections.sort(historyMostTime, new Comparator<SongItemData>() {  //自定义排序的比较器
                @Override public int compare(SongItemData s1, SongItemData s2) {
                    if (s1.singCount < s2.singCount) {                                 //s1跟s2做降序排序
                        return 1;
                    } else if (s1.singCount > s2.singCount) {
                        return -1;
                    } else
                        return 0;
                }
            });
            return historyMostTime;
        } else {
            return new ArrayList<>();
        }
    }


    private void save(SongItemData newItem, SongItemData... oldItems) {
        // The list is empty only after deleteHistory, so every history row is removed.
        if (mData.isEmpty()) {
            dataBox.query().equal(SongItemData_.dbType, DB_TYPE_HISTORY).build().remove();
        } else {
            SongItemData sameItem = null;
            if (oldItems != null) {
                // The replaced duplicate's count carries over plus one; for example a count of 3
                // becomes 4.
                if (oldItems.length == 2 && oldItems[1] != null) {
                    sameItem = oldItems[1];
                }
                long[] ids = new long[oldItems.length];
                int index = 0;
                // Only non-null ids are packed into the front of the array; for example (null,
                // duplicate) yields one id to remove.
                for (int i = 0; i < oldItems.length; i++) {
                    if (oldItems[i] != null) {
                        ids[index] = oldItems[i].obId;
                        index++;
                    }
                }
                if (index > 0) {
                    long[] tmp = new long[index];
                    System.arraycopy(ids, 0, tmp, 0, index);
                    dataBox.remove(tmp);
                }
            }
            if (newItem != null) {
                if (sameItem != null) {
                    newItem.singCount = sameItem.singCount + 1L;
                }
                newItem.dbType = DB_TYPE_HISTORY;
                // The newest entry gets the highest order, so the descending load in the
                // constructor returns it first. It is stored one above the highest stored order.
                SongItemData topItem = dataBox.query().equal(SongItemData_.dbType, DB_TYPE_HISTORY).orderDesc(SongItemData_.dbOrder).build().findFirst();
                // Orders are never renumbered: with stored orders 0 to 29, the row with order 0 is
                // evicted and the new song gets 30.
                newItem.dbOrder = topItem == null ? 0 : topItem.dbOrder + 1;
                dataBox.put(newItem);
            }
        }

    }

    public void deleteHistory() {
        if (mData != null) {
            mData.clear();
            // Here null binds to newItem and oldItems is empty; because mData is empty, save
            // deletes all history rows.
            save(null);
            update();
        }
    }

    private void update() {
        for (OnHistoryUpdateListener listener : listeners) {
            if (listener != null) {
                // Each listener gets its own copy, so a listener changing its list does not affect
                // mData.
                listener.onUpdate(getHistoryList());
            }
        }
    }

    public void addOnHistoryUpdateListener(OnHistoryUpdateListener listener) {
        // Duplicates are ignored, so each listener is notified once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnHistoryUpdateListener(OnHistoryUpdateListener listener) {
        listeners.remove(listener);
    }

    public interface OnHistoryUpdateListener {
        void onUpdate(List<SongItemData> datasrc);
    }

    /**
     * The instance is built when getInstance first loads this class, which also runs the migration
     * and the initial load.
     */
    private static class SingHistoryInner {
        private static final HistoryCacheManager singHistoryDao = new HistoryCacheManager();
    }
}
