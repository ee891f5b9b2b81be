package com.tortavio.tv.module.player.model;

import com.tortavio.tv.app.models.UserWork;
import com.tortavio.tv.utils.PlayListItemUtil;

import java.util.ArrayList;
import java.util.List;

/** The works the app-wide player plays (a top list or a user's works) and the one playing now. */
public class PlayerData {
    private static final PlayerData INST = new PlayerData();

    private final List<UserWork> mPlayList = new ArrayList<>();
    private UserWork mCurrentPlayUserWork;
    private ListPlayListProvider mProvider = new ListPlayListProvider(null, 0);

    public static PlayerData getInstance() {
        return INST;
    }

    private PlayerData() {
    }

    public synchronized void setPlayList(List<UserWork> playList, int position) {
        mPlayList.clear();
        if (playList != null) {
            mPlayList.addAll(playList);
        }
        rebuildProvider(position);
        mCurrentPlayUserWork = position >= 0 && position < mPlayList.size() ? mPlayList.get(position) : null;
    }

    /** Puts the cursor on the work; a work that is not in the list is added at its end. */
    public synchronized void setCurrentPlayUserWork(UserWork userWork) {
        mCurrentPlayUserWork = userWork;
        if (userWork == null) {
            return;
        }
        int index = mPlayList.indexOf(userWork);
        if (index < 0) {
            mPlayList.add(userWork);
            index = mPlayList.size() - 1;
        }
        rebuildProvider(index);
    }

    public synchronized UserWork getCurrentPlayUserWork() {
        return mCurrentPlayUserWork;
    }

    public synchronized ListPlayListProvider getPlayListProvider() {
        return mProvider;
    }

    /** Moves to the next work of the list and makes it the current one; false at the end. */
    public synchronized boolean forward() {
        int index = mProvider.getCurrentIndex();
        mProvider.forward();
        if (mProvider.getCurrentIndex() == index) {
            return false;
        }
        mCurrentPlayUserWork = PlayListItemUtil.parseUserWork(mProvider.getCurrent());
        return true;
    }

    public synchronized void clear() {
        mPlayList.clear();
        mCurrentPlayUserWork = null;
        mProvider = new ListPlayListProvider(null, 0);
    }

    private void rebuildProvider(int index) {
        List<PlayListItem> items = new ArrayList<>();
        for (UserWork work : mPlayList) {
            items.add(PlayListItemUtil.of(work));
        }
        mProvider = new ListPlayListProvider(items, index);
    }
}
