/*
 * Client for a bound audio service: it binds by explicit intent, proves itself by signing a token
 * the service issues, then opens two shared memory regions and exchanges audio bytes through ring
 * buffers inside them. The service writes mix and mic data, its track head, its mix and mic tails
 * and a delay value into one region. The client writes track playback data, its track tail and its
 * mix and mic heads into the other. Each position is a running byte count stored as zero-padded
 * hex text, and its ring offset is that count modulo bufferSize, so the two sides coordinate only
 * through these slots. Control calls go over the binder interface and return a fixed failure value
 * while pmAudioService is null; the SharedMemory API is used when the API level is at least 27 and
 * the service reports support, and MemoryFile otherwise.
 */
package com.garlelin.puremic.aidl.client.control.Audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SharedMemory;
import android.system.ErrnoException;

import com.garlelin.puremic.IPmAudioCallback;
import com.garlelin.puremic.IPmAudioService;
import com.garlelin.puremic.aidl.client.entity.InputDeviceInfo;
import com.garlelin.puremic.aidl.client.exception.PuremicPlayerException;
import com.garlelin.puremic.aidl.client.listener.IAudioControllerListener;
import com.garlelin.puremic.aidl.client.listener.IAudioFocusListener;
import com.garlelin.puremic.aidl.client.listener.IMediaSessionListener;
import com.garlelin.puremic.aidl.client.util.PuremicLog;
import com.garlelin.puremic.aidl.client.util.RsaSigner;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import garlelin.memory.MemoryFileHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The constructor starts binding at once, but setup completes later. Until onServiceConnected has
 * published pmAudioService, binder-backed methods return their failure values and the
 * shared-memory readers return 0. The constructor and release are protected, so only code in this
 * package creates and tears down instances.
 */
public class ControlService {

    // 共享内存布局（字节偏移）
    //
    //  【serverWrite】服务端写入，客户端读取
    //  - mixBuffer  : [0,              bufferSize)
    //  - micBuffer  : [bufferSize,     bufferSize * 2)
    //  - 之后依次为 trackHead、mixTail、micTail、delay，各占 positionSize
    //
    //  【serverRead】客户端写入，服务端读取
    //  - trackBuffer: [0,              bufferSize)
    //  - 之后依次为 trackTail、mixHead、micHead，各占 positionSize
    //
    //  位置以补0的十六进制字符串保存
    private MemoryFile memoryFileServerWrite;

    /**
     * MemoryFile view of the client-written region, opened at serverReadMemorySize bytes. It is
     * used only when the SharedMemory path is not chosen, and it is null before connection and
     * after disconnect.
     */
    private MemoryFile memoryFileServerRead;

    //  启动播放时记录
    private int trackSampleRate = 48000;
    //  启动播放时记录
    private int trackChannels = 2;
    // SDK 27 及以上使用的共享内存对象
    private SharedMemory sharedMemoryServerWrite;

    /**
     * Client-written region obtained from the service on the SharedMemory path. serverReadBuffer
     * is its read-write mapping, and both are released together on disconnect.
     */
    private SharedMemory sharedMemoryServerRead;

    /**
     * Read-only mapping of sharedMemoryServerWrite. Each readBytes call moves its single position,
     * so every access to it goes through memoryLock.
     */
    private ByteBuffer serverWriteBuffer;

    /**
     * Read-write mapping of sharedMemoryServerRead, holding the track ring and the client's three
     * position slots. writeBytes moves its position, which is why writes to it also take
     * memoryLock.
     */
    private ByteBuffer serverReadBuffer;

    /**
     * Main-looper handler used only to deliver the delayed onServiceConnected notification to
     * controllerListener one second after setup.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Context context;

    /**
     * Passed as the second argument to RsaSigner.sign when the service's token is signed during
     * connection; release clears it.
     */
    private String packageToken;

    /**
     * String.format pattern for position slots. initBufferLayout replaces it with one whose width
     * equals positionSize; for example, width 8 gives "%08x", which stores position 300 as
     * "0000012c".
     */
    private String positionFormat = "%08x";

    /**
     * Set from the service's isSupportSharedMemory answer. Every memory branch tests it together
     * with SDK_INT >= 27, so the SharedMemory API, present from API 27, is used only when both
     * hold; otherwise the MemoryFile fields are used.
     */
    private boolean isNewMemory = false;

    /**
     * Guards tempBytes, the positions of both ByteBuffer mappings, and the opening and closing of
     * all mappings. Java monitors are reentrant, so the nested acquisitions in the read methods
     * and the recursive retries in the position readers do not block themselves.
     */
    private Object memoryLock = new Object();
    /**
     * Serializes readMicData and readMixData with each other. Where both locks are held, micLock
     * is taken first, and no code holding memoryLock takes micLock, so the lock order stays the
     * same everywhere.
     */
    private Object micLock = new Object();

    // serverWrite 中 mix 缓存的偏移
    private int mixBufferOffset;
    // serverRead 中 mix 读取位置
    private int mixPositionOffset;
    // serverWrite 中 mix 写入位置
    private int mixEndOffset;
    // 每段缓存的大小
    private int bufferSize;
    // serverWrite 中 mic 缓存的偏移
    private int micBufferOffset;
    // serverRead 中 mic 读取位置
    private int micPositionOffset;
    // serverWrite 中 mic 写入位置
    private int micEndOffset;
    // serverWrite 的大小
    private int  fileMemorySize;
    // serverRead 中 track 缓存的偏移
    private int writeBufferOffset;
    // serverRead 的大小
    private int serverReadMemorySize;
    /**
     * Width in bytes of each position slot, taken from the service's getMemoryPositionSize. It is
     * also the length of tempBytes and the hex width in positionFormat.
     */
    private int positionSize;

    // serverWrite 中 track 播放位置
    private int trackHeadOffset;

    // serverWrite 中延迟值的位置
    private int delayPosition;

    // serverRead 中 track 写入位置
    private int trackWriteOffset;

    /**
     * Scratch array of positionSize bytes, created on first use and shared by both position
     * readers. Its contents are meaningful only while memoryLock is held.
     */
    private byte[] tempBytes;

    /**
     * Set true by bindPmService and cleared when onServiceConnected completes its memory setup
     * without a remote error, or when onServiceDisconnected runs. While it is true, bindPmService
     * issues no second bind.
     */
    private boolean isConnecting;

    /**
     * Live binder proxy. It is assigned only after the handshake and the mapping steps have run
     * without a remote exception, and onServiceDisconnected clears it; every control method reads
     * it through getService.
     */
    private IPmAudioService pmAudioService;

