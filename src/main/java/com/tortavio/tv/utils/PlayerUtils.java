package com.tortavio.tv.utils;

import com.tortavio.tv.app.models.UserWork;

/**
 * Player helpers for works.
 */
public class PlayerUtils {

    /** A work plays as a video when it has one. */
    public static boolean isVideo(UserWork work) {
        return work != null && work.isVideo();
    }
}
