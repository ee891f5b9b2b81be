package com.tortavio.lrcprolib;

import com.tortavio.lrcprolib.model.Lyric;

/**
 * A view that draws the lyrics of an LrcManager: it gets the parsed lyric once, then the play time
 * and the index of the current sentence on every update.
 */
public interface LrcRendererInterface {

    void onParseDone(Lyric lyric);

    void onTimeUpdate(long currentTime, int index);
}
