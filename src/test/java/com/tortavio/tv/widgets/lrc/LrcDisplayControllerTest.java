/*
 * Writes lyric text to a temporary file, points a Song at it, and checks how LrcManager and
 * LrcDisplayController parse and time it. LYRIC uses the word-timed form: a start tag, then for
 * each line a start and a duration in ms, and before each word three numbers whose first two are
 * the offset from the line start and the duration. The tests feed play times to the controller,
 * the manager or a VerbatimLrcView. They then check line pairs, listener events, the current index
 * and per-character word times.
 */
package com.tortavio.tv.widgets.lrc;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Pair;

import com.tortavio.tv.app.models.LrcSentence;
import com.tortavio.tv.app.models.Song;
import com.tortavio.tvplayer.record.ILrcLineListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The line being sung follows the play time, and its words light up character by character. */
@RunWith(RobolectricTestRunner.class)
public class LrcDisplayControllerTest {

    private static final String LYRIC = "[start:1000]\n"
            + "[1000,2000]<0,1000,0>ab<1000,1000,0>cd\n"
            + "[4000,2000]<0,1000,0>ef<1000,1000,0>gh\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call writes a new file in the rule's folder, so no two tests share a lyric file.
     * setLrcEncoded(false) flags the text as not encoded.
     */
    private Song song(String text) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        Song song = new Song();
        song.setZrc(file.getAbsolutePath());
        song.setLrcEncoded(false);
        return song;
    }

    @Test
    public void currentLineFollowsThePlayTime() throws Exception {
        LrcManager manager = new LrcManager();
        // updateSong parses the song and returns the controller whose data the manager's getters
        // read.
        LrcDisplayController controller = manager.updateSong(song(LYRIC));
        final List<String> events = new ArrayList<>();
        controller.setLineListener(new ILrcLineListener() {
            @Override
            public void initLines(int lines) {
                events.add("lines " + lines);
            }

            @Override
            public void update(long time) {
            }

            @Override
            public void lineStart() {
                events.add("start");
            }

            @Override
            public void lineEnd(int index) {
                events.add("end " + index);
            }
        });

        assertEquals(1000, manager.getStartTime());
        Pair<String, String> lines = manager.get(1500);
        assertEquals("abcd", lines.first);
        assertEquals("efgh", lines.second);
        controller.updateLrc(1500);
        controller.updateLrc(4500);
        controller.updateLrc(6500);
        controller.updateLrc(7000);
        // a new line ends the old one and starts the next; the last line ends once
        assertEquals("[lines 2, end 0, start, end 1]", events.toString());
        assertEquals("efgh", manager.get(4500).first);
    }

    @Test
    public void verbatimViewLightsTheCurrentLine() throws Exception {
        LrcDisplayController controller = new LrcDisplayController(song(LYRIC));
        // The view gets an 800 by 400 layout before any time is set or any drawing is done.
        VerbatimLrcView view = new VerbatimLrcView(RuntimeEnvironment.getApplication());
        view.setLrcController(controller);
        view.layout(0, 0, 800, 400);

        view.setTime(2500);
        assertEquals(0, view.getCurrentIndex());
        // Drawing onto a bitmap-backed canvas runs the view's paint path without a window.
        view.draw(new Canvas(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888)));
        view.setTime(4500);
        assertEquals(1, view.getCurrentIndex());

        // each word's time is shared out over its characters
        LrcSentence first = controller.getSentences().get(0);
        // ab and cd are split into a, b, c and d. b takes the second half of ab's span from 1000
        // to 2000, so it runs from 1500 to 2000.
        assertEquals(4, first.words.size());
        assertEquals("b", first.words.get(1).word);
        assertEquals(1500, first.words.get(1).start);
        assertEquals(2000, first.words.get(1).stop);
    }

    @Test
    public void plainLrcIsReadAsTimedLines() throws Exception {
        LrcManager manager = new LrcManager();
        // The [ar:...] metadata tag yields no line. 00:01.50 is 1500 ms and 00:04.00 is 4000 ms.
        LrcDisplayController controller = manager.updateSong(song("[ar:Singer]\n[00:01.50]first line\n[00:04.00]second line\n"));

        assertEquals(2, controller.getLineSentences().size());
        // Plain LRC carries no durations, so the first line's end is taken from the next line's
        // start, 4000.
        assertEquals(1500, controller.getLineSentences().get(0).getFromTime());
        assertEquals(4000, controller.getLineSentences().get(0).getToTime());
        // 2000 lies between 1500 and 4000, so the first line is current.
        assertEquals("first line", manager.get(2000).first);
        assertEquals("second line", manager.get(2000).second);
    }
}
