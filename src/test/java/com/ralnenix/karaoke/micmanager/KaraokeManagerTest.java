/*
 * Binds KaraokeManager to a KaraokeService run by Robolectric and follows one session. It covers
 * the connected callback, the client package the service records, mic presence, a volume and
 * effect round trip, one song write and one service process call, and a mic removal. Every
 * callback appends to one string, so the assertions check both which events fired and in what
 * order.
 */
package com.ralnenix.karaoke.micmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ralnenix.karaoke.micmanager.api.EffectType;
import com.ralnenix.karaoke.micmanager.api.IKaraokeCallback;
import com.tortavio.tvplayer.LSConnectorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The Hisense-style mic service through KaraokeManager: mic detection, volume and effect, PCM. */
@RunWith(RobolectricTestRunner.class)
public class KaraokeManagerTest {

    @Test
    public void micVolumeEffectAndPcmGoThroughTheMicService() {
        Application app = RuntimeEnvironment.getApplication();
        // The package is installed first and the bind target registered next, so the manager's
        // bindService resolves to this service's binder.
        LSConnectorTest.install("com.ralnenix.karaoke.micmanager", 1);
        KaraokeService service = Robolectric.setupService(KaraokeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.ralnenix.karaoke.micmanager", KaraokeService.class.getName()), service.onBind(null));
        final StringBuilder events = new StringBuilder();
        KaraokeManager manager = KaraokeManager.getInstance();
        manager.addCallBack(new IKaraokeCallback() {
            @Override
            public void onServiceConnected() {
                events.append("connected;");
            }

            @Override
            public void onServiceError() {
                events.append("error;");
            }

            @Override
            public void onMicMount() {
                events.append("mount;");
            }

            @Override
            public void onMicUnMount() {
                events.append("unmount;");
            }
        });

        // Connection is delivered through the main looper, so it is idled before the events are
        // checked.
        manager.init(app, 72);
        shadowOf(Looper.getMainLooper()).idle();
        // Only "connected" is recorded: a mic already present at connect fires no mount callback.
        assertEquals("connected;", events.toString());
        assertEquals(app.getPackageName(), service.getClientPackage());
        assertTrue(manager.hasMic());

        manager.setVolume(66);
        manager.setEffect(EffectType.HALL);
        assertEquals(66, manager.getVolume());
        assertEquals(EffectType.HALL.getValue(), manager.getEffect());

        // Song in, one device period with the mic, voice and mix back out.
        assertEquals(0, manager.startPlay(48000, 1, 32));
        byte[] song = new byte[800];
        Arrays.fill(song, (byte) 1);
        manager.write(song, song.length);
        byte[] mic = new byte[400];
        Arrays.fill(mic, (byte) 2);
        service.process(mic);
        // The head position reflects what the single process call consumed from the song written
        // above.
        assertEquals(100, manager.getPlaybackHeadPosition());
        byte[] voice = new byte[400];
        assertEquals(400, manager.getVoiceDryData(voice, voice.length));
        // The dry voice comes back byte for byte as the mic buffer was handed in.
        assertArrayEquals(mic, voice);
        byte[] mix = new byte[400];
        assertEquals(400, manager.getMixData(mix, mix.length));
        // Each mix byte here is the song byte 1 plus the mic byte 2, giving 3.
        assertEquals(3, mix[0]);

        service.setHasMic(false);
        // The unmount notice also arrives through the main looper, so it needs another idle before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("connected;unmount;", events.toString());
    }
}
