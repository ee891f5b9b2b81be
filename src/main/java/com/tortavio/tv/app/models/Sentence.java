package com.tortavio.tv.app.models;

/**
 * One line of line-timed lyrics: its text and time span in ms.
 */
public class Sentence {
    private final String content;
    private final long fromTime;
    private long toTime;

    public Sentence(String content, long fromTime, long toTime) {
        this.content = content;
        this.fromTime = fromTime;
        this.toTime = toTime;
    }

    public String getContent() {
        return content;
    }

    public long getFromTime() {
        return fromTime;
    }

    public long getToTime() {
        return toTime;
    }

    void setToTime(long toTime) {
        this.toTime = toTime;
    }
}
