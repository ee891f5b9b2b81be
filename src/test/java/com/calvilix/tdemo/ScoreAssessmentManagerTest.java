/*
 * Feeds a constant sample buffer through getVolume, then feeds each score back into
 * evaluatingScore. A loud level must stay within a band, and a quiet level or a negative previous
 * score must give zero. release runs after every test.
 */
package com.calvilix.tdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The demo score follows the microphone volume: loud singing scores, quiet singing does not. */
@RunWith(RobolectricTestRunner.class)
public class ScoreAssessmentManagerTest {

    @After
    public void tearDown() {
        ScoreAssessmentManager.release();
    }

    @Test
    public void scoreFollowsTheVolume() {
        short[] samples = new short[256];
        java.util.Arrays.fill(samples, (short) 1000);
        double loud = ScoreAssessmentManager.getVolume(samples, samples.length);
        assertEquals(60.0, loud, 0.001);

        // A previous score of 0 stands for the first call; the first score for this level must
        // fall between 68 and 78.
        int score = ScoreAssessmentManager.evaluatingScore(loud, 0);
        assertTrue(score >= 68 && score <= 78);
        for (int i = 0; i < 20; i++) {
            // Each result is passed back as the previous score, and twenty rounds must stay
            // strictly between 10 and 100.
            score = ScoreAssessmentManager.evaluatingScore(loud, score);
            assertTrue(score > 10 && score < 100);
        }
        assertEquals(0, ScoreAssessmentManager.evaluatingScore(40, 0));
        // A previous score of -1 gives 0 even at the loud level.
        assertEquals(0, ScoreAssessmentManager.evaluatingScore(loud, -1));
    }
}
