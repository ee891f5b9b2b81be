package com.tortavio.tv.module.singing.score.wave;

import com.tortavio.tv.app.models.LrcSentence;
import com.tortavio.tv.app.models.LrcWord;
import com.tortavio.tv.module.singing.model.WaveWord;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the melody words that the scoring renderers draw and score against.
 * <p>
 * A melody (mel) file is a run of records of three little-endian 32-bit ints: start (ms), length
 * (ms) and note (MIDI number, 0 or less for a rest). A word's level is its note within the octave
 * (0..11, -1 for a rest) and its position is its lane on the wave board, counted from the lowest
 * note of the song; rests get lane -1 and are not drawn.
 */
public class SongFileParser {
    private static final int RECORD_SIZE = 12;
    /** The board shows at least this many lanes. */
    private static final int MIN_LINE_NUM = 5;

    private int mMaxLineNum = MIN_LINE_NUM;

    public int getMaxLineNum() {
        return mMaxLineNum;
    }

    /**
     * Fills words from a melody file, ordered by start time.
     *
     * @return false when the file is missing, is no whole number of records, holds a record with a
     * negative start or a length of 0 or less, or has no sung note
     */
    public boolean loadPitch(File file, List<WaveWord> words) {
        if (file == null || !file.isFile() || file.length() == 0 || file.length() % RECORD_SIZE != 0) {
            return false;
        }
        List<int[]> notes = new ArrayList<>();
        int minNote = Integer.MAX_VALUE;
        int maxNote = Integer.MIN_VALUE;
        try {
            byte[] bytes = new byte[(int) file.length()];
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                in.readFully(bytes);
            }
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            while (buffer.remaining() >= RECORD_SIZE) {
                int[] note = {buffer.getInt(), buffer.getInt(), buffer.getInt()};
                if (note[0] < 0 || note[1] <= 0) {
                    return false;
                }
                if (note[2] > 0) {
                    minNote = Math.min(minNote, note[2]);
                    maxNote = Math.max(maxNote, note[2]);
                }
                notes.add(note);
            }
        } catch (Exception e) {
            return false;
        }
        if (minNote == Integer.MAX_VALUE) {
            return false;
        }
        mMaxLineNum = Math.max(MIN_LINE_NUM, maxNote - minNote + 1);
        List<WaveWord> parsed = new ArrayList<>();
        for (int[] note : notes) {
            boolean rest = note[2] <= 0;
            parsed.add(new WaveWord(note[0], note[1], rest ? -1 : note[2] % 12, rest ? -1 : note[2] - minNote));
        }
        Collections.sort(parsed, (a, b) -> Integer.compare(a.starttime, b.starttime));
        words.addAll(parsed);
        return true;
    }

    /**
     * Rhythm words for a song without a usable melody: one per sung lyric word, on lane 0. The file
     * is not read.
     *
     * @return null when the lyrics hold no sung word
     */
    public List<WaveWord> parseWave(List<LrcSentence> lyrics, File file) {
        List<WaveWord> words = new ArrayList<>();
        if (lyrics != null) {
            for (LrcSentence sentence : lyrics) {
                if (sentence == null || sentence.fakeFlag || sentence.words == null) {
                    continue;
                }
                for (LrcWord word : sentence.words) {
                    if (word.word == null || word.word.trim().isEmpty() || word.stop <= word.start) {
                        continue;
                    }
                    words.add(new WaveWord(word.start, word.stop - word.start, 0, 0));
                }
            }
        }
        return words.isEmpty() ? null : words;
    }
}
