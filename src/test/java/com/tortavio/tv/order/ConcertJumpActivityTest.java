/*
 * Starts ConcertJumpActivity with an id extra and checks the next started intent:
 * VideoPlayActivity, carrying a Video of that id, sourceFrom 4 and outSide true, and that the jump
 * activity finishes itself.
 */
package com.tortavio.tv.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tortavio.tv.app.models.Video;
import com.tortavio.tv.module.video.ui.VideoPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The concert deep jump: a logged-out user goes straight to the concert video. */
@RunWith(RobolectricTestRunner.class)
public class ConcertJumpActivityTest {

    @Test
    public void aConcertIdOpensItsVideoFromOutside() {
        Intent intent = new Intent().putExtra(ConcertJumpActivity.key_id, "9101");
        // setup runs create through resume, so anything the activity starts in those callbacks is
        // already queued when getNextStartedActivity is read.
        ConcertJumpActivity activity = Robolectric.buildActivity(ConcertJumpActivity.class, intent).setup().get();

        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("9101", play.<Video>getParcelableExtra("key_video").id);
        assertEquals(4, play.getIntExtra("sourceFrom", 0));
        assertTrue(play.getBooleanExtra("outSide", false));
        assertTrue(activity.isFinishing());
    }
}
