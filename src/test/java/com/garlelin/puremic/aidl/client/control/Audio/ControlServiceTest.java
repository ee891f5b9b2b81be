package com.garlelin.puremic.aidl.client.control.Audio;

import static org.junit.Assert.assertArrayEquals;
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

/** Volume and PCM exchange with the Puremic audio service through its shared rings. */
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
    public void thePlaceholderKeysHandshakeIsRefused() {
        // The placeholder key signs to nothing, and the service does not take a missing signature.
        assertEquals(0, client.getHandShakeStatus());
    }

    @Test
    public void micVolumeGoesToTheService() {
        assertEquals(0, client.setVolume(2, 55));
        assertEquals(55, service.getVolumeSet(2));
        assertEquals(55, client.getVolume(2));
    }

    @Test
    public void songGoesToTheServiceAndMicAndMixComeBack() {
        // The rings need SharedMemory, which Robolectric maps only with --add-opens java.base/java.io.
        byte[] song = new byte[1000];
        Arrays.fill(song, (byte) 1);
        assertEquals(0, client.write(song, song.length));
        assertEquals(PmAudioService.BLOCK_SIZE - 1000, client.trackGetAvail());

        byte[] mic = new byte[400];
        Arrays.fill(mic, (byte) 2);
        service.process(mic);

        // 400 song bytes were played.
        assertEquals(PmAudioService.BLOCK_SIZE - 600, client.trackGetAvail());
        byte[] read = new byte[1024];
        assertEquals(400, client.readMicData(read));
        assertArrayEquals(mic, Arrays.copyOf(read, 400));
        assertEquals(400, client.readMixData(read));
        // 0x0101 + 0x0202 per 16-bit sample
        assertEquals(3, read[0]);
        assertEquals(3, read[1]);
        // Nothing new: the read positions moved on.
        assertEquals(0, client.readMicData(read));
    }

    @Test
    public void writeLargerThanTheFreeSpaceIsRefusedWhole() {
        byte[] song = new byte[PmAudioService.BLOCK_SIZE - 100];
        assertEquals(0, client.write(song, song.length));
        assertEquals(-2, client.write(new byte[200], 200));
        assertEquals(100, client.trackGetAvail());
    }
}
