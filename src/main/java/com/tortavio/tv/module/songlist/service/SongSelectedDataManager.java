/*
 * Keeps the ordered list of selected songs in memory, capped at MAX_SELECTED_SONGS, and mirrors it
 * into an ObjectBox box as rows marked dbType 1 and ordered by dbOrder. Call init first: it clears
 * the list, moves any legacy SharedPreferences cache into the box, then loads the rows. Each
 * change to mData is followed by a notify method, which posts a SongListActionEvent (1 after an
 * add, 2 after a delete, 3 after a reorder or update) and then calls notifyChanged. notifyChanged
 * pushes the list through DataSyncHelper.updateList, rewrites the box and calls the registered
 * listeners, while sync refreshes the box and listeners without calling DataSyncHelper.
 */
package com.tortavio.tv.module.songlist.service;

import android.content.Context;
import android.text.TextUtils;

import com.tortavio.tv.common.base.BaseApplication;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.module.songlist.event.SongListActionEvent;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.model.SongItemData_;
import com.tortavio.tv.utils.AQUtility;
import com.tortavio.tv.utils.ObjectBoxHelper;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

public class SongSelectedDataManager {

    private static SongSelectedDataManager mInstance = new SongSelectedDataManager();

    public static SongSelectedDataManager getInsatance() {
        return mInstance;
    }

    public static final int MAX_SELECTED_SONGS = 99;//最多允许选择99首歌曲

    private List<SongItemData> mData = new CopyOnWriteArrayList<>();
    /**
     * Null until the first addListener call, so updateListeners and removeListener check for null.
     */
    private List<UpdateListener> mListener;
    /**
     * Null until init runs; updateCache does nothing while it is null, so changes made before init
     * reach memory and listeners but not the box.
     */
    private Box<SongItemData> dataBox;

    public void init() {
        if (mData != null) {
            mData.clear();
        }
        dataBox = ObjectBoxHelper.getBoxStore().boxFor(SongItemData.class);
        if (dataBox != null) {
            moveToDB();
            // dbType 1 marks rows that belong to this list, and ordering by dbOrder restores the
            // positions that updateCache stamped.
            List<SongItemData> all = dataBox.query().equal(SongItemData_.dbType, 1L)
                    .order(SongItemData_.dbOrder)
                    .build()
                    .find();
            mData.addAll(all);
        }
    }

    private void moveToDB() {
        // The legacy cache gets each item's index as dbOrder, so its order survives the move into
        // the box.
        List<SongItemData> temp = (List<SongItemData>) SharedPreferenceUtil.get("sp_song_selected", "cache");
        if(temp != null && !temp.isEmpty()) {
            for(int i = 0; i < temp.size(); i++) {
                SongItemData songItemData = temp.get(i);
                songItemData.dbOrder = i;
                songItemData.dbType = 1;
            }
            dataBox.put(temp);
            TvLog.d("DB_TYPE_SELECTED move2db success "+temp.size());
            // Clearing the preferences file after the put means the next init finds nothing to
            // migrate and does not insert the same songs again.
            BaseApplication.getApplication().getSharedPreferences("sp_song_selected", Context.MODE_PRIVATE).edit().clear().apply();
        }
    }

    public List<SongItemData> getAllData() {
        return mData;
    }

    public int getAllCount() {
        return mData.size();
    }

    /**
     * Copies items in order until the list holds 99. For example, with 97 already selected and 5
     * given, only the first 2 are added and the rest are dropped. notifyAdd still fires when
     * nothing was added.
     */
    public void addSongs(List<SongItemData> datas) {
        int dataSize = datas.size();
        int startPos = 0;
        int total = mData.size();
        while (total < MAX_SELECTED_SONGS && startPos < dataSize) {
            // Each copy gets the current time, and getIndex matches on id plus time, so two copies
            // of the same song stay distinguishable.
            SongItemData data = new SongItemData(datas.get(startPos));
            data.setTime(System.currentTimeMillis());
            mData.add(data);
            total++;
            startPos++;
        }
        notifyAdd();
    }

    public void clear() {
        if (!mData.isEmpty()) {
            mData.clear();
            notifyDel();
        }
    }

    /**
     * Returns false for null or when the list already holds 99, and true after adding a
     * time-stamped copy.
     */
    public boolean addASong(SongItemData data) {
        if (data == null) {
            return false;
        }
        if (mData.size() < MAX_SELECTED_SONGS) {
            SongItemData temp = new SongItemData(data);
            long now = System.currentTimeMillis();
            temp.setTime(now);
            mData.add(temp);
            notifyAdd();
            return true;
        }
        return false;
    }
    /**
     * The size limit is not checked on this path, and an index outside 0..size makes the list add
     * throw.
     */
    public boolean addASong(int index,SongItemData data) {
        if (data == null) {
            return false;
        }
            SongItemData temp = new SongItemData(data);
            long now = System.currentTimeMillis();
            temp.setTime(now);
            // The caller's object gets the same time as the copy, so a later getIndex(data) with
            // that object finds the inserted entry.
            data.setTime(now);
        mData.add(index,temp);
        notifyAdd();
        return true;
    }
    /**
     * Merges the given fields into the stored entry in place through update, so its id and time
     * stay as they were unless update changes them. A null item or an out-of-range index is
     * ignored.
     */
    public void updateSong(int index, SongItemData data) {
        if(data == null) return;
        if(index < 0 || index >= mData.size()) return;

        SongItemData oldData = mData.get(index);
        oldData.update(data);
        notifyChanged();
    }
    /**
     * An item that is not found gives -1, which the int overload rejects without notifying.
     */
    public void delASong(SongItemData data) {
        int pos = getIndex(data);
        delASong(pos);
    }