    private IAudioFocusListener audioFocusListener;

    private IAudioControllerListener controllerListener;

    private IMediaSessionListener mediaSessionListener;

    /**
     * Binder callback that the service invokes with a JSON string. Type 1 carries data.focusChange
     * for audioFocusListener, type 2 carries data.status for mediaSessionListener, and other types
     * are ignored. For example, {"type":1,"data":{"focusChange":-1}} leads to
     * onAudioFocusChange(-1). The call arrives on a binder thread, so listeners are invoked off
     * the main thread.
     */
    private IPmAudioCallback.Stub callback = new IPmAudioCallback.Stub() {
        @Override
        public void onCallback(String str) {
            try {
                JSONObject rootObj = new JSONObject(new JSONTokener(str));
                int status = rootObj.getInt("type");
                if (status == 1) {
                    JSONObject dataObj = rootObj.getJSONObject("data");
                    int focusChange = dataObj.getInt("focusChange");
                    if (audioFocusListener != null) {
                        audioFocusListener.onAudioFocusChange(focusChange);
                    }
                } else if (status == 2) {
                    JSONObject dataObj = rootObj.getJSONObject("data");
                    int state = dataObj.getInt("status");
                    if (mediaSessionListener != null) {
                        mediaSessionListener.onStatusChanged(state);
                    }
                }

            } catch (JSONException e) {
                // A missing field or a non-numeric type throws JSONException, which is only
                // printed, so a malformed message is dropped without reaching any listener.
                e.printStackTrace();
            }

        }

        ;
    };
    /**
     * Connection object passed to bindService and unbindService. release also calls its
     * onServiceDisconnected directly to free the shared memory.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PuremicLog.log("ControlService", "audio control service onServiceConnected");
            // The whole setup runs under memoryLock, so readers and writers on other threads never
            // see half-opened mappings or offsets that are still being computed.
            synchronized (memoryLock) {
                // Service 中IBinder -》IPmAudioService
                IPmAudioService controlService = IPmAudioService.Stub.asInterface(service);
                try {
                    // A null interface ends setup early: no mapping is opened, isConnecting stays
                    // true, and the delayed connected notification is not posted.
                    if (controlService == null) {
                        PuremicLog.log("ControlService", "onServiceConnected, mControlService == null");
                        return;
                    }
                    // 服务端是否支持 SharedMemory
                    isNewMemory = controlService.isSupportSharedMemory(27);
                    PuremicLog.log("ControlService", "SDK:" + Build.VERSION.SDK_INT + " isNewMemory:" + isNewMemory);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                try {
                    // Service --> Client 回调
                    controlService.registerCallback(callback);
                    // 创建通道
                    controlService.create(context.getPackageName());
                    // 获取Token
                    String content = String.valueOf(controlService.getToken());
                    // 对Token签名
                    String signature = RsaSigner.sign(content, packageToken);
                    // 设置签名
                    controlService.setSignedToken(signature);

                    // The layout must be computed before any region is opened, because the
                    // MemoryFile path opens each region at the fileMemorySize or
                    // serverReadMemorySize that initBufferLayout derives.
                    int memoryBlockSize = controlService.getMemoryBlockSize();
                    int memoryPositionSize = controlService.getMemoryPositionSize();
                    initBufferLayout(memoryBlockSize, memoryPositionSize);

                    try {
                        // The server-written region is mapped read-only, because the client only
                        // reads mix and mic data and the server's position slots from it.
                        if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
                            // Each region is opened only when its field is null, so a second
                            // connect without a disconnect in between keeps the existing mapping.
                            if (sharedMemoryServerWrite == null) {
                                PuremicLog.log("ControlService", "mSharedMemoryServerWrite open");
                                sharedMemoryServerWrite = controlService.getServerWriteMemory();
                                if (sharedMemoryServerWrite != null) {
                                    try {
                                        serverWriteBuffer = sharedMemoryServerWrite.mapReadOnly();
                                    } catch (ErrnoException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            if (memoryFileServerWrite == null) {
                                PuremicLog.log("ControlService", "mMemoryFileServerWrite open");
                                ParcelFileDescriptor fd = null;

                                // A NullPointerException from the descriptor call is caught and
                                // leaves fd null. In that case the region stays unopened, and the
                                // read and write methods stop at their null checks.
                                try {
                                    fd = controlService.getServerWriteDescriptor();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                if (fd != null) {
                                    memoryFileServerWrite = MemoryFileHelper.openMemoryFile(fd, fileMemorySize, 3);
                                    try {
                                        // Purging is switched off so the system cannot discard the
                                        // shared pages under memory pressure while they are in
                                        // use.
                                        memoryFileServerWrite.allowPurging(false);
                                    } catch (IOException e) {
                                        PuremicLog.log("ControlService", "onServiceConnected 1 error: " + e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
                            if (sharedMemoryServerRead == null) {
                                PuremicLog.log("ControlService", "mSharedMemoryServerRead open");
                                sharedMemoryServerRead = controlService.getServerReadMemory();
                                if (sharedMemoryServerRead != null) {
                                    try {
                                        // The client-written region is mapped read-write because
                                        // write and writePosition store track data and read
                                        // positions into it.
                                        serverReadBuffer = sharedMemoryServerRead.mapReadWrite();
                                    } catch (ErrnoException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            if (memoryFileServerRead == null) {
                                PuremicLog.log("ControlService", "mMemoryFileServerRead open");
                                ParcelFileDescriptor fd = null;

                                try {
                                    fd = controlService.getServerReadDescriptor();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                if (fd != null) {
                                    memoryFileServerRead = MemoryFileHelper.openMemoryFile(fd, serverReadMemorySize, 3);
                                    try {
                                        memoryFileServerRead.allowPurging(false);
                                    } catch (IOException e) {
                                        PuremicLog.log("ControlService", "onServiceConnected 2 error: " + e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }


                        // The proxy is published only after the mappings, so methods that gate on
                        // getService run against an already set-up memory state. isConnecting is
                        // cleared at the same point.
                        pmAudioService = controlService;
                        isConnecting = false;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                // The listener is told one second later on the main looper. Except for the early
                // null-binder return, this is posted even when a remote call above threw; in that
                // case getService still returns null when the listener runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (controllerListener != null) {
                            controllerListener.onServiceConnected();
                        }

                    }
                }, 1000);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PuremicLog.log("ControlService", "audio control service onServiceDisconnected");
            // Teardown mirrors setup under memoryLock. The proxy is cleared first so binder-backed
            // calls fail fast. Then each ByteBuffer mapping is unmapped before its SharedMemory is
            // closed, or the MemoryFile is closed on the other path.
            synchronized (memoryLock) {
                pmAudioService = null;
                isConnecting = false;

                // 回收 sharedMemoryServerWrite
                if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
                    if (serverWriteBuffer != null) {
                        SharedMemory.unmap(serverWriteBuffer);
                        serverWriteBuffer = null;
                    }
                    if (sharedMemoryServerWrite != null) {
                        PuremicLog.log("ControlService", "mSharedMemoryServerWrite close");
                        sharedMemoryServerWrite.close();
                        sharedMemoryServerWrite = null;
                    }
                } else {
                    if (memoryFileServerWrite != null) {
                        PuremicLog.log("ControlService", "mMemoryFileServerWrite close");
                        memoryFileServerWrite.close();
                        memoryFileServerWrite = null;
                    }
                }
                // 回收 sharedMemoryServerRead
                if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
                    if (serverReadBuffer != null) {
                        SharedMemory.unmap(serverReadBuffer);
                        serverReadBuffer = null;
                    }
                    if (sharedMemoryServerRead != null) {
                        PuremicLog.log("ControlService", "mSharedMemoryServerRead close");
                        sharedMemoryServerRead.close();
                        sharedMemoryServerRead = null;
                    }
                } else {
                    if (memoryFileServerRead != null) {
                        PuremicLog.log("ControlService", "mMemoryFileServerRead close");
                        memoryFileServerRead.close();
                        memoryFileServerRead = null;
                    }
                }

                // The listener is called while memoryLock is still held, on the thread that
                // invoked this method. release clears controllerListener beforehand, so a call
                // from release skips this notification.
                if (controllerListener != null) {
                    controllerListener.onServiceDisconnected();
                }
            }
        }
    };


    /**
     * Binding completes asynchronously. Right after construction the instance is not connected,
     * and its calls return their failure values.
     */
    protected ControlService(Context context, String packageToken) {
        this.context = context;
        this.packageToken = packageToken;
        bindPmService();
    }

