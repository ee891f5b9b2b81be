/*
 * Checks that SongFileParser.loadPitch turns a binary melody of start, length and MIDI note
 * triples into WaveWords ordered by start. Each word gets a level inside the octave and a lane
 * counted from the lowest sung note. The test also checks that the parser refuses truncated,
 * rest-only, zero-length or missing files. The melody helper is public and static so other score
 * tests build their files the same way.
 */
package com.tortavio.tv.module.singing.score.wave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tortavio.tv.module.singing.model.WaveWord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Melody files: notes become levels within the octave and lanes from the lowest note. */
@RunWith(RobolectricTestRunner.class)
public class SongFileParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes records of start, length and MIDI note as little-endian ints. */
    public static File melody(TemporaryFolder folder, int... records) throws Exception {
        // Four bytes per value. The count is not forced to a multiple of three, so a truncated
        // record can be written on purpose.
        ByteBuffer buffer = ByteBuffer.allocate(records.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int value : records) {
            buffer.putInt(value);
        }
        File file = folder.newFile();
        Files.write(file.toPath(), buffer.array());
        return file;
    }

    @Test
    public void readsNotesIntoLevelsAndLanes() throws Exception {
        List<WaveWord> words = new ArrayList<>();
        SongFileParser parser = new SongFileParser();

        // The records are out of start order, with the rest at 3000 first in the file.
        assertTrue(parser.loadPitch(melody(folder, 3000, 500, 0, 1000, 1000, 69, 2000, 800, 76), words));

        // Notes 69 and 76 span 76 - 69 + 1 = 8 lanes. The rest (note 0) is not counted as the
        // lowest note, or the span would be 77.
        assertEquals(8, parser.getMaxLineNum());
        assertEquals(3, words.size());
        assertEquals(1000, words.get(0).starttime);
        // Note 69 gives level 9 (69 % 12) and, as the lowest note, lane 0. Note 76 gives level 4
        // (76 % 12) and lane 7 (76 - 69).
        assertEquals(9, words.get(0).level);
        assertEquals(0, words.get(0).position);
        assertEquals(4, words.get(1).level);
        assertEquals(7, words.get(1).position);
        // a rest scores nothing and is not drawn
        assertEquals(-1, words.get(2).level);
        assertEquals(-1, words.get(2).position);
    }

    @Test
    public void rejectsBrokenOrSilentFiles() throws Exception {
        SongFileParser parser = new SongFileParser();
        List<WaveWord> words = new ArrayList<>();

        // Two ints are less than one record, a lone rest has no sung note, a length of 0 is empty,
        // and the last file does not exist.
        assertFalse(parser.loadPitch(melody(folder, 1000, 1000), words));
        assertFalse(parser.loadPitch(melody(folder, 1000, 1000, 0), words));
        assertFalse(parser.loadPitch(melody(folder, 1000, 0, 60), words));
        assertFalse(parser.loadPitch(new File(folder.getRoot(), "none.mel"), words));
        // Failed loads add nothing to the list.
        assertTrue(words.isEmpty());
        // An empty word list with a null second argument gives no wave.
        assertNull(parser.parseWave(Collections.emptyList(), null));
    }
}