    public boolean delASong(int index) {
        if (index < 0 || index >= mData.size()) {
            return false;
        }

        mData.remove(index);
        notifyDel();
        return true;
    }

    /**
     * Removes only the first entry with this id, then returns at once, so the loop never reads
     * past the shortened list.
     */
    public void delASongById(String id) {
        if(TextUtils.isEmpty(id))return;
        int size = mData.size();
        for(int i=0;i<size;i++){
            SongItemData data=mData.get(i);
            if(data.getId().equals(id)){
                mData.remove(data);
                notifyDel();
                return;
            }
        }
    }

    /**
     * Compares ids only, so any copy of the song counts whatever its time.
     */
    public boolean isSelected(SongItemData data) {
        if (data == null) {
            return false;
        }
        for (SongItemData temp : mData) {
            if (temp.getId().equals(data.getId()))
                return true;
        }
        return false;
    }

    /**
     * Both id and time must match, which picks out one specific copy; the result is -1 for null or
     * no match.
     */
    public int getIndex(SongItemData item) {
        if (item == null) return -1;
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            SongItemData temp = mData.get(i);
            if (temp.getId().equals(item.getId()) && temp.getTime() == item.getTime())
                return i;

        }
        return -1;
    }

    public void topSong(SongItemData data) {
       topSong(data,0);
    }
    /**
     * Shifts the entries from toIndex up to index-1 one place down, then puts the item at toIndex.
     * For example, topSong(C,0) on [A,B,C,D] finds index 2, shifts to give [A,A,B,D], then sets
     * slot 0 to give [C,A,B,D]. A missing item (-1) or one already at or above toIndex leaves the
     * list unchanged.
     */
    public void topSong(SongItemData data,int toIndex) {
        int index = getIndex(data);
        if (index<=toIndex) return;
        SongItemData needTop = mData.get(index);
        int preIndex=index-1;
        while (preIndex>=toIndex){
            mData.set(preIndex+1,mData.get(preIndex));
            preIndex--;
        }
        mData.set(toIndex,needTop);
        EventBus.getDefault().post(new SongListActionEvent(3));
        notifyChanged();
    }

    public void notifyDel() {
        EventBus.getDefault().post(new SongListActionEvent(2));
        notifyChanged();
    }

    public void notifyAdd() {
        EventBus.getDefault().post(new SongListActionEvent(1));
        notifyChanged();
    }

    public void notifyUpdate() {
        EventBus.getDefault().post(new SongListActionEvent(3));
        notifyChanged();
    }

    /**
     * Pushes to DataSyncHelper, then persists, then updates listeners, in that order.
     */
    public void notifyChanged() {
        DataSyncHelper.updateList();
        updateCache();
        updateListeners();
    }

    /**
     * Replaces the whole list with the given one and persists it, but makes no
     * DataSyncHelper.updateList call.
     */
    public void sync(List<SongItemData> list) {
        mData.clear();
        mData.addAll(list);
        EventBus.getDefault().post(new SongListActionEvent(3));
        updateCache();
        updateListeners();
    }

    /**
     * The rewrite is handed to AQUtility.post, so the logged duration covers only the scheduling
     * and not the database work.
     */
    private void updateCache() {
        if(dataBox == null) return;
        long start = System.currentTimeMillis();
        AQUtility.post(new Runnable() {
            @Override
            public void run() {
                // Deletes every stored selected row before writing, so entries removed from mData
                // do not linger in the box.
                dataBox.query().equal(SongItemData_.dbType, 1L)
                        .order(SongItemData_.dbOrder)
                        .build().remove();
                // dbOrder comes from the current index, which lets init reload the same order.
                for (int i = 0; i < mData.size(); i++) {
                    SongItemData songItemData = mData.get(i);
                    songItemData.dbOrder = i;
                    songItemData.dbType = 1;
                }
                dataBox.put(mData);
            }
        });
        TvLog.d("updatesongselect:" + (System.currentTimeMillis() - start));
        TvLog.d("save2db DB_TYPE_SELECTED ");
    }

    private void updateListeners() {
        if(mListener == null) return;
        for (UpdateListener listener : mListener) {
            listener.onUpdate();
        }
    }
    /**
     * With isKeepTop the list needs at least two entries: the first is taken out, the rest are
     * shuffled, and it goes back at position 0. Only notifyChanged runs, so no SongListActionEvent
     * is posted.
     */
    public void randomData(boolean isKeepTop) {
        if (mData == null) {
            return;
        }
        if(isKeepTop){
            if(mData.size() <=1) return;
        }else{
            if(mData.size() == 0) return;
        }
        // Both branches above return on an empty list, so get(0) has an element to read.
        SongItemData first=mData.get(0);
        if(isKeepTop)mData.remove(first);
        Collections.shuffle(mData);
        if(isKeepTop)mData.add(0,first);
        notifyChanged();
    }

    public interface UpdateListener {
        void onUpdate();
    }

    /**
     * Uses a plain ArrayList, so the same listener added twice is called twice until it is removed
     * twice.
     */
    public void addListener(UpdateListener listener) {
        if(mListener == null) {
            mListener = new ArrayList<>();
        }
        mListener.add(listener);
    }

    public void removeListener(UpdateListener listener) {
        if (mListener != null) {
            mListener.remove(listener);
        }
    }
}
