package com.tortavio.tv.app.models;

/**
 * One timed word (or character) of a lyric line; times in ms from the song start.
 */
public class LrcWord {
    public int start;
    public int stop;
    public String word;
}
