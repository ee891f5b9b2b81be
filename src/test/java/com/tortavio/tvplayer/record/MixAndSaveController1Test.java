/*
 * Drives MixAndSaveController1 with in-memory PCM queues and checks the output file. pcm fills a
 * buffer with one 16-bit little-endian sample. record queues music at 1000 and mic at 200, sets
 * the music volume to 0.5, then stops or releases the controller, starts mixing and waits up to 10
 * s for the listener's result. The tests then read the file's bytes or check that it is absent.
 * Tests that record to completion set the audio-record latency to 0 through a static Cfg setter,
 * and the After method puts it back to 250 so the value does not carry into later tests.
 */
package com.tortavio.tvplayer.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tortavio.tv.common.superpowered.SuperpowerUtil;
import com.tortavio.tvplayer.Cfg;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Music and mic PCM queued while singing are mixed (music at its volume plus the voice) into the work file. */
@RunWith(RobolectricTestRunner.class)
public class MixAndSaveController1Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void restoreLatency() {
        Cfg.setLatencyAudioRecord(250);
    }

    /**
     * Writes bytes / 2 copies of the sample. bytes must be even: with one byte left, putShort
     * throws BufferOverflowException.
     */
    private static byte[] pcm(short sample, int bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(bytes).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            buffer.putShort(sample);
        }
        return buffer.array();
    }

    /** Runs one recording of 4 music and 4 mic buffers; stop() marks it complete unless released. */
    private boolean record(File out, boolean stop) throws Exception {
        return record(out, stop, 4, 4);
    }

    /** The same with musicBuffers music and micBuffers mic buffers queued. */
    private boolean record(File out, boolean stop, int musicBuffers, int micBuffers) throws Exception {
        Queue<byte[]> music = new ConcurrentLinkedQueue<>();
        Queue<byte[]> mic = new ConcurrentLinkedQueue<>();
        for (int i = 0; i < musicBuffers; i++) {
            music.add(pcm((short) 1000, 4096));
        }
        for (int i = 0; i < micBuffers; i++) {
            mic.add(pcm((short) 200, 4096));
        }
        MixAndSaveController1 controller = new MixAndSaveController1(music, mic, 8000, 8000, 4096, 2,
                out.getPath(), new SuperpowerUtil());
        controller.setVolumeMusic(0.5f);
        boolean[] result = new boolean[1];
        CountDownLatch done = new CountDownLatch(1);
        // The callback stores the result in an array, which the lambda can change, and counts the
        // latch down. The test thread thus waits for the mixing thread's answer.
        controller.setListner(success -> {
            result[0] = success;
            done.countDown();
        });
        // stop or release is called before startMix, so the queued buffers and the chosen ending
        // are all in place when mixing begins.
        if (stop) {
            controller.stop();
        } else {
            controller.release();
        }
        controller.startMix();
        // await returns false after 10 s if the listener never fires, which fails the test instead
        // of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void aCompletedRecordingIsMixedAndSaved() throws Exception {
        // With zero latency, the sample at byte 0 is mixed from the first music and mic samples.
        Cfg.setLatencyAudioRecord(0);
        File out = new File(folder.getRoot(), "works/song.mp3");
        assertTrue(record(out, true));
        byte[] saved = Files.readAllBytes(out.toPath());
        // At least one 4096-byte block was written.
        assertTrue(saved.length >= 4096);
        // 1000 at volume 0.5 plus 200
        assertEquals(700, ByteBuffer.wrap(saved).order(ByteOrder.LITTLE_ENDIAN).getShort(0));
    }

    @Test
    public void theVoiceSungAfterTheMusicEndedIsSavedToo() throws Exception {
        Cfg.setLatencyAudioRecord(0);
        File out = new File(folder.getRoot(), "works/tail.mp3");
        // Queues 2 music buffers against 4 mic buffers.
        assertTrue(record(out, true, 2, 4));
        byte[] saved = Files.readAllBytes(out.toPath());
        // Two mixed blocks, then the two mic blocks left when the music queue ran dry.
        assertEquals(4 * 4096, saved.length);
        // The last sample is 200: mic alone, with no music added.
        assertEquals(200, ByteBuffer.wrap(saved).order(ByteOrder.LITTLE_ENDIAN).getShort(saved.length - 2));
    }

    @Test
    public void aReleasedRecordingLeavesNoFile() throws Exception {
        File out = new File(folder.getRoot(), "works/cut.mp3");
        // A release before startMix reports failure, and no output file is left behind.
        assertFalse(record(out, false));
        assertFalse(out.exists());
    }
}
