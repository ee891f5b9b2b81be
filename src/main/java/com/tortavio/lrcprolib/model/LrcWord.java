package com.tortavio.lrcprolib.model;

/**
 * One timed word of a sentence; times in ms from the song start.
 */
public class LrcWord {
    public int start;
    public int stop;
    public String word;
    /** 0 for an ordinary word. */
    public int type;

    public LrcWord() {
    }

    public LrcWord(int start, int stop, String word, int type) {
        this.start = start;
        this.stop = stop;
        this.word = word;
        this.type = type;
    }
}
