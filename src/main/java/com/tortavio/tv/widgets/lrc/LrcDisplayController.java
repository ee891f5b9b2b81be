/*
 * Tracks the current lyric line of a song as playback time moves on, and reports line changes to
 * an ILrcLineListener. The constructor loads the song's lyric file. A local path is parsed at
 * once; otherwise the file is downloaded and parsed in the callback, so the lists can still be
 * null after construction. A parse fills either sentences (timed zrc lines) or lineSentences (mc
 * lines). updateLrc moves the shared mIndex through getTextByTime, and the other getters read the
 * lists or that index.
 */
package com.tortavio.tv.widgets.lrc;

import android.net.Uri;
import android.text.TextUtils;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.FileCallBack;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.tv.app.models.LrcSentence;
import com.tortavio.tv.app.models.Lyric;
import com.tortavio.tv.app.models.Sentence;
import com.tortavio.tv.app.models.Song;
import com.tortavio.tv.app.models.SongFileParser;
import com.tortavio.tv.utils.ObjUtil;
import com.tortavio.tvplayer.record.ILrcLineListener;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.List;

public class LrcDisplayController {
    /**
     * Index of the current zrc sentence, shared by updateLrc, getLrcSentence, getSentenceText and
     * getNextLrc; parse sets it to the clip start or 0.
     */
    private int mIndex;
    private ILrcLineListener mLineListener;
    /**
     * Number of zrc sentences; stays 0 until a zrc file is parsed, and getLrcSentence refreshes
     * it.
     */
    private int mLength;
    private List<LrcSentence> sentences = null;
    private List<Sentence> lineSentences = null;
    private Song song;
    private SongFileParser parser;
    private long startTime;
    /**
     * Set once the last line's end has been reported, so that lineEnd fires only once; parse
     * clears it.
     */
    private boolean songEnd;

    public LrcDisplayController(Song song) {
        this.song = song;
        mLength = 0;
        mIndex = 0;
        initZrcSentences();
    }

    private void initZrcSentences() {
        if (song == null) {
            return;
        }

        // A local file URI is parsed synchronously. Otherwise, if the server has the file, it is
        // downloaded into the song's local zrc directory and parsed when the response arrives, so
        // the lists stay null until then.
        if (!TextUtils.isEmpty(song.getZrc()) && Util.isLocalFileUri(Uri.parse(song.getZrc()))) {
            parse(new File(song.getZrc()), song.isLrcEncoded());
        } else if (song.isServerZrcExist()){
            HttpUtils.get()
                    .url(song.getZrc())
                    .build()
                    .execute(new FileCallBack(song.getLocalPlayerZrcDirName(), song.getLocalPlayerZrcFileName() ) {
                        @Override
                        public void onResponse(File response, int id) {
                            parse(response, song.isLrcEncoded());
                        }

                        @Override
                        public boolean onError(HttpCall call, Exception e, int id) {
                            // A failed download leaves both lists null, so the text getters return
                            // their not-found text.
                            return false;
                        }
                    });
        }
    }

    private void parse(File file, boolean isLrcEncoded) {
        if (file != null && file.exists()) {
            parser = new SongFileParser();
            parser.formatLrc(file, isLrcEncoded);

            // Line-mode files are read again through Lyric from the file path; other files use the
            // parser's timed sentences.
            if (parser.isLineMode()) {
                //是mc歌词
                Lyric lyric = new Lyric(file.getPath(), "");
                lineSentences = lyric.list;
            } else {
                //是zrc歌词
                sentences = parser.getSentences();
            }
            startTime = parser.getStartTime();
            songEnd = false;
        }

        // This runs even when the file is missing, so every parse call resets mIndex to the clip
        // start or 0.
        mIndex = song.isClipUserWork() ? song.getClip().getStart() : 0;

        // Only zrc lyrics report a line count; line mode leaves mLength at 0.
        if (sentences != null) {
            mLength = sentences.size();

            if (mLineListener != null) {
                mLineListener.initLines(mLength);
            }
        }
    }

    /**
     * A listener set before an asynchronous download finishes is first told 0 lines, and parse
     * later calls initLines again with the real count.
     */
    public void setLineListener(ILrcLineListener lineListener) {
        mLineListener = lineListener;
        if (mLineListener != null) {
            mLineListener.initLines(mLength);
        }
    }

    /**
     * Example with sentences starting at 1000, 5000 and 9000 ms: with mIndex 0, time 6000 moves
     * mIndex to 1, so lineEnd(0) and then lineStart() fire. When the index stays on the last line
     * and time passes its stop, lineEnd fires once and songEnd blocks repeats.
     */
    public void updateLrc(long time) {
        if (mLineListener != null) {
            mLineListener.update(time);
        }
        int preIndex = mIndex;
        getTextByTime(time);
        if (preIndex != mIndex) {
            // A negative previous index has no line to end, so only lineStart is sent.
            if (preIndex < 0) {
                if (mLineListener != null) {
                    mLineListener.lineStart();
                }
            } else {
                if (mLineListener != null) {
                    mLineListener.lineEnd(preIndex);
                    mLineListener.lineStart();
                }
            }
        } else if (sentences != null && mIndex == sentences.size() - 1 && time >= sentences.get(mIndex).stop && !songEnd) {
            if (mLineListener != null) {
                mLineListener.lineEnd(mIndex);
            }
            songEnd = true;
        }
    }

