package com.tortavio.tv.utils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * MP3 files cut and joined at MPEG audio frame boundaries, as the work saving needs: the prelude
 * of the song is cut out (clip) and put before the recorded take (heBingMp3).
 */
public class Mp3Utils {

    private static final int[][] BITRATES = {
            // MPEG-1 layer III
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0},
            // MPEG-2 and 2.5 layer III
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160, 0}};
    private static final int[][] SAMPLE_RATES = {
            {11025, 12000, 8000}, {0, 0, 0}, {22050, 24000, 16000}, {44100, 48000, 32000}};

    private Mp3Utils() {
    }

    /** Writes the frames of src that start between startMs and endMs to dst (an ID3v2 tag is skipped). */
    public static void clip(String src, String dst, long startMs, long endMs) throws IOException {
        byte[] data = Files.readAllBytes(Paths.get(src));
        try (OutputStream out = new FileOutputStream(dst)) {
            int pos = skipId3(data);
            double timeMs = 0;
            while (pos + 4 <= data.length && timeMs < endMs) {
                int[] frame = frame(data, pos);
                if (frame == null) {
                    pos++;
                    continue;
                }
                if (timeMs >= startMs) {
                    out.write(data, pos, Math.min(frame[0], data.length - pos));
                }
                timeMs += frame[1] * 1000.0 / frame[2];
                pos += frame[0];
            }
        }
    }

    /** Writes first followed by second to out. */
    public static void heBingMp3(String first, String second, String out) throws IOException {
        try (OutputStream os = new FileOutputStream(out)) {
            copy(first, os);
            copy(second, os);
        }
    }

    private static void copy(String path, OutputStream os) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
        }
    }

    private static int skipId3(byte[] d) {
        if (d.length >= 10 && d[0] == 'I' && d[1] == 'D' && d[2] == '3') {
            return 10 + ((d[6] & 0x7f) << 21 | (d[7] & 0x7f) << 14 | (d[8] & 0x7f) << 7 | (d[9] & 0x7f));
        }
        return 0;
    }

    /** The layer III frame at pos as {length in bytes, samples, sample rate}, or null when there is none. */
    private static int[] frame(byte[] d, int pos) {
        if ((d[pos] & 0xff) != 0xff || (d[pos + 1] & 0xe0) != 0xe0) {
            return null;
        }
        int version = (d[pos + 1] >> 3) & 3;
        int layer = (d[pos + 1] >> 1) & 3;
        int bitrateIndex = (d[pos + 2] >> 4) & 0xf;
        int rateIndex = (d[pos + 2] >> 2) & 3;
        int padding = (d[pos + 2] >> 1) & 1;
        if (version == 1 || layer != 1 || rateIndex == 3) {
            return null;
        }
        int bitrate = BITRATES[version == 3 ? 0 : 1][bitrateIndex] * 1000;
        int sampleRate = SAMPLE_RATES[version][rateIndex];
        if (bitrate == 0 || sampleRate == 0) {
            return null;
        }
        int samples = version == 3 ? 1152 : 576;
        int length = samples / 8 * bitrate / sampleRate + padding;
        return new int[]{length, samples, sampleRate};
    }
}
