/*
 * Mutable record: the constructor sets four public ints and copies level into orgLevel,
 * recordlevel stays 0, and the bingo flag starts false until setBingo is called.
 */
package com.tortavio.songstudio.melparser;

public class WaveWord {
    public int starttime, lasttime, level, position;
    private boolean mIsBingo;
    public int orgLevel;
    public int recordlevel;

    public WaveWord(int startTime, int lasttime, int level, int position) {
        this.starttime = startTime;
        this.lasttime = lasttime;
        this.level = level;
        this.position = position;
        // Copy kept apart from level, which callers may reassign.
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
