package com.tortavio.tvplayer.record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import org.robolectric.RuntimeEnvironment;

import com.tortavio.tvplayer.LSConnectorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The singing screen's mic volume and effect index become the Global controller's percent and echo. */
@RunWith(RobolectricTestRunner.class)
public class GlobalVolumeControlTest {

    @Test
    public void volumeAndEffectIndexAreConverted() {
        Context context = RuntimeEnvironment.getApplication();
        LSConnectorTest.install("com.xiaomi.mitv.karaoke.service", 1);
        GlobalVolumeControl control = new GlobalVolumeControl();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        control.setVolume(null, 0.73f);
        assertEquals("73", shadowOf(audio).getParameter("karaoke_mic_volume"));

        control.setEffect(2);
        assertEquals("35", shadowOf(audio).getParameter("karaoke_echo"));
        // Indexes past the last effect take the last one (off).
        control.setEffect(9);
        assertEquals("0", shadowOf(audio).getParameter("karaoke_echo"));
    }
}
