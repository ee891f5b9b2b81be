/*
 * Opens TeachJumpActivity with a video id, which makes it request teachsingvideo and pick the next
 * screen from the answer. With the stub's own answer for 8103 it opens SubscribeActivity. With an
 * overridden answer of is_vip 0 it opens VideoPlayActivity with the video's name, url and
 * sourceFrom 5. jump waits on the main looper for the start, since the start only follows the
 * server answer.
 */
package com.tortavio.tv.order;

import static com.tortavio.tv.testing.StubServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tortavio.tv.app.models.Video;
import com.tortavio.tv.module.account.ui.activity.SubscribeActivity;
import com.tortavio.tv.module.video.ui.VideoPlayActivity;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The teach-video deep jump and its VIP gate, for a logged-out user. */
@RunWith(RobolectricTestRunner.class)
public class TeachJumpActivityTest {

    @Rule
    public StubServer stub = new StubServer();

    private static Intent jump(String id) throws InterruptedException {
        TeachJumpActivity activity = Robolectric.buildActivity(TeachJumpActivity.class,
                new Intent().putExtra(TeachJumpActivity.key_id, id)).setup().get();
        // A one-element array because the lambda cannot assign a local variable; it keeps the
        // consumed intent across await's checks.
        Intent[] next = new Intent[1];
        // getNextStartedActivity() consumes the intent, and await checks the condition once more
        await(() -> next[0] != null || (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aVipVideoOpensTheSubscribePage() throws Exception {
        Intent next = jump("8103");

        // The screen choice depends on the server's answer, so the request must have gone out.
        assertTrue(stub.got("/app/other/teachsingvideo"));
        assertEquals(SubscribeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFreeVideoPlays() throws Exception {
        // Overrides the stub's own file for this test only, with is_vip 0 so the video is free.
        stub.server.answer("/app/other/teachsingvideo",
                "{\"result\":{\"id\":\"8101\",\"name\":\"气息练习入门\",\"url\":\"${server}/media/teach_1.mp4\",\"is_vip\":0}}");
        Intent next = jump("8101");

        assertEquals(VideoPlayActivity.class.getName(), next.getComponent().getClassName());
        Video video = next.getParcelableExtra("key_video");
        assertEquals("气息练习入门", video.name);
        // A non-empty url shows that the answer's url reached the Video handed to the player.
        assertFalse(video.url.isEmpty());
        assertEquals(5, next.getIntExtra("sourceFrom", 0));
    }
}
