package com.garlelin.puremic.aidl.client.control.Audio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.garlelin.puremic.PmAudioService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Volume and PCM exchange with the Puremic audio service, which refuses the placeholder key. */
@RunWith(RobolectricTestRunner.class)
public class ControlServiceTest {
    private PmAudioService service;
    private ControlService client;

    @Before
    public void connect() {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(PmAudioService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.garlelin.puremic", PmAudioService.class.getName()), service.onBind(null));
        client = new ControlService(app, "YOUR_PRIVATE_KEY");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void afterThePlaceholderKeysRefusedHandshakeNoPcmFlows() {
        // The placeholder key signs to nothing, and the service does not take a missing signature.
        assertEquals(0, client.getHandShakeStatus());
        // Behind the refusal the service opens no track and hands over no rings.
        assertEquals(-1, client.trackCreate(48000, 2, 4096));
        assertEquals(-1, client.write(new byte[1000], 1000));
        byte[] mic = new byte[400];
        Arrays.fill(mic, (byte) 2);
        service.process(mic);
        byte[] read = new byte[1024];
        assertEquals(0, client.readMicData(read));
        assertEquals(0, client.readMixData(read));
    }

    @Test
    public void micVolumeGoesToTheService() {
        assertEquals(0, client.setVolume(2, 55));
        assertEquals(55, service.getVolumeSet(2));
        assertEquals(55, client.getVolume(2));
    }
}
