/*
 * Writes word-timed lyric text to temporary files and checks what SongFileParser builds from it.
 * The checks cover sentence text, start and stop times, word times, a blank filler sentence across
 * a long gap, dropping words before the seek time, and the state left when the file is missing.
 * LYRIC and write are public so LrcManagerTest can parse the same input.
 */
package com.tortavio.lrcprolib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.tortavio.lrcprolib.model.LrcSentence;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** A word-timed lyric file becomes timed sentences and words. */
@RunWith(RobolectricTestRunner.class)
public class SongFileParserTest {

    /** Tags without a comma, a line starting at 0 and a line without brackets are not sentences. */
    public static final String LYRIC = "[ti:Song]\n"
            + "[start:1000]\n"
            + "[1000,2000]<0,1000,0>ab<1000,1000,0>cd\n"
            + "[0,500]<0,500,0>zero\n"
            + "[4000,2000]<0,1000,0>ef<1000,1000,0>gh\n"
            + "[20000,1000]<0,1000,0>ij\n"
            + "no brackets here\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * newFile with no name creates a uniquely named file, so one test can write several without
     * clashes.
     */
    public static File write(TemporaryFolder folder, String text) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void parsesSentencesAndWords() throws Exception {
        // The constructor argument is the seek time; 0 keeps every word.
        SongFileParser parser = new SongFileParser(0);
        parser.formatLrc(write(folder, LYRIC), false);

        List<LrcSentence> sentences = parser.getSentences();
        assertEquals(1000, parser.getStartTime());
        assertFalse(parser.isLineMode());
        // the 14 s gap before "ij" gets a blank sentence
        assertEquals(4, sentences.size());
        assertEquals("abcd", sentences.get(0).fulltxt);
        assertEquals(1000, sentences.get(0).start);
        // The sentence [1000,2000] starts at 1000 and stops at 1000 + 2000 = 3000.
        assertEquals(3000, sentences.get(0).stop);
        // Word offsets are relative to the sentence: <1000,1000,0> starts at 1000 + 1000 = 2000.
        assertEquals(2000, sentences.get(0).words.get(1).start);
        assertEquals("cd", sentences.get(0).words.get(1).word);
        // The [0,500] line between the two is dropped because it starts at 0, so efgh is sentence
        // 1.
        assertEquals("efgh", sentences.get(1).fulltxt);
        assertEquals(" ", sentences.get(2).fulltxt);
        assertEquals(6000, sentences.get(2).start);
        // The filler runs from efgh's stop, 4000 + 2000 = 6000, to ij's start at 20000.
        assertEquals(20000, sentences.get(2).stop);
        assertEquals("ij", sentences.get(3).fulltxt);
    }

    @Test
    public void wordsOfASentenceCutShortByTheNextFollowEachOther() throws Exception {
        SongFileParser parser = new SongFileParser(0);
        parser.formatLrc(write(folder, "[1000,3000]<0,1000,0>a<1000,1000,0>b<2000,1000,0>c\n"
                + "[3400,1000]<0,1000,0>d\n"), false);

        LrcSentence first = parser.getSentences().get(0);
        // The declared stop of 1000 + 3000 = 4000 is cut to 3400, where the next sentence starts.
        assertEquals(3400, first.stop);
        assertEquals(1800, first.words.get(0).stop);
        assertEquals(2600, first.words.get(1).stop);
        assertEquals(2600, first.words.get(2).start);
        // The three words share the 2400 ms left between 1000 and 3400, 800 ms each: a ends at
        // 1800, b at 2600, c at 3400.
        assertEquals(3400, first.words.get(2).stop);
    }

    @Test
    public void wordsBeforeTheSeekTimeAreLeftOut() throws Exception {
        SongFileParser parser = new SongFileParser(2000);
        parser.formatLrc(write(folder, LYRIC), false);

        LrcSentence first = parser.getSentences().get(0);
        // With a seek of 2000, "ab" (1000 to 2000) is left out and "cd", starting at 2000, is
        // kept.
        assertEquals("cd", first.fulltxt);
        assertEquals(1, first.words.size());
    }

    @Test
    public void missingFileGivesNoSentences() {
        SongFileParser parser = new SongFileParser(0);
        parser.formatLrc(new File(folder.getRoot(), "none.zrc"), false);

        assertNull(parser.getSentences());
        // A file that cannot be read leaves no sentence list and a start time of -1.
        assertEquals(-1, parser.getStartTime());
    }
}
