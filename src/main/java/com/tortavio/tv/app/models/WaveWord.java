/*
 * Describes one timed word on the lyric board: its start time, its lasttime value, its level and
 * its board position. It also has a hit ("bingo") flag that can be set and cleared.
 */
package com.tortavio.tv.app.models;

public class WaveWord {
    public int starttime;
    public int lasttime;
    public int level;

    public int orgLevel;
    public int recordlevel;

    public int position; // 在歌词板上的位置

    private boolean mIsBingo;

    public WaveWord(int starttime, int lasttime, int level, int position) {
        this.starttime = starttime;
        this.lasttime = lasttime;
        this.level = level;
        this.position = position;
        // orgLevel keeps the level given at construction, so level can be changed later while the
        // starting value is still known.
        this.orgLevel = level;
    }

    public void setBingo() {
        mIsBingo = true;
    }

    public void clearBingo() {
        mIsBingo = false;
    }

    public boolean isBingo() {
        return mIsBingo;
    }

}
