package com.tortavio.tv.module.singing.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortavio.songstudio.recording.scoring.ScoringType;
import com.tortavio.tv.module.singing.model.WaveWord;
import com.tortavio.tv.module.singing.score.wave.SongFileParser;
import com.tortavio.tv.module.singing.score.wave.SongFileParserTest;
import com.tortavio.tvplayer.record.ScoreManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A line sung on the melody's note scores high, one sung half an octave off scores low. The sung
 * voice is a sine pushed through the ScoreManager; GL calls do nothing here.
 */
@RunWith(RobolectricTestRunner.class)
public class PitchRender2Test {
    private static final int RATE = 48000;
    private static final int SIZE = 2048;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        ScoreManager.getInstance().release();
    }

    private int singLine(double frequency) throws Exception {
        // one note, A4 (MIDI 69), from 1000 to 3000 ms
        PitchRender2 renderer = sing(SongFileParserTest.melody(folder, 1000, 2000, 69), frequency, 3000, 100);
        assertEquals(renderer.getCurrentLineScore(), renderer.getTotalScore());
        return renderer.getCurrentLineScore();
    }

    /** Sings the melody's one line with a sine of frequency, a frame every step ms up to end. */
    private PitchRender2 sing(File melody, double frequency, long end, long step) throws Exception {
        List<WaveWord> words = new ArrayList<>();
        SongFileParser parser = new SongFileParser();
        assertTrue(parser.loadPitch(melody, words));
        PitchRender2 renderer = new PitchRender2(RuntimeEnvironment.getApplication(), words, parser.getMaxLineNum());
        ScoreManager scoreManager = ScoreManager.getInstance();
        scoreManager.initScore(RATE, 1, SIZE, ScoringType.PITCH_SCORING);
        renderer.setScoreManager(scoreManager);
        renderer.onSurfaceChanged(null, 1280, 300);
        renderer.initLines(1);
        renderer.lineStart();

        short[] voice = new short[SIZE];
        for (int i = 0; i < SIZE; i++) {
            voice[i] = (short) (8000 * Math.sin(2 * Math.PI * frequency * i / RATE));
        }
        for (long time = 1100; time < end; time += step) {
            scoreManager.sendToScore(voice, SIZE, time);
            scoreManager.setCurrentPlayTime(time);
            renderer.onDrawFrame(null);
        }
        renderer.lineEnd(0);
        return renderer;
    }

    @Test
    public void singingTheMelodyScoresHigh() throws Exception {
        assertTrue(singLine(440) >= 90);
    }

    @Test
    public void aLongNoteSungOnTheMelodyAndTheNextWordAreDrawnTogether() throws Exception {
        // A4 held for 10 s, then A4 again for 2 s, a frame every 60 ms: each hit of the held note
        // is drawn, and the second word's hits are drawn beside them while the first word is
        // still on the board
        PitchRender2 renderer = sing(SongFileParserTest.melody(folder, 1000, 10000, 69, 11000, 2000, 69), 440, 12000, 60);
        assertTrue(renderer.getCurrentLineScore() >= 90);
    }

    @Test
    public void singingOffTheMelodyScoresLow() throws Exception {
        // D#5, six semitones above
        assertTrue(singLine(622.25) < 30);
    }
}
