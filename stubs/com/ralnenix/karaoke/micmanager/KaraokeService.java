/*
 * Shared state ties the binder calls together: write and writeAsync fill the playback FIFO, and
 * each process period takes up to its own length from that FIFO, adding only the bytes it got to
 * playedBytes. The same period fills the voice and mix FIFOs for the client's reads, and the dry,
 * wet and tapped voice reads all drain the one voice FIFO. startPlay sets the period size for the
 * clock that start and resume run: for 48000, 1, 32 it gives frameBytes 1 * 4 = 4 and rate 48000,
 * so every 20 ms tick captures 48000 / 50 * 4 = 3840 bytes, and the head position reports
 * playedBytes / 4.
 */
package com.ralnenix.karaoke.micmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.ralnenix.karaoke.mic.KaraokeCallback;
import com.ralnenix.karaoke.mic.KaraokeServiceAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for the karaoke mic service of the TV (package com.ralnenix.karaoke.micmanager, action
 * com.ralnenix.karaoke.KaraokeService), a system app that cannot be had. It implements
 * KaraokeServiceAPI: mic presence with mount callbacks, mic volume and effect with their
 * callbacks, a playback buffer for the song PCM, and the mic PCM. The device's own audio period
 * is {@link #process(byte[])}, run every 20 ms while the client plays: it plays queued song PCM
 * and captures the given mic PCM, which the client then reads as dry, wet (the same here: the
 * stand-in applies no effect) and mixed data.
 */
public class KaraokeService extends Service {
    public static final int PLAYBACK_BUFFER_SIZE = 16384;
    private static final int CAPTURE_BUFFER_SIZE = 16384;

    private final List<KaraokeCallback> callbacks = new ArrayList<>();
    private final Fifo playback = new Fifo(PLAYBACK_BUFFER_SIZE);
    private final Fifo voice = new Fifo(CAPTURE_BUFFER_SIZE);
    private final Fifo mix = new Fifo(CAPTURE_BUFFER_SIZE);
    private boolean hasMic = true;
    private int volume = 80;
    private int effect = 11;
    private int musicVolume = 100;
    private int micStatus = 1;
    private int playedBytes;
    private int frameBytes = 4;
    private int rate = 44100;
    private Timer clock;
    private String packageName;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public String getClientPackage() {
        return packageName;
    }

    /** Plugs the mic in or out; registered callbacks hear onMicMount / onMicUnMount. */
    public synchronized void setHasMic(boolean mic) {
        hasMic = mic;
        for (KaraokeCallback c : new ArrayList<>(callbacks)) {
            try {
                if (mic) {
                    c.onMicMount();
                } else {
                    c.onMicUnMount();
                }
            } catch (RemoteException ignored) {
            }
        }
    }

    /**
     * One audio period: as much queued song PCM as mic PCM is given is played, the mic PCM is
     * kept for the voice reads and the song+mic sum (16-bit, clipped) for the mix reads.
     */
    public synchronized void process(byte[] micPcm) {
        byte[] song = new byte[micPcm.length];
        playedBytes += playback.read(song, song.length);
        voice.write(micPcm, micPcm.length);
        byte[] sum = new byte[micPcm.length];
        for (int i = 0; i + 1 < sum.length; i += 2) {
            int s = (short) ((song[i] & 0xff) | (song[i + 1] << 8)) + (short) ((micPcm[i] & 0xff) | (micPcm[i + 1] << 8));
            s = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, s));
            sum[i] = (byte) s;
            sum[i + 1] = (byte) (s >> 8);
        }
        mix.write(sum, sum.length);
    }

    /**
     * The device's audio clock: while playing, one 20 ms period every 20 ms. Without a mic only
     * silence is captured.
     */
    private synchronized void runClock(boolean on) {
        if (clock != null) {
            clock.cancel();
            clock = null;
        }
        if (on) {
            clock = new Timer("karaoke-period", true);
            clock.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    process(new byte[rate / 50 * frameBytes]);
                }
            }, 20, 20);
        }
    }

    private void notifyCallbacks(boolean isEffect, int value) {
        for (KaraokeCallback c : new ArrayList<>(callbacks)) {
            try {
                if (isEffect) {
                    c.onEffect(value);
                } else {
                    c.onVolume(value);
                }
            } catch (RemoteException ignored) {
            }
        }
    }

    /** Byte FIFO of fixed capacity; a write that does not fit is cut short. */
    private static final class Fifo {
        private final byte[] data;
        private int head, size;

        Fifo(int capacity) {
            data = new byte[capacity];
        }

        synchronized int write(byte[] src, int len) {
            int n = Math.min(len, data.length - size);
            for (int i = 0; i < n; i++) {
                data[(head + size + i) % data.length] = src[i];
            }
            size += n;
            return n;
        }

        synchronized int read(byte[] dst, int len) {
            int n = Math.min(Math.min(len, dst.length), size);
            for (int i = 0; i < n; i++) {
                dst[i] = data[(head + i) % data.length];
            }
            head = (head + n) % data.length;
            size -= n;
            return n;
        }

        synchronized void clear() {
            head = 0;
            size = 0;
        }

        synchronized int free() {
            return data.length - size;
        }
    }

    private final KaraokeServiceAPI.Stub binder = new KaraokeServiceAPI.Stub() {
        @Override
        public void registerCallback(KaraokeCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void unregisterCallback(KaraokeCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public void clientError(IBinder token, KaraokeCallback callback) {
        }

        @Override
        public void setPackageName(String name) {
            packageName = name;
        }

        @Override
        public int getVolume() {
            return volume;
        }

        @Override
        public void setVolume(int v) {
            volume = v;
            notifyCallbacks(false, v);
        }

        @Override
        public int getEffect() {
            return effect;
        }

        @Override
        public void setEffect(int e) {
            effect = e;
            notifyCallbacks(true, e);
        }

        @Override
        public void setEffectStr(String e) {
        }

        @Override
        public int getVoiceDryData(byte[] buf, int numBytes) {
            return voice.read(buf, numBytes);
        }

        @Override
        public int getVoiceData(int tapChannel, int readSource, byte[] buf, int numBytes) {
            return voice.read(buf, numBytes);
        }

        @Override
        public int getVoiceWetData(byte[] buf, int numBytes) {
            return voice.read(buf, numBytes);
        }

        @Override
        public int getMixData(byte[] buf, int numBytes) {
            return mix.read(buf, numBytes);
        }

        @Override
        public int write(byte[] buf, int numBytes) {
            return playback.write(buf, numBytes);
        }

        @Override
        public int writeAsync(byte[] buf, int numBytes) {
            return playback.write(buf, numBytes);
        }

        @Override
        public void setReverbDry(float value) {
        }

        @Override
        public void setReverbFDNGain(float value) {
        }

        @Override
        public void setReverbEarlyGain(float value) {
        }

        @Override
        public void setReverbWet(float value) {
        }

        @Override
        public void setReverbTime(float value) {
        }

        @Override
        public void setReverbPreDealy(int value) {
        }

        @Override
        public void setReverbEchoInterval(int value) {
        }

        @Override
        public void setReverbEchoDuration(float value) {
        }

        @Override
        public void setReverbEchoGain(float value) {
        }

        @Override
        public void setEqualizerBandParams(int tune, int gain, float cutoff, int drop) {
        }

        @Override
        public int openAudioInput(int sampleRateInHz, int channelCount, int format) {
            return hasMic ? 0 : -1;
        }

        @Override
        public void audioPrepare() {
        }

        @Override
        public void closeAudioInput() {
            voice.clear();
        }

        @Override
        public boolean hasMic() {
            return hasMic;
        }

        @Override
        public boolean hasGlobalMic() {
            return hasMic;
        }

        @Override
        public boolean hasEffectMic() {
            return false;
        }

        @Override
        public String getMicInfo() {
            return hasMic ? "{\"type\":\"usb\"}" : "";
        }

        @Override
        public String getSerialnumber() {
            return "stand-in";
        }

        @Override
        public String getVersion() {
            return "stand-in";
        }

        @Override
        public int getVersionCode() {
            return 1;
        }

        @Override
        public int putRemotePcmData(byte[] buf, int len) {
            process(java.util.Arrays.copyOf(buf, len));
            return len;
        }

        @Override
        public int setMicStatus(int status) {
            micStatus = status;
            return 0;
        }

        @Override
        public int getMicStatus() {
            return micStatus;
        }

        @Override
        public boolean isKtv() {
            return true;
        }

        @Override
        public int startPlay(int clientId, String clientName, int formatId, int sampleRate, int sampleBits) {
            // The client opens the device as (rate, channels, bits), e.g. 48000, 1, 32 (HxTrack);
            // the buffer is reset for the new song.
            frameBytes = Math.max(1, sampleRate) * Math.max(1, sampleBits / 8);
            rate = formatId;
            playback.clear();
            mix.clear();
            playedBytes = 0;
            return 0;
        }

        @Override
        public void start() {
            runClock(true);
        }

        @Override
        public void pause() {
            runClock(false);
        }

        @Override
        public void resume() {
            runClock(true);
        }

        @Override
        public void stop() {
            runClock(false);
        }

        @Override
        public void flush() {
            playback.clear();
        }

        @Override
        public void setMusicVolume(int v) {
            musicVolume = v;
        }

        @Override
        public int getPlaybackBufferSize() {
            return PLAYBACK_BUFFER_SIZE;
        }

        @Override
        public int getPlaybackBufferAvailSize() {
            return playback.free();
        }

        @Override
        public int getPlaybackHeadPosition() {
            return playedBytes / frameBytes;
        }

        @Override
        public int getPlaybackHeadFrame() {
            return playedBytes / frameBytes;
        }

        @Override
        public float getMicVoiceFrame() {
            return 0f;
        }

        @Override
        public void release() {
            playback.clear();
        }

        @Override
        public void setAudioOutStatus(int status) {
        }
    };
}
