package com.tortavio.tvplayer.record;

/**
 * Follows the lyric lines while a song is sung, to score line by line.
 */
public interface ILrcLineListener {

    /** The number of lyric lines of the song. */
    void initLines(int lines);

    /** The play time (ms) moved on. */
    void update(long time);

    /** A new line starts being sung. */
    void lineStart();

    /** The line at index has been sung. */
    void lineEnd(int index);
}
