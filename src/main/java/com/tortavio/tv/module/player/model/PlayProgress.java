package com.tortavio.tv.module.player.model;

/** One progress report of the player, in milliseconds. */
public class PlayProgress {
    private long current;
    private long total;
    private long buffered;
    /** Where singing starts in the song (the lyric start), 0 when unknown. */
    private long singStart;

    public PlayProgress(long current, long total, long buffered) {
        this.current = current;
        this.total = total;
        this.buffered = buffered;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public long getTotal() {
        return total;
    }

    public long getBuffered() {
        return buffered;
    }

    public long getSingStart() {
        return singStart;
    }

    public void setSingStart(long singStart) {
        this.singStart = singStart;
    }
}
