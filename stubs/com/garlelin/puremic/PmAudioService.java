package com.garlelin.puremic;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SharedMemory;
import android.system.ErrnoException;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the audio service of the Puremic app (com.garlelin.puremic, action
 * com.garlelin.puremic.PmAudioService), a device app that cannot be had. It implements
 * IPmAudioService with the shared-memory layout the client expects: serverWrite holds the mix and
 * mic rings and trackHead, mixTail, micTail, delay; serverRead holds the track ring and trackTail,
 * mixHead, micHead; positions are zero-padded hex. The device's own audio period is
 * {@link #process(byte[])}: it plays (consumes) queued song PCM and publishes the captured mic PCM
 * and the mix of both. The signed token cannot be checked against a real key: a null or empty
 * signature (what the client's signer hands over for the placeholder key) is refused and the
 * handshake stays undone; any other signature completes it. Until a handshake is done it serves
 * no audio: no rings, no track or recording sessions, and process moves no PCM.
 */
public class PmAudioService extends Service {
    public static final int BLOCK_SIZE = 8192;
    public static final int POSITION_SIZE = 16;
    private static final int TRACK_HEAD = BLOCK_SIZE * 2;
    private static final int MIX_TAIL = TRACK_HEAD + POSITION_SIZE;
    private static final int MIC_TAIL = MIX_TAIL + POSITION_SIZE;
    private static final int DELAY = MIC_TAIL + POSITION_SIZE;
    private static final int TRACK_TAIL = BLOCK_SIZE;
    private static final int MIX_HEAD = TRACK_TAIL + POSITION_SIZE;
    private static final int MIC_HEAD = MIX_HEAD + POSITION_SIZE;

    private SharedMemory serverWrite;
    private SharedMemory serverRead;
    private ByteBuffer writeMap;
    private ByteBuffer readMap;
    private final List<IPmAudioCallback> callbacks = new ArrayList<>();
    private final Map<Integer, Integer> volumes = new HashMap<>();
    private String token;
    private boolean handShaken;
    private boolean micConnected = true;
    private String inputDevice = "USB";
    private int output;
    private long trackHead, mixTail, micTail;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            serverWrite = SharedMemory.create("pm_server_write", BLOCK_SIZE * 2 + POSITION_SIZE * 4);
            serverRead = SharedMemory.create("pm_server_read", BLOCK_SIZE + POSITION_SIZE * 3);
            writeMap = serverWrite.mapReadWrite();
            readMap = serverRead.mapReadWrite();
        } catch (ErrnoException | RuntimeException e) {
            // Robolectric's SharedMemory needs java.io opened to it (--add-opens); without it the
            // service runs with control calls only and no PCM rings.
            serverWrite = null;
            serverRead = null;
            writeMap = null;
            readMap = null;
        }
    }

    /** Whether the PCM rings exist (see onCreate). */
    public boolean hasSharedMemory() {
        return writeMap != null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Mic plugged in or out, as getMicStatus reports it. */
    public void setMicConnected(boolean connected) {
        micConnected = connected;
    }

    public int getVolumeSet(int type) {
        Integer v = volumes.get(type);
        return v == null ? 100 : v;
    }

    /**
     * One audio period of the device: consumes as much queued song PCM as mic PCM is given,
     * then publishes the mic PCM and song+mic (16-bit, clipped) to the client's rings. Data that
     * does not fit a ring is dropped.
     */
    public synchronized void process(byte[] mic) {
        if (!hasSharedMemory() || !handShaken) {
            return;
        }
        long trackTail = readPosition(readMap, TRACK_TAIL);
        int take = (int) Math.min(mic.length, trackTail - trackHead);
        byte[] song = new byte[mic.length];
        for (int i = 0; i < take; i++) {
            song[i] = readMap.get((int) ((trackHead + i) % BLOCK_SIZE));
        }
        trackHead += take;
        writePosition(TRACK_HEAD, trackHead);
        byte[] mix = new byte[mic.length];
        for (int i = 0; i + 1 < mic.length; i += 2) {
            int s = (short) ((song[i] & 0xff) | (song[i + 1] << 8)) + (short) ((mic[i] & 0xff) | (mic[i + 1] << 8));
            s = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, s));
            mix[i] = (byte) s;
            mix[i + 1] = (byte) (s >> 8);
        }
        micTail = publish(mic, BLOCK_SIZE, micTail, readPosition(readMap, MIC_HEAD), MIC_TAIL);
        mixTail = publish(mix, 0, mixTail, readPosition(readMap, MIX_HEAD), MIX_TAIL);
    }

    private long publish(byte[] data, int ringOffset, long tail, long head, int tailPosition) {
        if (BLOCK_SIZE - (tail - head) < data.length) {
            return tail;
        }
        for (int i = 0; i < data.length; i++) {
            writeMap.put(ringOffset + (int) ((tail + i) % BLOCK_SIZE), data[i]);
        }
        tail += data.length;
        writePosition(tailPosition, tail);
        return tail;
    }

    private void writePosition(int offset, long value) {
        byte[] b = String.format("%0" + POSITION_SIZE + "x", value).getBytes();
        for (int i = 0; i < b.length; i++) {
            writeMap.put(offset + i, b[i]);
        }
    }

    private static long readPosition(ByteBuffer map, int offset) {
        byte[] b = new byte[POSITION_SIZE];
        int sum = 0;
        for (int i = 0; i < b.length; i++) {
            b[i] = map.get(offset + i);
            sum += b[i];
        }
        return sum == 0 ? 0 : Long.parseLong(new String(b).trim(), 16);
    }

    private void notifyCallbacks(String json) {
        for (IPmAudioCallback c : new ArrayList<>(callbacks)) {
            try {
                c.onCallback(json);
            } catch (RemoteException ignored) {
            }
        }
    }

    private final IPmAudioService.Stub binder = new IPmAudioService.Stub() {
        @Override
        public boolean isSupportSharedMemory(int sdkInt) {
            return true;
        }

        @Override
        public void registerCallback(IPmAudioCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public void unregisterCallback(IPmAudioCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public int create(String packageName) {
            token = UUID.randomUUID().toString();
            return 0;
        }

        @Override
        public int destroy() {
            handShaken = false;
            return 0;
        }

        @Override
        public String getToken() {
            return token;
        }

        @Override
        public int setSignedToken(String signature) {
            // A signature it cannot accept (none: the signer failed on the placeholder key) is refused.
            if (signature == null || signature.isEmpty()) {
                return -1;
            }
            handShaken = true;
            return 0;
        }

        @Override
        public int getMemoryBlockSize() {
            return BLOCK_SIZE;
        }

        @Override
        public int getMemoryPositionSize() {
            return POSITION_SIZE;
        }

        @Override
        public SharedMemory getServerWriteMemory() {
            return handShaken ? serverWrite : null;
        }

        @Override
        public SharedMemory getServerReadMemory() {
            return handShaken ? serverRead : null;
        }

        @Override
        public ParcelFileDescriptor getServerWriteDescriptor() {
            return null;
        }

        @Override
        public ParcelFileDescriptor getServerReadDescriptor() {
            return null;
        }

        @Override
        public int requestAudioFocus(String attr) {
            notifyCallbacks("{\"type\":1,\"data\":{\"focusChange\":1}}");
            return 1;
        }

        @Override
        public void abandonAudioFocus() {
        }

        @Override
        public void cleanBuffer() {
            if (!hasSharedMemory()) {
                return;
            }
            trackHead = readPosition(readMap, TRACK_TAIL);
            writePosition(TRACK_HEAD, trackHead);
        }

        @Override
        public int getHandShakeStatus() {
            return handShaken ? 1 : 0;
        }

        @Override
        public int getMicPower() {
            return micConnected ? 100 : 0;
        }

        @Override
        public int getMicStatus() {
            return micConnected ? 1 : 0;
        }

        @Override
        public int getOutput() {
            return output;
        }

        @Override
        public int setOutput(int o) {
            output = o;
            return 0;
        }

        @Override
        public int isMultipleOutput() {
            return 0;
        }

        @Override
        public String getVersion() {
            return "stand-in";
        }

        @Override
        public int getVolume(int type) {
            return getVolumeSet(type);
        }

        @Override
        public int setVolume(int type, int volume) {
            volumes.put(type, volume);
            return 0;
        }

        @Override
        public String getSupportInputDevices() {
            return "[{\"id\":\"USB\",\"name\":\"USB\",\"checked\":\"" + ("USB".equals(inputDevice) ? 1 : 0)
                    + "\"},{\"id\":\"RC\",\"name\":\"RC\",\"checked\":\"" + ("RC".equals(inputDevice) ? 1 : 0) + "\"}]";
        }

        @Override
        public int setInputDevice(String deviceId) {
            inputDevice = deviceId;
            return 0;
        }

        @Override
        public int trackCreate(int sampleRate, int channel, int bufSize) {
            return handShaken ? 1 : -1;
        }

        @Override
        public int trackDestroy() {
            return 0;
        }

        @Override
        public int trackGetMinBuf(int sampleRate, int channel) {
            return sampleRate * channel * 2 / 50;
        }

        @Override
        public int recCreate(int sampleRate, int channel, int bufSize) {
            return handShaken ? 0 : -1;
        }

        @Override
        public int recDestroy() {
            return 0;
        }

        @Override
        public int recGetMinBuf(int sampleRate, int channel) {
            return sampleRate * channel * 2 / 50;
        }

        @Override
        public int micCreate(int sampleRate, int channel, int bufSize) {
            return handShaken ? 0 : -1;
        }

        @Override
        public int micDestroy() {
            return 0;
        }

        @Override
        public int mixCreate(int sampleRate, int channel, int bufSize) {
            return handShaken ? 0 : -1;
        }

        @Override
        public int mixDestroy() {
            return 0;
        }

        @Override
        public int pause() {
            return 0;
        }

        @Override
        public int resume() {
            return 0;
        }

        @Override
        public int pausePlay() {
            return 0;
        }

        @Override
        public int resumePlay() {
            return 0;
        }
    };
}
