package com.tortavio.tv.module.player;

import com.tortavio.tv.common.log.TvLog;

/** Log of the player classes, all under one "Player" prefix so playback can be followed in logcat. */
public class PlayerLog {
    private static final String TAG = "Player";

    public static void d(String subTag, String msg) {
        TvLog.d(TAG, subTag + " " + msg);
    }
}
