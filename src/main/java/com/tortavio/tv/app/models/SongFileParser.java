package com.tortavio.tv.app.models;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The word-timed lyric parser of lrcprolib for the app's lyric models: parses the whole file (no
 * seek time) and hands out the sentences as {@link LrcSentence}s. getSentences is null when the
 * file is missing or unreadable.
 */
public class SongFileParser {
    private final com.tortavio.lrcprolib.util.SongFileParser parser = new com.tortavio.lrcprolib.util.SongFileParser(0);
    private List<LrcSentence> sentences;

    public void formatLrc(File file, boolean encoded) {
        parser.formatLrc(file, encoded);
        List<com.tortavio.lrcprolib.model.LrcSentence> parsed = parser.getSentences();
        sentences = null;
        if (parsed == null) {
            return;
        }
        sentences = new ArrayList<>(parsed.size());
        for (com.tortavio.lrcprolib.model.LrcSentence p : parsed) {
            LrcSentence s = new LrcSentence();
            s.start = p.start;
            s.stop = p.stop;
            s.fulltxt = p.fulltxt;
            s.fakeFlag = p.fakeFlag;
            for (com.tortavio.lrcprolib.model.LrcWord pw : p.words) {
                LrcWord w = new LrcWord();
                w.start = pw.start;
                w.stop = pw.stop;
                w.word = pw.word;
                s.words.add(w);
            }
            sentences.add(s);
        }
    }

    public List<LrcSentence> getSentences() {
        return sentences;
    }

    public int getStartTime() {
        return parser.getStartTime();
    }

    public boolean isLineMode() {
        return parser.isLineMode();
    }
}
