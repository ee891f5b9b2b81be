package com.tortavio.tv.widgets.lrc;

import android.util.Pair;

import com.tortavio.tv.app.models.Sentence;
import com.tortavio.tv.app.models.Song;
import com.tortavio.tv.utils.ObjUtil;

import java.util.List;

/**
 * Keeps the lyric controller of the song being played and answers the line being sung and the
 * line after it for a play time.
 */
public class LrcManager {
    private Song mSong;
    private LrcDisplayController mController;

    /**
     * Loads the lyrics of a new song; the same song keeps its controller.
     */
    public LrcDisplayController updateSong(Song song) {
        if (song == null) {
            mSong = null;
            mController = null;
            return null;
        }
        if (mController == null || song != mSong) {
            mSong = song;
            mController = new LrcDisplayController(song);
        }
        return mController;
    }

    /**
     * @param time play time in ms
     * @return the current line and the next one; empty texts without lyrics
     */
    public Pair<String, String> get(int time) {
        if (mController == null) {
            return new Pair<>("", "");
        }
        if (!ObjUtil.isEmpty(mController.getSentences())) {
            String current = mController.getTextByTime(time);
            return new Pair<>(current, mController.getNextLrc());
        }
        List<Sentence> lines = mController.getLineSentences();
        if (ObjUtil.isEmpty(lines)) {
            return new Pair<>("", "");
        }
        int index = 0;
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).getFromTime() < time) {
                index = i;
                break;
            }
        }
        String next = index + 1 < lines.size() ? lines.get(index + 1).getContent() : "";
        return new Pair<>(lines.get(index).getContent(), next);
    }

    /** Time in ms where singing starts, 0 before the lyrics are parsed. */
    public long getStartTime() {
        return mController == null ? 0 : mController.getStartTime();
    }
}
