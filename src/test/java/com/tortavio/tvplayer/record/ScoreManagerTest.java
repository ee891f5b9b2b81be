/*
 * Checks ScoreManager's grading and its newer scoring style on the shared singleton. A grade is an
 * index into LEVEL_STR_SCORE, chosen from a score and a full score. The style-1 test feeds a 440
 * Hz tone, then silence, with play times, and reads the percent from the update callback. tearDown
 * restores style 0 and destroys and releases the singleton, so its state does not leak into other
 * tests.
 */
package com.tortavio.tvplayer.record;

import static org.junit.Assert.assertEquals;

import com.tortavio.songstudio.recording.scoring.ScoringType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A work's grade follows its share of the full score; the new scoring counts the sung time. */
@RunWith(RobolectricTestRunner.class)
public class ScoreManagerTest {
    @After
    public void tearDown() {
        ScoreManager.getInstance().setScoreStyle(0);
        ScoreManager.getInstance().destroy();
        ScoreManager.getInstance().release();
    }

    @Test
    public void gradesByShareOfTheFullScore() {
        ScoreManager manager = ScoreManager.getInstance();
        // 1700 of 3000 is about 57%, 2500 about 83%, 2700 is 90% and 3000 is 100%. The cut-offs
        // between the grades are set in ScoreManager.
        assertEquals("D", ScoreManager.LEVEL_STR_SCORE[manager.getScoreLevel(1700, 3000)]);
        assertEquals("A", ScoreManager.LEVEL_STR_SCORE[manager.getScoreLevel(2500, 3000)]);
        assertEquals("S", ScoreManager.LEVEL_STR_SCORE[manager.getScoreLevel(2700, 3000)]);
        assertEquals("SSS", ScoreManager.LEVEL_STR_SCORE[manager.getScoreLevel(3000, 3000)]);
        // A full score of 0 still yields an index, the one for D.
        assertEquals("D", ScoreManager.LEVEL_STR_SCORE[manager.getScoreLevel(0, 0)]);
    }

    @Test
    public void newScoringCountsOnlyTheTimeAVoiceIsHeard() {
        ScoreManager manager = ScoreManager.getInstance();
        manager.setScoreStyle(1);
        // initScore and then reset run before setDuration and before the listener is added, in the
        // order the test relies on.
        manager.initScore(48000, 1, 2048, ScoringType.RHYTHM_SCORING);
        manager.reset();
        manager.setDuration(8000);
        final int[] score = {-1};
        manager.addScoreListener(new IScoreListener() {
            @Override
            public void updateVolume(double num) {
            }

            @Override
            public void updateScore(int s, int count) {
            }

            @Override
            public void update(int level, int scorePercent) {
                score[0] = scorePercent;
            }
        });
        short[] voice = new short[2048];
        for (int i = 0; i < voice.length; i++) {
            // A 440 Hz sine of amplitude 8000 at 48000 samples per second, used as the sung voice.
            voice[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 48000));
        }
        // 2 s sung, then 1 s of silence: 2000 of the 4000 ms a song of 8 s is sung for
        for (long time = 0; time <= 3000; time += 500) {
            // Times run from 0 to 3000 in steps of 500: voice up to 2000, silent blocks at 2500
            // and 3000.
            manager.sendToScore(time <= 2000 ? voice : new short[2048], 2048, time);
            manager.setCurrentPlayTime(time);
        }
        // score holds the last percent the update callback received.
        assertEquals(50, score[0]);
        // getNewTotalScore stays at 100 while the percent is 50.
        assertEquals(100, manager.getNewTotalScore());
    }
}
