/*
 * Runs a spoken search from the pinyin screen. The application is given SpeechManager's
 * permissions, EventManagerFactory is injected with the recognised text, and SpeechSearchHelper
 * starts with "keyboard". The text is sent to analysevoicesearchtxt, and the result opens
 * VoiceAssistantActivity carrying the text and a non-empty song list.
 */
package com.tortavio.tv.speech;

import static com.tortavio.tv.testing.Home.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.baidu.speech.EventManagerFactory;
import com.tortavio.tv.module.choosesong.ui.activity.PinYinChooseSongActivity;
import com.tortavio.tv.module.voice.ui.VoiceAssistantActivity;
import com.tortavio.tv.speech.search.SpeechSearchHelper;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A spoken request is analysed and searched, and the songs found open the voice assistant page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class SpeechSearchTest {

    @Rule
    public StubServer stub = new StubServer();

    @Test
    public void spokenSongOpensTheVoiceAssistantWithItsSongs() throws Exception {
        // Every permission SpeechManager lists is granted to the application before the helper
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SpeechManager.INSTANCE.getPermissions());
        PinYinChooseSongActivity activity = Robolectric.buildActivity(PinYinChooseSongActivity.class).setup().get();
        // Injected before start so the recognition started below hands back this text.
        EventManagerFactory.injectResult("我想唱海阔天空");
        SpeechSearchHelper.INSTANCE.start(activity, "keyboard");

        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // after the wait still receives it.
        settle(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoiceAssistantActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("我想唱海阔天空", next.getStringExtra(VoiceAssistantActivity.KEY_TEXT));
        // The songs travel as a Serializable list extra; only that it is non-empty is checked.
        List<?> songs = (List<?>) next.getSerializableExtra(VoiceAssistantActivity.KEY_SONGS);
        assertFalse(songs.isEmpty());
        assertTrue(stub.got("/app/other/analysevoicesearchtxt"));
    }
}
