package com.tortavio.lrcprolib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The parsed lyrics of a song as LrcManager hands them to its renderers.
 */
public class Lyric {
    public List<LrcSentence> content = new ArrayList<LrcSentence>();
    /** The most lines shown at once. */
    public int maxLineNum;
    /** Time in ms where singing starts. */
    public int startTime;
    /** true when every sentence is a single timed word (line-timed lyrics). */
    public boolean lineMode;
}
