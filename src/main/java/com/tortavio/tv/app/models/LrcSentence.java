package com.tortavio.tv.app.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One word-timed lyric line: its time span in ms, its words and the whole text.
 */
public class LrcSentence {
    public int start;
    public int stop;
    public String fulltxt;
    public List<LrcWord> words = new ArrayList<LrcWord>();
    /** Marks a blank line put in by the parser rather than read from the file. */
    public boolean fakeFlag;
}