    /**
     * Returns the sentence at mIndex while that index is in range, and then ignores time. Only
     * when it is out of range does it rescan from the end for the last sentence starting before
     * time, and it stores that index.
     */
    public LrcSentence getLrcSentence(long time) {
        if (ObjUtil.isEmpty(sentences))
            return null;

        if (mIndex >= 0 && mIndex < mLength)
            return sentences.get(mIndex);

        try {
            mLength = sentences.size();
            for (int i = mLength - 1; i >= 0; i--) {
                LrcSentence line = sentences.get(i);
                if (line == null) {
                    continue;
                }

                if (line.start < time) {
                    mIndex = i;
                    return line;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Moves mIndex forward only, never back, and returns the first later sentence whose
     * start..stop range contains startTime (inclusive), or null once the list runs out. The
     * parameter shadows the field of the same name, and mIndex is incremented even when null is
     * returned.
     */
    public String getSentenceText(int startTime) {
        LrcSentence sentence;
        // advance until a sentence covers the given time
        do {
            ++mIndex;
            if (mIndex < 0 || mIndex >= mLength)
                return null;

            sentence = sentences.get(mIndex);
        } while (startTime < sentence.start || startTime > sentence.stop);
        return sentence == null ? null : sentence.fulltxt;
    }


    /**
     * Scans back from the last sentence for the latest one starting strictly before time, and
     * stores its index. Example: with starts at 1000, 5000 and 9000, time 5000 selects index 0. If
     * no sentence starts earlier, the first text is returned and mIndex is left unchanged; any
     * exception gives the not-found text.
     */
    public String getTextByTime(long time) {
        try {
            if (ObjUtil.isEmpty(sentences))
                return "未找到歌词";

            for (int i = sentences.size() - 1; i >= 0; i--) {
                LrcSentence line = sentences.get(i);
                if (line == null) {
                    continue;
                }

                if (line.start < time) {
                    mIndex = i;
                    return line.fulltxt;
                }
            }
            return sentences.get(0).fulltxt;
        } catch (Exception e) {
        }

        return "未找到歌词";
    }

    /**
     * Same backward search over the line-mode list, but it does not touch mIndex.
     */
    public String getLineTextByTime(long time) {
        try {
            if (ObjUtil.isEmpty(lineSentences))
                return "未找到歌词";

            for (int i = lineSentences.size() - 1; i >= 0; i--) {
                Sentence line = lineSentences.get(i);
                if (line == null) {
                    continue;
                }

                if (line.getFromTime() < time) {
                    return line.getContent();
                }
            }
            return lineSentences.get(0).getContent();
        } catch (Exception e) {
        }

        return "未找到歌词";
    }

    /**
     * Index 0, a negative index and an out-of-range index all give the first sentence; the upper
     * bound is mLength, not the list size.
     */
    public LrcSentence getLrcSentenceByIndex(int index) {
        if (ObjUtil.isEmpty(sentences))
            return null;

        if (index > 0 && index < mLength)
            return sentences.get(index);

        return sentences.get(0);
    }

    public Sentence getLineTextByIndex(int index) {
        if (ObjUtil.isEmpty(lineSentences))
            return null;

        // Null entries also fall back to the first line.
        if (index > 0 && index < lineSentences.size()) {
            Sentence line = lineSentences.get(index);
            if (line != null) {
                return line;
            }
        }
        return lineSentences.get(0);
    }

    public long getStartTime() {
        return startTime;
    }

    public void resetStartTime() {
        startTime = 0;
    }

    public List<LrcSentence> getSentences (){
        return sentences;
    }

    public List<Sentence> getLineSentences () {
        return lineSentences;
    }

    /**
     * zrc lyrics take priority. Line mode uses the same mIndex, which getTextByTime never moves
     * there, so the result follows whatever parse or getSentenceText left.
     */
    public String getNextLrc() {
        //zrc 歌词
        if (!ObjUtil.isEmpty(sentences) && mIndex < sentences.size() -1 && mIndex >= 0) {
            LrcSentence sentence = sentences.get(mIndex + 1);
            return sentence != null ? sentence.fulltxt : "";
        }

        //mc 歌词
        if (!ObjUtil.isEmpty(lineSentences) && mIndex < lineSentences.size() - 1 && mIndex >= 0) {
            Sentence sentence = lineSentences.get(mIndex + 1);
            return sentence != null ? sentence.getContent() : "";
        }

        return "";
    }
}
