package com.garlelin.puremic.aidl.client.control.Global;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import org.robolectric.RuntimeEnvironment;

import com.tortavio.tvplayer.LSConnectorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Global mode on a TV with the Xiaomi karaoke service: mic volume and effect reach the audio HAL. */
@RunWith(RobolectricTestRunner.class)
public class GlobalControllerTest {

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
        assertEquals("60", shadowOf(audio).getParameter("karaoke_mic_volume"));
        assertEquals("30", shadowOf(audio).getParameter("karaoke_echo"));
    }
}
