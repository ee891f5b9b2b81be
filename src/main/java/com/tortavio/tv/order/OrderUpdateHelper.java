package com.tortavio.tv.order;

import com.tortavio.tv.common.log.TvLog;

/**
 * Told by the singing screen which song's music starts. The code holds no reader of it (nothing
 * outside this app is named to receive it), so the song is only logged.
 */
public class OrderUpdateHelper {

    public static void updateMusicStyle(String songId) {
        TvLog.d("OrderUpdateHelper", "music of song " + songId);
    }
}
