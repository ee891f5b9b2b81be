/*
 * Wraps one lyric line and an optional pinyin line, and splits every timed word into
 * single-character words that share the word's time span evenly. The constructor copies the
 * incoming sentence into a separate original before it replaces the caller's word lists in place,
 * so the objects passed in are changed. Line start and end times come from the first and last
 * split words.
 */
package com.tortavio.lrcprolib.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行歌词
 */
public class LrcLineModel {
    private LrcSentence sentence;
    /**
     * Copy taken before splitting: a new list holding the same LrcWord objects, plus the text,
     * flag and times.
     */
    private LrcSentence orgLrcSententce;
    private LrcSentence pinyinSentence;

    /**
     * 保留原始歌词，并把歌词按单个字符分割成新的歌词
     */
    public LrcLineModel(LrcSentence sentence, LrcSentence pinyinSentece) {
        if (sentence != null) {
            this.orgLrcSententce = new LrcSentence();
            this.orgLrcSententce.words = new ArrayList<LrcWord>(sentence.words);
            this.orgLrcSententce.fulltxt = sentence.fulltxt;
            this.orgLrcSententce.fakeFlag = sentence.fakeFlag;
            this.orgLrcSententce.start = sentence.start;
            this.orgLrcSententce.stop = sentence.stop;

            // Changes the caller's sentence: its list now holds one new word per character, or one
            // empty placeholder.
            sentence.words = createSplitLrcWords(sentence);
        }
        if (pinyinSentece != null) {
            pinyinSentece.words = createSplitLrcWords(pinyinSentece);
        }
        this.sentence = sentence;
        this.pinyinSentence = pinyinSentece;
    }

    public LrcSentence getOrgLrcSententce() {
        return orgLrcSententce;
    }

    public LrcSentence getLrcSentence() {
        return sentence;
    }

    public LrcSentence getPinyinLrcSentence() {
        return pinyinSentence;
    }

    public boolean isLrcEmpty() {
        // Text counts as well as words: a sentence whose only word is the placeholder but whose
        // fulltxt is empty is reported empty.
        return sentence == null || sentence.words == null || sentence.words.isEmpty() || TextUtils.isEmpty(sentence.fulltxt);
    }

    public boolean isPinyinEmpty() {
        return pinyinSentence == null || pinyinSentence.words == null || pinyinSentence.words.isEmpty() || TextUtils.isEmpty(pinyinSentence.fulltxt);
    }

    public int getLineStartTime() {
        if (sentence != null && !sentence.words.isEmpty()) {
            LrcWord word = sentence.words.get(0);
            return word.start;
        }
        return 0;
    }

    public int getLineEndTime() {
        if (sentence != null && !sentence.words.isEmpty()) {
            int wordsize = sentence.words.size();
            LrcWord word = sentence.words.get(wordsize - 1);
            return word.stop;
        }
        return 0;
    }

    /**
     * Example: word "abc" from 1000 to 1310 gives period 103, so a is 1000-1103, b 1103-1206 and c
     * 1206-1310. The integer-division remainder goes to the last character, which keeps the
     * original stop.
     */
    private static List<LrcWord> createSplitLrcWords(LrcSentence sentence) {
        List<LrcWord> words = new ArrayList<LrcWord>();
        for (int i = 0; i < sentence.words.size(); ++i) {
            LrcWord word = sentence.words.get(i);
            String wstr = word.word;
            int start = word.start;
            int period = word.stop - word.start;
            if (wstr != null && wstr.length() > 0) {
                period = period / wstr.length();
            }
            for (int j = 0; j < wstr.length(); j++) {
                LrcWord tword = new LrcWord();
                // Splits by UTF-16 char, so a character outside the Basic Multilingual Plane
                // becomes two entries.
                tword.word = wstr.substring(j, j + 1);
                tword.start = start;
                if (j == wstr.length() - 1) {
                    tword.stop = word.stop;
                } else {
                    tword.stop = start + period;
                }
                start += period;
                words.add(tword);
            }
        }
        // With no non-empty words, one empty word spans the sentence's start to stop, so index 0
        // always exists.
        if (words.isEmpty()) {
            words.add(new LrcWord(sentence.start, sentence.stop, "", 0));
        }
        return words;
    }
}
