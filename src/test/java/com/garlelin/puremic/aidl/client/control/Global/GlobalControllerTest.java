/*
 * Runs GlobalController against Robolectric's AudioManager, with the karaoke service package
 * installed through LSConnectorTest, and reads back the audio parameters the controller sets. The
 * second test adds a shadow that answers getParameters as key=value, so the controller can read a
 * device maximum for the mic volume. The static instance field is cleared by reflection before
 * each test, so createInstance builds a new controller every time.
 */
package com.garlelin.puremic.aidl.client.control.Global;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import org.robolectric.RuntimeEnvironment;

import com.tortavio.tvplayer.LSConnectorTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

/** Global mode on a TV with the Xiaomi karaoke service: mic volume and effect reach the audio HAL. */
@RunWith(RobolectricTestRunner.class)
public class GlobalControllerTest {

    @Before
    public void resetInstance() throws Exception {
        // Without this reset, createInstance in a later test could meet the controller an earlier
        // test left behind, along with its context.
        java.lang.reflect.Field instance = GlobalController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void micVolumeAndEffectGoToTheXiaomiTuning() {
        Context context = RuntimeEnvironment.getApplication();
        LSConnectorTest.install("com.xiaomi.mitv.karaoke.service", 1);
        GlobalController controller = GlobalController.createInstance(context, "YOUR_PRIVATE_KEY");
        controller.init();

        controller.setMicVolume(60);
        // No effect list from the service: the effect is sent as an echo value.
        controller.setAudioEffect(30);

        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The shadow AudioManager keeps the values passed to setParameters, and getParameter reads
        // one back by its key.
        assertEquals("60", shadowOf(audio).getParameter("karaoke_mic_volume"));
        assertEquals("30", shadowOf(audio).getParameter("karaoke_echo"));
    }

    /** An audio HAL that answers parameter queries as "key=value". */
    @Implements(AudioManager.class)
    public static class ShadowKaraokeHal extends ShadowAudioManager {
        @Implementation
        protected String getParameters(String keys) {
            // The stored value is wrapped as "key=value"; a query naming several keys is treated
            // as one key.
            return keys + "=" + getParameter(keys);
        }
    }

    @Test
    @Config(shadows = ShadowKaraokeHal.class)
    public void micVolumeIsScaledToTheDevicesMaximum() {
        Context context = RuntimeEnvironment.getApplication();
        LSConnectorTest.install("com.xiaomi.mitv.karaoke.service", 1);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Stores the device maximum the controller reads during init; the trailing semicolon
        // follows the key=value; list form setParameters takes.
        audio.setParameters("karaoke_mic_volume_max=50;");
        GlobalController controller = GlobalController.createInstance(context, "YOUR_PRIVATE_KEY");
        controller.init();

        controller.setMicVolume(60);
        // The requested 60 is scaled against the maximum of 50 set above, and 30 is the value
        // expected to reach the mic volume parameter.
        assertEquals("30", shadowOf(audio).getParameter("karaoke_mic_volume"));
    }
}
