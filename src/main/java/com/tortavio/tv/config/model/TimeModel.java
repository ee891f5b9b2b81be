package com.tortavio.tv.config.model;

/**
 * The "result" of /app/common/getcurrenttime: {"time": seconds since the epoch}.
 */
public class TimeModel {

    /** Server time in seconds. */
    private long time;

    public long getTimeByMillis() {
        return time * 1000L;
    }
}
