/*
 * Parses the shared LYRIC text through LrcManager and checks the events it reports as play time
 * advances. obtain returns the same manager for the same path. The first test starts a parse and
 * runs the main looper until onParseDone hands over the lyric, then advances the time. The second
 * test points at a missing file and sees onParseError before doParseLrc returns.
 */
package com.tortavio.lrcprolib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tortavio.lrcprolib.model.LrcSentence;
import com.tortavio.lrcprolib.model.Lyric;
import com.tortavio.lrcprolib.util.SongFileParserTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** One manager per lyric path parses its file and reports line starts and ends as time passes. */
@RunWith(RobolectricTestRunner.class)
public class LrcManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit builds a fresh instance for each test, so every test starts with an empty event list.
     */
    private final List<String> events = new ArrayList<>();
    private Lyric parsed;

    @Test
    public void parsesAndFollowsThePlayTime() throws Exception {
        File file = folder.newFile("song.zrc");
        Files.write(file.toPath(), SongFileParserTest.LYRIC.getBytes(StandardCharsets.UTF_8));
        LrcManager manager = LrcManager.obtain(file.getPath());
        assertSame(manager, LrcManager.obtain(file.getPath()));
        // The file holds the plain UTF-8 text written above, so decoding is switched off.
        manager.isNeedDecode = false;
        manager.setScoreCallback(new LrcManager.ScoreCallback() {
            @Override
            public void onParseDone(Lyric lyric) {
                parsed = lyric;
            }

            @Override
            public void onParseError() {
                events.add("error");
            }

            @Override
            public void onLineStart(int index, LrcSentence sentence) {
                events.add("start " + index);
            }

            @Override
            public void onLineEnd(int index, LrcSentence sentence) {
                events.add("end " + index);
            }
        });

        manager.doParseLrc();
        // Up to 250 rounds of 20 ms, about five seconds, of running the main looper until the
        // parse result lands.
        for (int i = 0; i < 250 && parsed == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertNotNull(parsed);
        // The four sentences are abcd, efgh, the blank filler before ij, and ij.
        assertEquals(4, manager.getSentencesCount());
        assertEquals(1000, manager.getFirstLineStartTime());
        // 1500 falls inside sentence 0 (1000 to 3000), so it starts.
        manager.updateCurrentTime(1500);
        // 3500 is past sentence 0's stop of 3000 but before efgh at 4000, so only "end 0" is
        // added.
        manager.updateCurrentTime(3500);
        // 4500 lies inside efgh (4000 to 6000), so sentence 1 starts.
        manager.updateCurrentTime(4500);
        assertEquals("[start 0, end 0, start 1]", events.toString());
    }

    @Test
    public void missingFileReportsAnError() {
        LrcManager manager = LrcManager.obtain(new File(folder.getRoot(), "none.zrc").getPath());
        manager.setScoreCallback(new LrcManager.ScoreCallback() {
            @Override
            public void onParseDone(Lyric lyric) {
            }

            @Override
            public void onParseError() {
                events.add("error");
            }

            @Override
            public void onLineStart(int index, LrcSentence sentence) {
            }

            @Override
            public void onLineEnd(int index, LrcSentence sentence) {
            }
        });

        manager.doParseLrc();

        // The error is recorded without running the looper, so it is reported during the
        // doParseLrc call.
        assertEquals("[error]", events.toString());
    }
}
