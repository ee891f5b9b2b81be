/*
 * Checks that CBAudioTrackHelper returns the track that matches Cfg.recordType and forwards its
 * settings to it. The first test feeds a constant mic signal through ShadowAudioRecord, writes one
 * silent song block and reads the WAV take. The second writes a mono song through the ByteBuffer
 * overload and checks the playback head. The third captures the effect index that reaches the Gimi
 * track's volume control. tearDown releases the superpowered singleton, clears the Gimi control,
 * and restores the static Cfg flags and the audio-record source for later tests.
 */
package com.tortavio.tvplayer.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.tortavio.tvplayer.Cfg;
import com.tortavio.tvplayer.ICBAudioTrack;
import com.tortavio.tvplayer.record.IVolumeControl;
import com.tortavio.tvplayer.record.ScoreManager;
import com.tortavio.tvplayer.record.VolumeControlHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

/** The helper drives the track of Cfg.recordType: its mic PCM is mixed at the mic volume, its effect reaches the mic control. */
@RunWith(RobolectricTestRunner.class)
public class CBAudioTrackHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        CBSuperpoweredAudioTrack track = CBSuperpoweredAudioTrack.getInstance();
        // Released only when hasInit is set, so tests that never configured this track skip the
        // release.
        if (track.hasInit) {
            track.release();
        }
        CBGimiAudioTrack.getInstance().setVolumeControl(null);
        Cfg.recordType = Cfg.RECORD_TYPE_PLAY;
        Cfg.isSupportStereoInput = false;
        ShadowAudioRecord.clearSource();
        ScoreManager.getInstance().destroy();
    }

    @Test
    public void recordedMicPcmIsMixedIntoTheTakeAtTheMicVolume() throws Exception {
        // Both static flags select the superpowered track with stereo mic input.
        Cfg.recordType = Cfg.RECORD_TYPE_CBNEW;
        Cfg.isSupportStereoInput = true;
        // Every read fills the requested span with 1000, so each mic sample is 1000.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                Arrays.fill(data, offset, offset + size, (short) 1000);
                return size;
            }
        });
        CBAudioTrackHelper helper = CBAudioTrackHelper.get();
        ICBAudioTrack track = helper.getTrack();
        // RECORD_TYPE_CBNEW maps to the superpowered singleton.
        assertSame(CBSuperpoweredAudioTrack.getInstance(), track);
        File take = tmp.newFile("take.pcm");
        helper.setRecFileName(take.getPath());
        helper.setEffect(0);
        helper.setMusic(0);
        // With the mic at 50 and the music at 0, 1000 × 0.5 = 500, and the silent song adds
        // nothing, so each output sample is 500.
        helper.setMic(50);
        track.config(48000, AudioFormat.CHANNEL_OUT_STEREO, 4096);
        track.play();
        // one block of the song: 512 frames of 16-bit stereo silence
        byte[] song = new byte[2048];
        // write returns the number of bytes taken, here the whole block.
        assertEquals(2048, track.write(song, 0, song.length));
        // The helper's stop comes before the file is read, and the play state checked last must be
        // STOPPED by then.
        helper.stop();

        byte[] out = Files.readAllBytes(take.toPath());
        // a WAV file: the 44-byte header, then the mixed block
        assertEquals(44 + 2048, out.length);
        // Bytes 44 and 45 hold the first mixed sample, and 2090 and 2091 (44 + 2048 − 2) the last,
        // read as little-endian.
        assertEquals(500, (short) ((out[44] & 0xff) | (out[45] << 8)));
        assertEquals(500, (short) ((out[2090] & 0xff) | (out[2091] << 8)));
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());
    }

    @Test
    public void aMonoSongMovesTheHeadOneFramePerSample() throws Exception {
        Cfg.recordType = Cfg.RECORD_TYPE_ANDROID;
        CBAudioTrackHelper helper = CBAudioTrackHelper.get();
        ICBAudioTrack track = helper.getTrack();
        helper.setRecFileName(tmp.newFile("take.wav").getPath());
        // 16 kHz mono at 16 bits is 2 bytes per frame.
        track.config(16000, AudioFormat.CHANNEL_OUT_MONO, 4096);
        track.play();
        // one second of a 16 kHz mono song: 16000 frames of 16-bit silence, offered as the player's sink offers them
        ByteBuffer song = ByteBuffer.allocate(32000);
        // Repeats until the buffer has no bytes left, handing over whatever remains each time.
        while (song.hasRemaining()) {
            track.write(song, song.remaining(), 0);
        }
        helper.stop();

        // 32000 bytes at 2 bytes per mono frame make 16000 frames.
        assertEquals(16000, track.getPlaybackHeadPosition());
    }

    @Test
    public void effectReachesTheMicControlOfTheGimiTrack() {
        Cfg.recordType = Cfg.RECORD_TYPE_GIMI;
        final int[] effect = {-1};
        // The control records the effect index it receives and reports success for both calls.
        CBGimiAudioTrack.getInstance().setVolumeControl(new VolumeControlHelper(new IVolumeControl() {
            @Override
            public boolean setVolume(AudioTrack micAudioTrack, float vol) {
                return true;
            }

            @Override
            public boolean setEffect(int effectType) {
                effect[0] = effectType;
                return true;
            }
        }));
        // Under RECORD_TYPE_GIMI the helper passes the effect to the Gimi track, whose control
        // stores 2.
        CBAudioTrackHelper.get().setEffect(2);
        assertEquals(2, effect[0]);
    }
}