    /**
     * The listener receives onServiceConnected from the main looper and onServiceDisconnected
     * synchronously during teardown.
     */
    protected void setControllerListener(IAudioControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    /**
     * Order matters here. The callback is unregistered and the remote channel destroyed while the
     * proxy is still valid, and only then is the service unbound. Android does not call
     * onServiceDisconnected for a client-initiated unbind, so it is invoked directly to unmap and
     * close the shared memory.
     */
    protected void release() {
        PuremicLog.log("ControlService", "audio control service release");
        if (pmAudioService != null) {
            try {
                pmAudioService.unregisterCallback(callback);
                pmAudioService.destroy();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        context.unbindService(serviceConnection);
        // Cleared first: the listener may deinit the controller, which would call release again.
        controllerListener = null;
        // Passing null is harmless because the disconnect handler never reads its name argument.
        serviceConnection.onServiceDisconnected(null);
        packageToken = null;
        context = null;

    }

    /**
     * Nothing happens when disconnected, and a remote failure is only printed; focus results reach
     * audioFocusListener through the callback.
     */
    public void abandonAudioFocus() {
        PuremicLog.log("ControlService", "abandonAudioFocus");
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                controlService.abandonAudioFocus();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Empties the track ring from the client side by setting the write position to the server's
     * current head. After that, trackGetAvail reports the full bufferSize and trackGetLatency
     * reduces to the delay slot. Only then is the service asked to clean its side.
     */
    public void cleanBuffer() {
        PuremicLog.log("ControlService", "clean buffer");
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                long head = 0L;
                if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
                    head = readByteBufferPosition(serverWriteBuffer, trackHeadOffset, 0);
                } else {
                    head = readMemoryFilePosition(memoryFileServerWrite, trackHeadOffset, 0);
                }

                // The local position is moved before the remote call; nothing at all is changed
                // when the service is disconnected.
                writePosition(trackWriteOffset, head);
                controlService.cleanBuffer();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the server's delay slot. It returns 0 when the mapping is absent or the slot was never
     * written, and the long is narrowed to int.
     */
    public int getDelayTime() {
        PuremicLog.log("ControlService", "audio control service, getDelay");
        long delay = 0L;
        if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
            delay = readByteBufferPosition(serverWriteBuffer, delayPosition, 0);
        } else {
            delay = readMemoryFilePosition(memoryFileServerWrite, delayPosition, 0);
        }
        return (int) delay;
    }

    /**
     * Gets handshake status.
     *
     * @return handshake status, -1 on failure
     */
    public int getHandShakeStatus() {
        PuremicLog.log("ControlService", "audio control service, getHandShakeStatus");
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.getHandShakeStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Unread mic bytes between the client's head and the server's tail. When the tail is below the
     * head, the ring is treated as wrapped: bufferSize 4096, head 4000 and tail 100 give 4096 -
     * 4000 + 100 = 196.
     */
    public int getMicDataSize() {
        int micHead = 0;
        int micTail = 0;
        if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
            micHead = (int) readByteBufferPosition(serverReadBuffer, micPositionOffset, 0);
            micTail = (int) readByteBufferPosition(serverWriteBuffer, micEndOffset, 0);
        } else {
            micHead = (int) readMemoryFilePosition(memoryFileServerRead, micPositionOffset, 0);
            micTail = (int) readMemoryFilePosition(memoryFileServerWrite, micEndOffset, 0);
        }
        int dataSize = 0;
        if (micTail >= micHead) {
            dataSize = micTail - micHead;
        } else {
            dataSize = bufferSize - micHead + micTail;
        }
        return dataSize;
    }

    /**
     * Gets mic power.
     *
     * @return mic power, -1 on failure
     */
    public int getMicPower() {
        PuremicLog.log("ControlService", "audio control service, getMicPower");
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.getMicPower();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Get mic status.
     *
     * @return mic status, -1 on failure
     */
    public int getMicStatus() {
        PuremicLog.log("ControlService", "audio control service, getMicStatus");
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.getMicStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Gets mix data size.
     *
     * @return mix buffer data size
     */
    public int getMixDataSize() {
        // Same calculation as getMicDataSize, applied to the mix slots in long arithmetic and
        // narrowed at the end; head 1000 and tail 3000 give 2000.
        long head = 0L;
        long tail = 0L;
        if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
            head = readByteBufferPosition(serverReadBuffer, mixPositionOffset, 0);
            tail = readByteBufferPosition(serverWriteBuffer, mixEndOffset, 0);
        } else {
            head = readMemoryFilePosition(memoryFileServerRead, mixPositionOffset, 0);
            tail = readMemoryFilePosition(memoryFileServerWrite, mixEndOffset, 0);
        }
        long dataSize = 0L;
        if (tail >= head) {
            dataSize = tail - head;
        } else {
            dataSize = bufferSize - head + tail;
        }
        return (int) dataSize;
    }

    /**
     * Gets output.
     *
     * @return the output, 2 on failure
     */
    public int getOutput() {
        // Both disconnection and remote failure yield 2 here, rather than the -1 most control
        // methods use.
        PuremicLog.log("ControlService", "audio control service, getOutput");
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.getOutput();
            } catch (RemoteException e) {
                e.printStackTrace();
                return 2;
            }
        }
        return 2;
    }

    /**
     * Returns the checked flag of the first device whose isRC() is true. It returns false when the
     * list is empty, which is also the case when disconnected, or when no device reports RC.
     */
    public boolean getRcMicAvailable() {
        PuremicLog.log("ControlService", "audio control service, getRcMicAvailable");
        List<InputDeviceInfo> devices = getInputDevices();
        if (devices.size() <= 0) {
            PuremicLog.log("ControlService", "audio control service, getRcMicAvailable: false, devices count <= 0");
            return false;
        } else {
            for (InputDeviceInfo device : devices) {
                if (device.isRC()) {
                    PuremicLog.log("ControlService", "audio control service, getRcMicAvailable, isRc:" + device.isRC());
                    return device.isChecked();
                }
            }
        }
        PuremicLog.log("ControlService", "audio control service, getRcMicAvailable: no rc mic");
        return false;
    }

    /**
     * Gets version.
     *
     * @return the version, null on failure
     */
    public String getVersion() {
        // Returns null both when disconnected and when the remote call throws.
        PuremicLog.log("ControlService", "audio control service, getVersion");
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.getVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Gets volume.
     *
     * @param type the volume type
     * @return volume, 0 on failure
     */
    public int getVolume(int type) {
        // Disconnection and remote failure both yield 0.
        PuremicLog.log("ControlService", "audio control service, getVolume=" + type);
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.getVolume(type);
            } catch (RemoteException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * Is multiple output.
     *
     * @return multiple output flag, 0 on failure
     */
    public int isMultipleOutput() {
        // Passes the service's int flag through as is, or 0 on disconnection or remote failure.
        PuremicLog.log("ControlService", "audio control service, isMultipleOutput");
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.isMultipleOutput();
            } catch (RemoteException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }

    /**
     * Mic create.
     *
     * @param sampleRate the sample rate
     * @param channel    the channel
     * @param bufSize    the buffer size
     * @return int
     */
    public int micCreate(int sampleRate, int channel, int bufSize) {
        PuremicLog.log("ControlService", "audio control service, micCreate, sampleRate=" + sampleRate + ", channel=" + channel + ", bufSize=" + bufSize);
        // The client's mic read position is zeroed before the remote create, so the next
        // readMicData starts counting from head 0. writePosition does nothing when the
        // client-written region is not open.
        writePosition(micPositionOffset, 0L);
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.micCreate(sampleRate, channel, bufSize);
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Mic destroy int.
     *
     * @return int
     */
    public int micDestroy() {
        PuremicLog.log("ControlService", "audio control service, micDestroy");
        // The mic head is zeroed here as well, even if the remote call that follows fails or the
        // service is disconnected.
        writePosition(micPositionOffset, 0L);
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.micDestroy();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Mix create.
     *
     * @param sampleRate the sample rate
     * @param channel    the channel
     * @param bufSize    the buffer size
     * @return int
     */
    public int mixCreate(int sampleRate, int channel, int bufSize) {
        PuremicLog.log("ControlService", "audio control service, mixCreate, sampleRate=" + sampleRate + ", channel=" + channel + ", bufSize=" + bufSize);
        // Same reset as in micCreate, applied to the mix read position.
        writePosition(mixPositionOffset, 0L);
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.mixCreate(sampleRate, channel, bufSize);
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Mix destroy int.
     *
     * @return int
     */
    public int mixDestroy() {
        PuremicLog.log("ControlService", "audio control service, mixDestroy");
        // The mix head is zeroed before the remote destroy, whether or not that call succeeds.
        writePosition(mixPositionOffset, 0L);
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.mixDestroy();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Forwards to the service and returns its result, or -1 on disconnection or remote failure;
     * pausePlay, resume and resumePlay follow the same pattern.
     */
    public int pause() {
        PuremicLog.log("ControlService", "audio control service, pause");
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    public int pausePlay() {
        PuremicLog.log("ControlService", "audio control service, pausePlay");
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.pausePlay();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Whether an rc mic exists.
     *
     * @return boolean
     */
    public boolean rcMicExist() {
        // True when any device from getInputDevices reports isRC(), whatever its checked flag. It
        // is false when disconnected, because the list is then empty.
        PuremicLog.log("ControlService", "audio control service, rcMicExist");
        List<InputDeviceInfo> devices = getInputDevices();
        for (InputDeviceInfo device : devices) {
            if (device.isRC()) {
                PuremicLog.log("ControlService", "audio control service, rcMicExist:true");
                return true;
            }
        }

        PuremicLog.log("ControlService", "audio control service, rcMicExist:false");
        return false;
    }

    // 从共享内存读数据
    public int readBytes(ByteBuffer buffer, byte[] dst, int srcOffset, int dstOffset, int byteCount) {
        // Copies from an absolute offset by moving the buffer's one shared position, so concurrent
        // callers must hold memoryLock. The cast to Buffer binds position(int) to the Buffer
        // method that every Java version has, not the ByteBuffer override added in Java 9. If
        // fewer than byteCount bytes remain, ByteBuffer.get throws BufferUnderflowException. A
        // null buffer copies nothing, but byteCount is still returned.
        if (buffer != null) {
            // 设置偏移数量
            ((Buffer) buffer).position(srcOffset);
            // 获取Buffer数据
            buffer.get(dst, dstOffset, byteCount);
        }
        return byteCount;
    }

    /**
     * Read mic data int.
     *
     * @param data 用来存放数据
     * @return 拷贝数据的大小 int
     */
    public int readMicData(byte[] data) {
        // micLock keeps two readers from consuming the same bytes. Each reader reads the head,
        // copies, then publishes head + realCount; interleaving two readers would lose one of
        // those updates.
        synchronized (micLock) {
            // A null destination is treated as a caller error and throws, unlike the other failure
            // cases, which return 0.
            if (data == null) {
                throw new PuremicPlayerException("readMicData中data不能为null");
            }

            // Without the server-written region there is nothing to read, so 0 is returned.
            if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
                if (sharedMemoryServerWrite == null) {
                    PuremicLog.log("ControlService", "readMicData, FileServerWrite is null");
                    return 0;
                }
            } else {
                if (memoryFileServerWrite == null) {
                    PuremicLog.log("ControlService", "readMicData, FileServerWrite is null");
                    return 0;
                }
            }

            long head = 0L;
            long tail = 0L;
            if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
                head = readByteBufferPosition(serverReadBuffer, micPositionOffset, 0);
                tail = readByteBufferPosition(serverWriteBuffer, micEndOffset, 0);
            } else {
                head = readMemoryFilePosition(memoryFileServerRead, micPositionOffset, 0);
                tail = readMemoryFilePosition(memoryFileServerWrite, micEndOffset, 0);
            }

            // Positions are running counts, so tail - head is the unread amount. realCount is
            // capped by the array length, and a result of zero or less means nothing new.
            long dataSize = tail - head;
            int realCount = Math.min(data.length, (int) dataSize);
            if (realCount <= 0) {
                return 0;
            }

            try {
                // Worked example with bufferSize 4096, head 8000, tail 9000 and a 2048-byte array:
                // realCount is 1000 and startOffset is 8000 % 4096 = 3904. Since 3904 + 1000 >
                // 4096, 192 bytes come from the end of the mic ring and 808 from its start.
                int startOffset = (int) (head % bufferSize);
                if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
                    // The ByteBuffer copy moves the mapping's shared position, so it runs under
                    // memoryLock.
                    synchronized (memoryLock) {
                        if (startOffset + realCount > bufferSize) {
                            int len0 = bufferSize - startOffset;
                            // 因为缓存可能需要从尾部继续放就需要分开读取
                            readBytes(serverWriteBuffer, data, micBufferOffset + startOffset, 0, len0);
                            int len1 = realCount - len0;
                            readBytes(serverWriteBuffer, data, micBufferOffset, len0, len1);
                        } else {
                            readBytes(serverWriteBuffer, data, micBufferOffset + startOffset, 0, realCount);
                        }
                    }
                } else {
                    // MemoryFile.readBytes takes an explicit source offset and changes no shared
                    // state, so this path copies without memoryLock.
                    if (startOffset + realCount > bufferSize) {
                        // 因为缓存可能需要从尾部继续放就需要分开读取
                        int len0 = bufferSize - startOffset;
                        memoryFileServerWrite.readBytes(data, micBufferOffset + startOffset, 0, len0);
                        int len1 = realCount - len0;
                        memoryFileServerWrite.readBytes(data, micBufferOffset, len0, len1);
                    } else {
                        memoryFileServerWrite.readBytes(data, micBufferOffset + startOffset, 0, realCount);
                    }
                }

                // Publishing the advanced head tells the server that these bytes are consumed; in
                // the example above the slot becomes 9000.
                head = head + realCount;
                writePosition(micPositionOffset, head);

            } catch (Exception e) {
                PuremicLog.log("ControlService", "readMicData error: " + e.getMessage());
                e.printStackTrace();
                return 0;
            }

            return realCount;
        }
    }

    /**
     * Read mix data int.
     *
     * @param data the data
     * @return int
     */
    public int readMixData(byte[] data) {
        // Mirror of readMicData over the mix ring and mix position slots. It shares micLock with
        // readMicData, so mix and mic reads never run at the same time.
        synchronized (micLock) {
            if (data == null) {
                throw new PuremicPlayerException("readMixData中data不能为null");
            }

            // Returns 0 here without logging, unlike readMicData.
            if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
                if (sharedMemoryServerWrite == null) {
                    return 0;
                }
            } else {
                if (memoryFileServerWrite == null) {
                    return 0;
                }
            }

            long head = 0L;
            long tail = 0L;
            if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
                head = readByteBufferPosition(serverReadBuffer, mixPositionOffset, 0);
                tail = readByteBufferPosition(serverWriteBuffer, mixEndOffset, 0);
            } else {
                head = readMemoryFilePosition(memoryFileServerRead, mixPositionOffset, 0);
                tail = readMemoryFilePosition(memoryFileServerWrite, mixEndOffset, 0);
            }

            long dataSize = tail - head;
            int realCount = Math.min(data.length, (int) dataSize);
            if (realCount <= 0) {
                return 0;
            }
            try {
                // With bufferSize 4096, head 4000 and 300 bytes to read, 96 bytes come from
                // offsets 4000 to 4095 of the mix ring and the remaining 204 from its start.
                int startOffset = (int) (head % bufferSize);
                if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
                    synchronized (memoryLock) {
                        if (startOffset + realCount > bufferSize) {
                            // 要从缓存尾部继续读取说明缓存有翻转
                            int len0 = bufferSize - startOffset;
                            readBytes(serverWriteBuffer, data, mixBufferOffset + startOffset, 0, len0);
                            int len1 = realCount - len0;
                            //  拷贝缓存头部数据
                            readBytes(serverWriteBuffer, data, mixBufferOffset, len0, len1);
                        } else {
                            readBytes(serverWriteBuffer, data, mixBufferOffset + startOffset, 0, realCount);
                        }
                    }
                } else {
                    if (startOffset + realCount > bufferSize) {
                        // 要从缓存尾部继续读取说明缓存有翻转
                        int len0 = bufferSize - startOffset;
                        memoryFileServerWrite.readBytes(data, mixBufferOffset + startOffset, 0, len0);
                        int len1 = realCount - len0;
                        //  拷贝缓存头部数据
                        memoryFileServerWrite.readBytes(data, mixBufferOffset, len0, len1);
                    } else {
                        memoryFileServerWrite.readBytes(data, mixBufferOffset + startOffset, 0, realCount);
                    }
                }

                head = head + realCount;
                // The new head tells the server that the mix bytes up to this count are consumed.
                writePosition(mixPositionOffset, head);

            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }

            return realCount;
        }
    }

    /**
     * Rec create.
     *
     * @param sampleRate the sample rate
     * @param channel    the channel
     * @param bufSize    the buffer size
     * @return int
     */
    public int recCreate(int sampleRate, int channel, int bufSize) {
        PuremicLog.log("ControlService", "audio control service, recCreate, sampleRate=" + sampleRate + ", channel=" + channel + ", bufSize=" + bufSize);
        // Both the mic and mix read positions are zeroed, matching what micCreate and mixCreate
        // each do for one of them.
        writePosition(micPositionOffset, 0L);
        writePosition(mixPositionOffset, 0L);
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.recCreate(sampleRate, channel, bufSize);
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Rec destroy int.
     *
     * @return int
     */
    public int recDestroy() {
        PuremicLog.log("ControlService", "audio control service, recDestroy");
        // Both read positions are cleared before the remote destroy, regardless of its outcome.
        writePosition(micPositionOffset, 0L);
        writePosition(mixPositionOffset, 0L);
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.recDestroy();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Rec get min buf int.
     *
     * @param sampleRate the sample rate
     * @param channel    the channel
     * @return int
     */
    public int recGetMinBuf(int sampleRate, int channel) {
        // 0 signals disconnection or remote failure.
        PuremicLog.log("ControlService", "audio control service, recGetMinBuf, sampleRate=" + sampleRate + ", channel=" + channel);
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.recGetMinBuf(sampleRate, channel);
            } catch (RemoteException e) {
                e.printStackTrace();
                return 0;
            }
        }

        return 0;
    }

    /**
     * Request audio focus.
     *
     * @param streamType the stream type
     * @return int
     */
    public int requestAudioFocus(String streamType) {
        // Returns 0, not -1, when disconnected or when the call throws; otherwise the remote
        // result is returned as is.
        PuremicLog.log("ControlService", "requestAudioFocus:" + streamType);
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.requestAudioFocus(streamType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    public int resume() {
        PuremicLog.log("ControlService", "audio control service, resume");
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.resume();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    public int resumePlay() {
        PuremicLog.log("ControlService", "audio control service, resumPlay");
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.resumePlay();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * The listener is invoked on the binder callback thread for messages of type 1.
     */
    public void setOnFocusChangedListener(IAudioFocusListener audioFocusListener) {
        this.audioFocusListener = audioFocusListener;
    }

    /**
     * The listener is invoked on the binder callback thread for messages of type 2, with the value
     * of data.status.
     */
    public void setOnMediaSessionListener(IMediaSessionListener mediaSessionListener) {
        this.mediaSessionListener = mediaSessionListener;
    }

    /**
     * Returns the service's result, or -1 on disconnection or remote failure.
     */
    public int setOutput(int audioOutput) {
        PuremicLog.log("ControlService", "audio control service, setOutput, output=" + audioOutput);
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.setOutput(audioOutput);
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    public boolean setRcMicAvailable(boolean rcMicAvailable) {
        PuremicLog.log("ControlService", "audio control service, setRcMicAvailable, available=" + rcMicAvailable);
        // true selects device id "RC" and false selects "USB". The result is true only when the
        // service returns 0, so disconnection and remote failure (-1) both give false.
        return setInputDevice(rcMicAvailable ? "RC" : "USB") == 0;
    }

    /**
     * Sets volume.
     *
     * @param type the volume type
     * @param vol  the volume
     * @return int
     */
    public int setVolume(int type, int vol) {
        // Returns the service's result, or -1 on disconnection or remote failure.
        PuremicLog.log("ControlService", "audio control service, setVolume: type=" + type + ", vol=" + vol);
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.setVolume(type, vol);
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Track create.
     *
     * @param sampleRate the sample rate
     * @param channel    the channel
     * @param bufSize    the buffer size
     * @return int
     */
    public int trackCreate(int sampleRate, int channel, int bufSize) {
        PuremicLog.log("ControlService", "audio control service, trackCreate， sampleRate=" + sampleRate + ", channel=" + channel + ", bufSize=" + bufSize);
        // The track write position is zeroed before the remote create. The sample rate and channel
        // count are stored only when connected, before the call; trackHeadPosition uses them to
        // turn byte positions into frames.
        writePosition(trackWriteOffset, 0L);
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                trackSampleRate = sampleRate;
                trackChannels = channel;
                return controlService.trackCreate(sampleRate, channel, bufSize);
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }

        return -1;
    }

    /**
     * Track destroy int.
     *
     * @return int
     */
    public int trackDestroy() {
        PuremicLog.log("ControlService", "audio control service, trackDestroy");
        // The track write position is cleared even when the service is disconnected and the remote
        // destroy is skipped.
        writePosition(trackWriteOffset, 0L);
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.trackDestroy();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Track get avail int.
     *
     * @return int
     */
    public int trackGetAvail() {
        // Free space in the track ring is bufferSize minus the unconsumed bytes (tail - head).
        // With bufferSize 4096, head 1000 and tail 3000 it returns 2096; right after cleanBuffer,
        // tail equals head and it returns 4096.
        long head = 0L;
        long tail = 0L;

        if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
            head = readByteBufferPosition(serverWriteBuffer, trackHeadOffset, 0);
            tail = readByteBufferPosition(serverReadBuffer, trackWriteOffset, 0);
        } else {
            head = readMemoryFilePosition(memoryFileServerWrite, trackHeadOffset, 0);
            tail = readMemoryFilePosition(memoryFileServerRead, trackWriteOffset, 0);
        }
        return (int) (bufferSize - tail + head);
    }

    /**
     * Track get latency int.
     *
     * @return int
     */
    public int trackGetLatency() {
        // Raw sum of the server's delay slot and the bytes written but not yet passed by the
        // server's head. Delay 500, head 1000 and tail 3000 give 2500.
        long delay = 0L;
        if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
            delay = readByteBufferPosition(serverWriteBuffer, delayPosition, 0);
        } else {
            delay = readMemoryFilePosition(memoryFileServerWrite, delayPosition, 0);
        }
        long head = 0L;
        long tail = 0L;
        if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
            head = readByteBufferPosition(serverWriteBuffer, trackHeadOffset, 0);
            tail = readByteBufferPosition(serverReadBuffer, trackWriteOffset, 0);
        } else {
            head = readMemoryFilePosition(memoryFileServerWrite, trackHeadOffset, 0);
            tail = readMemoryFilePosition(memoryFileServerRead, trackWriteOffset, 0);
        }
        return (int) (delay + tail - head);
    }

    /**
     * Track get min buf int.
     *
     * @param sampleRate the sample rate
     * @param channel    the channel
     * @return int
     */
    public int trackGetMinBuf(int sampleRate, int channel) {
        PuremicLog.log("ControlService", "audio control service, trackGetMinBuf， sampleRate=" + sampleRate + ", channel=" + channel);
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.trackGetMinBuf(sampleRate, channel);
            } catch (RemoteException e) {
                e.printStackTrace();
                return 0;
            }
        }

        return 0;
    }

    /**
     * Track head position long.
     *
     * @return long
     */
    public long trackHeadPosition() {
        // Converts the server's head count to a frame position. The delay slot is scaled by
        // trackSampleRate / 48000 and subtracted from head. Then trackSampleRate * trackChannels *
        // 2 / 10 is subtracted and the rest is divided by trackChannels * 2. At 44100 Hz stereo
        // with delay 960 and head 100000, this gives delay 882, head 99118, minus 17640 is 81478,
        // divided by 4 is 20369.
        if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
            long delay = readByteBufferPosition(serverWriteBuffer, delayPosition, 0) * trackSampleRate / 48000L;
            long head = readByteBufferPosition(serverWriteBuffer, trackHeadOffset, 0) - delay;
            // 100ms
            long headPosition = (head - trackSampleRate * trackChannels * 2 / 10) / (long) trackChannels / 2;
            // Early in playback the result can be negative, so it is clamped to 0.
            return headPosition < 0 ? 0 : headPosition;
        } else {
            long delay = readMemoryFilePosition(memoryFileServerWrite, delayPosition, 0) * trackSampleRate / 48000L;
            long head = readMemoryFilePosition(memoryFileServerWrite, trackHeadOffset, 0) - delay;
            // 100ms
            long headPosition = (head - trackSampleRate * trackChannels * 2 / 10) / (long) trackChannels / 2;
            return headPosition < 0 ? 0 : headPosition;
        }
    }

    /**
     * Single-call entry point that starts the retry counter at 0.
     */
    public int write(byte[] data, int length) {
        return write(data, length, 0);
    }

    // 写入播放数据
    public int write(byte[] data, int length, int errorCount) {
        // Results: -1 when data is null or either region is unopened on the chosen path, -2 when
        // free space is below length, -3 after repeated copy failures, and 0 on success, never a
        // byte count.
        if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
            if (sharedMemoryServerWrite == null || sharedMemoryServerRead == null || data == null) {
                PuremicLog.log("ControlService", "write fail -1");
                return -1;
            }
        } else {
            if (memoryFileServerWrite == null || memoryFileServerRead == null || data == null) {
                PuremicLog.log("ControlService", "write fail -1");
                return -1;
            }
        }

        long head = 0L;
        long tail = 0L;

        if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
            head = readByteBufferPosition(serverWriteBuffer, trackHeadOffset, 0);
            tail = readByteBufferPosition(serverReadBuffer, trackWriteOffset, 0);
        } else {
            head = readMemoryFilePosition(memoryFileServerWrite, trackHeadOffset, 0);
            tail = readMemoryFilePosition(memoryFileServerRead, trackWriteOffset, 0);
        }
        // With bufferSize 4096, head 1000 and tail 4500, only 596 bytes are free, so a 1000-byte
        // write returns -2 and writes nothing; a block goes in whole or not at all.
        if (bufferSize - (tail - head) < length) {
            PuremicLog.log("ControlService", "left buffer is small, wirte fail -2");
            return -2;
        }

        try {
            // 环形缓存中的写入起点
            int startOffset = (int) (tail % bufferSize);
            // Example: bufferSize 4096, head 1000, tail 4000 and length 500 give startOffset 4000.
            // Since 4000 + 500 > 4096, 96 bytes go to ring offsets 4000 to 4095 and the remaining
            // 404 wrap to offset 0; the tail slot then becomes 4500.
            if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
                // 要截断
                synchronized (memoryLock) {
                    if (startOffset + length > bufferSize) {
                        writeBytes(serverReadBuffer, data, 0, startOffset + writeBufferOffset, bufferSize - startOffset);
                        writeBytes(serverReadBuffer, data, bufferSize - startOffset, writeBufferOffset, length - (bufferSize - startOffset));
                    } else {
                        writeBytes(serverReadBuffer, data, 0, startOffset + writeBufferOffset, length);
                    }
                }
            } else {
                // 要截断
                if (startOffset + length > bufferSize) {
                    memoryFileServerRead.writeBytes(data, 0, startOffset + writeBufferOffset, bufferSize - startOffset);
                    memoryFileServerRead.writeBytes(data, bufferSize - startOffset, writeBufferOffset, length - (bufferSize - startOffset));
                } else {
                    memoryFileServerRead.writeBytes(data, 0, startOffset + writeBufferOffset, length);
                }
            }
            // The tail is published only after the whole copy, so the server never sees a position
            // that covers bytes not yet written.
            tail = tail + length;
            // 更新写入位置
            writePosition(trackWriteOffset, tail);
        } catch (Exception e) {
            // 写入失败最多重试五次
            PuremicLog.log("ControlService", "write fail -3, retry:" + errorCount);
            // errorCount counts earlier failures: calls with 0 to 4 retry and the call with 5
            // gives up, so at most six copy attempts are made. Each retry rereads head and tail
            // and repeats the space check.
            if (errorCount >= 5) {
                return -3;
            }
            return write(data, length, errorCount + 1);
        }
        return 0;
    }

    // ------------------------------- sharedmemory --------------------------------
    public void writeBytes(ByteBuffer buffer, byte[] src, int srcOffset, int dstOffset, int byteCount) {
        // Counterpart of readBytes: it sets the absolute destination position and copies, so
        // callers hold memoryLock, and a null buffer means nothing is written. ByteBuffer.put
        // throws BufferOverflowException when byteCount exceeds the remaining space.
        if (buffer != null) {
            ((Buffer) buffer).position(dstOffset);
            buffer.put(src, srcOffset, byteCount);
        }
    }

    /**
     * Reads a hex position stored in the buffer.
     *
     * @param startOffset offset of the position
     * @return the position, 0 if it cannot be read
     */
    private long readByteBufferPosition(ByteBuffer buffer, int startOffset, int errorCount) {
        // 无法读取返回0
        if (buffer == null || errorCount >= 5) {
            // A null mapping and five failed parses both yield 0, the same value an unwritten slot
            // reads as.
            return 0L;
        }
        long position = 0L;
        synchronized (memoryLock) {
            // tempBytes is sized once from positionSize, on first use.
            if (tempBytes == null) {
                tempBytes = new byte[positionSize];
            }
            readBytes(buffer, tempBytes, startOffset, 0, tempBytes.length);
            // When the slot's bytes sum to zero, as an all-zero slot does, the position is taken
            // as 0 without parsing.
            int sum = 0;
            for (byte b : tempBytes) {
                sum += b;
            }
            // 等于0 直接读取不到数据
            if (sum == 0) {
                return 0L;
            }

            // The slot holds hex text such as "0000012c", which parses to 300.
            String value = new String(tempBytes);
            try {
                // A parse failure sleeps 1 ms and retries by recursion inside the reentrant
                // memoryLock. Up to five parse attempts are made before 0 is returned.
                position = Long.parseLong(value, 16);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Thread.sleep(1);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
                PuremicLog.log("ControlService", "readByteBufferPosition, try " + errorCount);
                return readByteBufferPosition(buffer, startOffset, errorCount + 1);
            }
        }
        return position;
    }

    /**
     * MemoryFile counterpart of readByteBufferPosition, with the same zero-sum check, hex parse
     * and up to five parse attempts. An IOException from the read is logged and yields 0 without a
     * retry.
     */
    private long readMemoryFilePosition(MemoryFile mSharedMemory, int startOffset, int errorCount) {
        if (mSharedMemory == null || errorCount >= 5) {
            return 0L;
        }
        synchronized (memoryLock) {
            long position = 0L;
            try {
                if (tempBytes == null) {
                    tempBytes = new byte[positionSize];
                }
                // 多线程共享私有属性
                mSharedMemory.readBytes(tempBytes, startOffset, 0, tempBytes.length);
                int sum = 0;
                for (byte b : tempBytes) {
                    sum += b;
                }
                // 等于0 直接读取不到数据
                if (sum == 0) {
                    return 0L;
                }
                String value = new String(tempBytes);
                try {
                    position = Long.parseLong(value, 16);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                    PuremicLog.log("ControlService", "readMemoryFilePosition, try " + errorCount);
                    return readMemoryFilePosition(mSharedMemory, startOffset, errorCount + 1);
                }
            } catch (IOException e) {
                PuremicLog.log("ControlService", "readPosition error: " + e.getMessage());
                e.printStackTrace();
            }

            return position;
        }
    }

    /**
     * Stores position as hex text of width positionSize in the client-written region, and writes
     * nothing when that region is not open. String.format pads but never truncates, so positions
     * must stay below 16 to the power positionSize (4294967296 for width 8), or the text runs into
     * the next slot.
     */
    private void writePosition(int startOffset, long position) {
        if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
            if (sharedMemoryServerRead == null) {
                return;
            }
        } else {
            if (memoryFileServerRead == null) {
                return;
            }
        }
        try {
            synchronized (memoryLock) {
                // 格式化为补0的十六进制字符串
                String value = String.format(positionFormat, position);
                // convert byte[]
                byte[] data = value.getBytes();
                if (tempBytes == null) {
                    //是PositionSize大小
                    tempBytes = new byte[positionSize];
                }
                if (Build.VERSION.SDK_INT >= 27 && isNewMemory) {
                    writeBytes(serverReadBuffer, data, 0, startOffset, data.length);
                } else {
                    memoryFileServerRead.writeBytes(data, 0, startOffset, data.length);
                }
            }
        } catch (IOException e) {
            PuremicLog.log("ControlService", "writePosition error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Sends a device id string to the service; returns -1 on disconnection or remote failure.
     */
    private int setInputDevice(String deviceId) {
        PuremicLog.log("ControlService", "audio control service, setInputDevice");
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.setInputDevice(deviceId);
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    /**
     * Single read point for the proxy. It is null before setup completes and after disconnect.
     */
    private IPmAudioService getService() {
        return pmAudioService;
    }

    /**
     * Binds with an explicit intent that gives both action and package; BIND_AUTO_CREATE has the
     * system create the service if it is not running.
     */
    private void bindPmService() {
        if (this.isConnecting) {
            return;
        } else {
            this.isConnecting = true;
            Intent action_audio_control_service = new Intent("com.garlelin.puremic.PmAudioService");
            // 显示跳转
            action_audio_control_service.setPackage("com.garlelin.puremic");
            context.bindService(action_audio_control_service, this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Expects a JSON array of objects with id, name and checked fields, where checked counts as
     * true only for the string "1". Any exception, such as a non-object element or a null reply,
     * ends parsing and keeps the devices already added. A disconnected service gives an empty
     * list, so callers always receive a non-null list.
     */
    private List<InputDeviceInfo> getInputDevices() {
        PuremicLog.log("ControlService", "audio control service, getInputDevices");
        List<InputDeviceInfo> list = new ArrayList<>();
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                String jsonStr = controlService.getSupportInputDevices();
                JSONTokener jsonTokener = new JSONTokener(jsonStr);
                JSONArray jsonArray = new JSONArray(jsonTokener);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    InputDeviceInfo device = new InputDeviceInfo();
                    device.setId(jsonObject.optString("id"));
                    device.setName(jsonObject.optString("name"));
                    boolean checked = "1".equals(jsonObject.optString("checked"));
                    device.setChecked(checked);
                    list.add(device);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PuremicLog.log("ControlService", "audio control service, getInputDevices:size=" + list.size());
        return list;
    }

    // 计算两块共享内存中各区域的偏移
    private void initBufferLayout(int bufferSize, int positionSize) {
        // With bufferSize 4096 and positionSize 8, the server-written region holds mix at 0, mic
        // at 4096, trackHead at 8192, mixTail at 8200, micTail at 8208 and delay at 8216, for 8224
        // bytes. The client-written region holds the track ring at 0, trackTail at 4096, mixHead
        // at 4104 and micHead at 4112, for 4120 bytes.
        this.bufferSize = bufferSize;
        this.positionSize = positionSize;
        // serverWrite: mixBuffer 起点
        this.mixBufferOffset = 0;
        // serverWrite: micBuffer 起点
        this.micBufferOffset = bufferSize;
        // serverWrite: 两段缓存之后为位置区
        this.trackHeadOffset = bufferSize * 2;

        this.mixEndOffset = trackHeadOffset + positionSize;

        this.micEndOffset = mixEndOffset + positionSize;

        this.delayPosition = micEndOffset + positionSize;

        // serverWrite 总大小
        this.fileMemorySize = trackHeadOffset + positionSize * 4;

        // serverRead: Track 可写入 startIndex
        this.writeBufferOffset = 0;

        // serverRead: track 缓存之后为位置区
        this.trackWriteOffset = bufferSize;

        this.mixPositionOffset = trackWriteOffset + this.positionSize;

        this.micPositionOffset = mixPositionOffset + positionSize;
        // serverRead 总大小
        this.serverReadMemorySize = bufferSize + positionSize * 3;

        // The hex width follows the server's positionSize, so the written text exactly fills one
        // slot and the readers' tempBytes of the same length read it back.
        positionFormat = "%0" + this.positionSize + "x";
    }

}
