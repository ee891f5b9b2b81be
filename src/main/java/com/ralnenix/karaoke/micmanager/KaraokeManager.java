/*
 * Wraps a remote karaoke microphone service behind a process-wide singleton that implements
 * IKaraokeAPI. An app calls init() first. It stores the application context and decides whether
 * the service may be used from three things: a system property, a scan of installed packages and a
 * content-provider switch. Only then does it start and bind the service. Once onServiceConnected
 * runs, each API call forwards to the KaraokeServiceAPI proxy, guarded by the shared isConnect
 * flag; while disconnected, most calls request a rebind on the main thread and return a fallback
 * value at once. Service events arrive on binder threads and are reposted through a main-looper
 * Handler to the app's IKaraokeCallback, and destroy() releases, unbinds and clears pending work.
 */
package com.ralnenix.karaoke.micmanager;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.ralnenix.karaoke.mic.KaraokeCallback;
import com.ralnenix.karaoke.mic.KaraokeServiceAPI;
import com.ralnenix.karaoke.micmanager.api.EffectType;
import com.ralnenix.karaoke.micmanager.api.IKaraokeAPI;
import com.ralnenix.karaoke.micmanager.api.IKaraokeCallback;
import com.ralnenix.karaoke.micmanager.util.LogUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/*
 * 麦克风管理类
 */
public final class KaraokeManager implements IKaraokeAPI {
    /**
     * Volatile so the double-checked locking in getInstance() publishes a fully constructed
     * manager to other threads.
     */
    private static volatile KaraokeManager instance;
    /**
     * Application context set by init() or initWrap(). It stays null until then, and the bind
     * paths and the property read return early on null.
     */
    private Context context;

    /**
     * Created anew on each successful connection and kept so unbindService() can unregister the
     * same stub that was registered.
     */
    private MyCallBack callback;
    /**
     * Static, so it is shared by the whole process; set by init() and sent to the service with
     * every startPlay() call.
     */
    private static int clientId;// 存应用appid
    /**
     * Filled from the context's package name in onServiceConnected, so it is still null if
     * startPlay() were reached before the first connection.
     */
    private static String clientName;// 存应用packageName
    /**
     * Remote proxy. Non-null alone does not mean usable: most calls also test isConnect, which
     * binderDied() clears while this reference stays until onServiceDisconnected() nulls it.
     */
    private KaraokeServiceAPI karaokeServiceAPI;
    private final String ACTIONNAME = "com.ralnenix.karaoke.KaraokeService";
    /**
     * Action and package of the explicit intent used by both bind paths; the package name is also
     * what isKaraokeSupport() looks for among installed packages.
     */
    private final String PACKAGENAME = "com.ralnenix.karaoke.micmanager";

    /**
     * App listener. Mount and unmount events reach it through mHandler on the main thread, and
     * connection events come from the ServiceConnection callbacks, which Android also runs on the
     * main thread.
     */
    private IKaraokeCallback iKaraokeCallback;

    /**
     * Created once by initContentProver(); while it is null, getMicManagerSwitch() falls back to
     * 1.
     */
    private ContentResolver resovler;

    /**
     * 连接状态,挂在音效处理服务是否连接
     */
    private volatile boolean isConnect = false;
    /**
     * Provider queried for its "switch" column, and only on devices that pass the brand check.
     */
    private static final Uri CONTENT_URI = Uri.parse("content://com.ralnenix.karaoke.micmanager.KaraokeProvider/user");

    /**
     * Cached answer of isSupport(), meaningful only after checkKtvFlag has been set.
     */
    private static boolean isSupportGlobalKTV = false;
    /**
     * Becomes true once the package scan finds the service package; static, so the result lasts
     * for the process.
     */
    private static boolean karaokeSupport = false;
    /**
     * Switch value combined with karaokeSupport, where 1 allows use. Devices that fail the brand
     * check get 1 without any provider query.
     */
    private static int Hisense_switchOff = 0;
    private static final boolean isHisenseSetting = false;
    /**
     * System property read by getGlobalMicProp(); isSupport() treats a null, empty or "0" value as
     * unsupported.
     */
    private static final String MODEL = "ro.config.global_mic";
    private static final boolean Debug = false;

    /**
     * One local Binder created with the manager and handed to the service, together with the
     * callback, on each connect through clientError().
     */
    private IBinder mToken = new Binder();

    private static final String SINGFLAG = "persist.hisingmiddleware.flag";

    /**
     * One-shot gate: the caller that wins compareAndSet computes the answer, and every later call
     * returns the cached static.
     */
    private AtomicBoolean checkKtvFlag = new AtomicBoolean(false);

    /**
     * Same one-shot gate, here for the package scan and switch read in isKaraokeSupport().
     */
    private AtomicBoolean checkKaraokeFlag = new AtomicBoolean(false);

    /**
     * 以下变量不可修改
     */
    private final int VendorID = 3190;
    /**
     * Compared together with VendorID against each attached USB device in hasTlcyMic().
     */
    private final int ProductID = 8213;
    // --------------------------------------
    // 是否要对Hisense进行单独适配
    private boolean isHisenseKaraoke = false;

    private static final String TAG = "KaraokeManager";

    /**
     * Only flips LogUtil's global flag; the Log.e calls made directly in this class do not go
     * through it.
     */
    public void setDebug(boolean flag) {
        LogUtil.isDebug = flag;
    }

    /**
     * 获取单例
     */
    public static KaraokeManager getInstance() {
        // The unsynchronized check skips the lock once the instance exists; the second check
        // inside the lock stops two racing threads from each creating a manager.
        if (instance == null) {
            synchronized (KaraokeManager.class) {
                if (instance == null)
                    instance = new KaraokeManager();
            }
        }
        return instance;
    }

    /**
     * 单例模式
     */
    private KaraokeManager() {

    }

    /**
     * 获得是否支持Global Ktv,已适配HiSense
     */
    public boolean isSupport() {
        Log.e(TAG, "isSupport: checKtvFlag=" + checkKtvFlag.get() + "--isSupportGlobalKTV=" + isSupportGlobalKTV);
        // compareAndSet makes the property read and support check run at most once per process,
        // even with concurrent callers. A caller that loses the race may still read the old false
        // from isSupportGlobalKTV before the winner stores its result.
        if (checkKtvFlag.compareAndSet(false, true)) {
            // Needs context. If init() has not run yet this returns null, and false is cached for
            // good because the gate is already set.
            String speedFlag = getGlobalMicProp();
            // Example: a value of "1" passes, after which the service must also be usable. A value
            // of "0", an empty string or a failed read gives false.
            if (speedFlag != null && !TextUtils.isEmpty(speedFlag) && !speedFlag.equals("0")) {
                // 检测麦克风服务是否可用
                if (!isKaraokeSupport(context)) {
                    isSupportGlobalKTV = false;
                    return false;
                }
                isSupportGlobalKTV = true;
                return true;
            }
            isSupportGlobalKTV = false;
            return false;
        } else {
            return isSupportGlobalKTV;
        }
    }

    /**
     * 控制是否支持Karaoke,已适配Hisense
     */
    public synchronized boolean isKaraokeSupport(Context context) {
        LogUtil.e(TAG, "isKaraokeSupport: ----------");
        boolean ret = false;
        // Only the first call scans. Later calls just recombine the two cached statics below, so a
        // service package installed or removed afterwards is not noticed.
        if (checkKaraokeFlag.compareAndSet(false, true)) {
            try {
                // Only brand-matched devices read the provider switch; all others treat the switch
                // as on.
                if (isHisense()) {
                    Hisense_switchOff = getMicManagerSwitch();
                } else {
                    Hisense_switchOff = 1;// 默认为打开
                }
                Log.e(TAG, "isKaraokeSupport: ----------switchOff=" + Hisense_switchOff);
                // 用包名来判断是否存在MicManager,无法区分MicManager不同版本
                List<PackageInfo> lists = context.getPackageManager().getInstalledPackages(0);
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i).packageName.equalsIgnoreCase(PACKAGENAME)) {
                        Log.e(TAG, "isKaraokeSupport: ------MicManager Exist----true");
                        karaokeSupport = true;
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure, including one from the provider query, leaves karaokeSupport false.
                // Because the gate is already set, that false is kept for the process.
                e.printStackTrace();
            }
        }
        // Example: on a non-brand device with the package found, the switch is 1 and
        // karaokeSupport is true, giving true. With the package found but a provider row holding
        // switch 0, the result is false.
        if (karaokeSupport && (Hisense_switchOff == 1)) {
            ret = true;
        } else {
            ret = false;
        }
        Log.e(TAG, "isKaraokeSupport: ----------=" + ret);
        return ret;
    }

    /**
     * 读取 persist.hisingmiddleware.flag 系统属性
     */
    @SuppressWarnings("unused")
    private String getSystemFlag(Context context) {
        if (context == null) {
            return null;
        }
        String ret = "";
        Class<?> SystemProperties;
        try {
            SystemProperties = context.getClassLoader().loadClass(
                    "android.os.SystemProperties");
            //参数类型
            Class<?>[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            //方法
            Method get = SystemProperties.getMethod("get", typeArgs);
            ret = (String) get.invoke(SystemProperties, new String(SINGFLAG));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e(TAG, "getSystemFlag: ----------ret=" + ret);
        return ret;
    }

    /**
     * 读取 ro.config.global_mic 系统属性
     */
    private String getGlobalMicProp() {
        // Checked first because the class loader is taken from context.
        if (context == null) {

            LogUtil.e(TAG, "getGlobalMicProp: context == null");
            return null;
        }
        String ret = "";
        Class<?> SystemProperties;
        try {
            // android.os.SystemProperties is not part of the public SDK, so it is loaded and
            // invoked by reflection.
            SystemProperties = context.getClassLoader().loadClass(
                    "android.os.SystemProperties");
            //参数类型
            Class<?>[] typeArgs = new Class[1];
            typeArgs[0] = String.class;
            //方法
            Method get = SystemProperties.getMethod("get", typeArgs);
            // get(String) is static, so the receiver passed to invoke is ignored; an unset
            // property comes back as an empty string.
            ret = (String) get.invoke(SystemProperties, new String(MODEL));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // On any reflection failure ret stays "", which isSupport() treats as unsupported.
            e.printStackTrace();
        }
        LogUtil.e(TAG, "getGlobalMicProp: ----------ret=" + ret);

        return ret;
    }

    /**
     * 必须提供Context
     */
    @Override
    public void init(Context context) {
        LogUtil.e("KaraokeManager", "--------init--------");
        // Client id 0 is stored when the caller supplies none.
        init(context, 0);
    }


    /**
     * 必须提供Context
     */
    @Override
    public void initWrap(Context context, int objClientId) {
        LogUtil.e("KaraokeManager", "--------init--------appId=" + objClientId);
        // The application context is kept rather than the caller's, so the long-lived singleton
        // does not hold on to an activity.
        this.context = context.getApplicationContext();
        clientId = objClientId;
        // The resolver must exist before isKaraokeSupport() runs, because getMicManagerSwitch()
        // reads through it.
        initContentProver(this.context);
        // 不支持Karaoke时不绑定服务
        if (!isKaraokeSupport(context)) {
            return;
        }
        bindService();
    }


    /**
     * 必须提供Context
     */
    @Override
    public void init(Context context, int objClientId) {
        LogUtil.e("KaraokeManager", "--------init--------appId=" + objClientId);
        this.context = context.getApplicationContext();
        clientId = objClientId;
        initContentProver(this.context);
        // When this flag is set, the property check must pass before the package check; otherwise
        // only the package check gates binding.
        if (isHisenseKaraoke) {
            if (!isSupport()) {
                Log.e(TAG, "init: not support global mic return");
                return;
            }

            // 不支持Karaoke时不绑定服务
            if (!isKaraokeSupport(context)) {
                Log.e(TAG, "init: not find service return");
                return;
            }
            bindService();
        } else {
            // 不支持Karaoke时不绑定服务
            if (!isKaraokeSupport(context)) {
                return;
            }
            bindService();
        }
    }

    /**
     * 初始化ContentProver
     */
    private void initContentProver(Context context) {
        // Created only once, so later init calls keep the first resolver.
        if (resovler == null) {
            resovler = context.getContentResolver();
        }
    }

    /**
     * 通过全局 MicManager 可以控制是否被使用
     */
    private int getMicManagerSwitch() {
        int ret = 1;//默认为1
        if (resovler != null) {
            // A null resolver, a null cursor or an empty cursor all leave the default of 1.
            Cursor cursor = resovler.query(CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                // With several rows, the value of the last row wins.
                while (cursor.moveToNext()) {
                    ret = cursor.getInt(cursor.getColumnIndex("switch"));
                    Log.e(TAG, "getMicManagerSwitch: switchOff = " + ret);
                }
                cursor.close();
            }
            Log.e(TAG, "getMicManagerSwitch: not found ContentResolver return 1");
        }
        return ret;
    }

    /**
     * 最重要的资源释放
     */
    @Override
    public void destroy() {
        LogUtil.e("KaraokeManager", "----------destroy--------before-----");
        try {
            // Release goes out only to a connected service, because release() called while
            // disconnected would request a bind instead.
            if (karaokeServiceAPI != null && isConnect) {
                release();
            }
            // Runs after release, while the proxy is still held; unbindService() is what nulls the
            // proxy and clears isConnect.
            unbindService();
            if (mHandler != null) {
                // Passing null removes every pending message and runnable, including queued
                // retries of checkServiceAliveRunnable and queued bind posts.
                mHandler.removeCallbacksAndMessages(null);
            }
            // context is kept, so any later API call that finds isConnect false will start binding
            // again even after destroy().
            iKaraokeCallback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("KaraokeManager", "----------destroy--------after-----");
    }

    @Override
    public void addCallBack(IKaraokeCallback callBack) {
        // Replaces any previous listener; only one is held at a time.
        this.iKaraokeCallback = callBack;
    }

    @Override
    public int getVolume() {
        LogUtil.e(TAG, "getVolume: --------isConnect=" + isConnect);
        // While disconnected this requests a bind and returns the fallback 100 at once; the real
        // value is not fetched after the bind completes.
        if (!isConnect) {
            LogUtil.e(TAG, "getVolume: ---no connect--return 100---");
            bindService();
            return 100;
        }
        try {
            if (karaokeServiceAPI != null && isConnect) {
                int ret = karaokeServiceAPI.getVolume();
                LogUtil.e(TAG, "getVolume: ---karaokeServiceAPI.getVolume()=" + ret);
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also returned when the remote call throws.
        return 100;
    }


    @Override
    public void setVolume(int volume) {
        LogUtil.e(TAG, "setVolume: -------isConnect=" + isConnect);
        // A setter called while disconnected is dropped: it only requests a bind, and the value
        // has to be set again after onServiceConnected.
        if (isConnect) {
            if (karaokeServiceAPI != null) {
                try {
                    karaokeServiceAPI.setVolume(volume);
                    // Blocks the calling thread for 50 ms after each remote set, spacing
                    // consecutive parameter changes.
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            bindService();
        }
    }

    @Override
    public int getEffect() {
        LogUtil.e(TAG, "getEffect: ----------isConnect=" + isConnect);
        // Returns the fallback 11 and requests a bind when disconnected; 11 is also returned if
        // the remote call fails.
        if (!isConnect) {
            LogUtil.e(TAG, "getEffect: -----no connect  return 11-----");
            bindService();
            return 11;
        }

        try {
            if (karaokeServiceAPI != null) {
                int ret = karaokeServiceAPI.getEffect();
                LogUtil.e(TAG, "getEffect: ------karaokeServiceAPI.getEffect()=" + ret);
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 11;
    }

    @Override
    public void setEffectStr(String strEffect) {

        // The string goes to the service unchanged, with no format check here.
        if (isConnect) {
            if (karaokeServiceAPI != null) {
                try {
                    Log.e(TAG, "setEffectStr: ----before-----");

                    karaokeServiceAPI.setEffectStr(strEffect);

                    Log.e(TAG, "setEffectStr: ----after-----");
                    // 调用后短暂休眠
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            bindService();
        }
    }

    @Override
    public void setEffect(EffectType effectType) {
        LogUtil.e(TAG, "setEffect: -------isConnect=" + isConnect);
        if (isConnect) {
            if (karaokeServiceAPI != null) {
                try {
                    // Only the enum's integer value crosses the binder.
                    karaokeServiceAPI.setEffect(effectType.getValue());
                    // 调用后短暂休眠
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            bindService();
        }
    }

    @Override
    public int getVoiceDryData(byte[] buf, int numBytes) {
        try {
            // Data reads never trigger a bind. -1 stands for either no connection or a failed
            // remote call, so the caller cannot tell which.
            if (karaokeServiceAPI != null && isConnect)
                return karaokeServiceAPI.getVoiceDryData(buf, numBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int getVoiceData(int tapChannel, int readSource, byte[] buf, int numBytes) {
        try {
            if (karaokeServiceAPI != null && isConnect)
                return karaokeServiceAPI.getVoiceData(tapChannel, readSource, buf, numBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int getVoiceWetData(byte[] buf, int numBytes) {
        try {
            if (karaokeServiceAPI != null && isConnect)
                return karaokeServiceAPI.getVoiceWetData(buf, numBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int getMixData(byte[] buf, int numBytes) {
        try {
            if (karaokeServiceAPI != null && isConnect)
                return karaokeServiceAPI.getMixData(buf, numBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public int write(byte[] buf, int numBytes) {
        // -1 comes back both when disconnected and when the remote write throws; no bind is
        // requested.
        if (karaokeServiceAPI != null && isConnect) {
            try {
                return karaokeServiceAPI.write(buf, numBytes);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        LogUtil.e("write  karaokeServiceAPI == null || !isConnect");
        return -1;
    }

    @Override
    public int writeAsync(byte[] buf, int numBytes) {
        if (karaokeServiceAPI != null && isConnect) {
            try {
                return karaokeServiceAPI.writeAsync(buf, numBytes);
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
        LogUtil.e("write  karaokeServiceAPI == null || !isConnect");
        return -1;
    }

    @Override
    public void setReverbDry(float value) {
        // The reverb and equalizer setters share one pattern: when disconnected, request a bind
        // and drop the value; otherwise forward it and pause 50 ms.
        if (!isConnect) {
            bindService();
            return;
        }

        try {
            if (karaokeServiceAPI != null) {
                karaokeServiceAPI.setReverbDry(value);
                Thread.sleep(50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setReverbFDNGain(float value) {
        if (!isConnect) {
            bindService();
            return;
        }

        try {
            if (karaokeServiceAPI != null) {
                // No 50 ms pause follows this setter, unlike its neighbours.
                karaokeServiceAPI.setReverbFDNGain(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setReverbEarlyGain(float value) {
        if (!isConnect) {
            bindService();
            return;
        }

        try {
            if (karaokeServiceAPI != null) {
                karaokeServiceAPI.setReverbEarlyGain(value);
                Thread.sleep(50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setReverbWet(float value) {
        if (!isConnect) {
            bindService();
            return;
        }

        try {
            if (karaokeServiceAPI != null) {
                karaokeServiceAPI.setReverbWet(value);
                Thread.sleep(50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setReverbTime(float value) {
        if (!isConnect) {
            bindService();
            return;
        }

        try {
            if (karaokeServiceAPI != null) {
                karaokeServiceAPI.setReverbTime(value);
                Thread.sleep(50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setReverbPreDealy(int value) {
        if (!isConnect) {
            bindService();
            return;
        }

        try {
            if (karaokeServiceAPI != null) {
                karaokeServiceAPI.setReverbPreDealy(value);
                Thread.sleep(50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setReverbEchoInterval(int value) {
        if (!isConnect) {
            bindService();
            return;
        }

        try {
            if (karaokeServiceAPI != null) {
                karaokeServiceAPI.setReverbEchoInterval(value);
                Thread.sleep(50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setReverbEchoDuration(float value) {
        if (!isConnect) {
            bindService();
            return;
        }

        try {
            if (karaokeServiceAPI != null) {
                karaokeServiceAPI.setReverbEchoDuration(value);
                Thread.sleep(50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setReverbEchoGain(float value) {
        if (!isConnect) {
            bindService();
            return;
        }

        try {
            if (karaokeServiceAPI != null) {
                karaokeServiceAPI.setReverbEchoGain(value);
                Thread.sleep(50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setEqualizerBandParams(int tune, int gain, float cutoff, int drop) {
        if (!isConnect) {
            bindService();
            return;
        }

        try {
            if (karaokeServiceAPI != null) {
                karaokeServiceAPI.setEqualizerBandParams(tune, gain, cutoff, drop);
                Thread.sleep(50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int openAudioInput(int sampleRateInHz, int channelCount, int format) {
        // A bind is requested only when the proxy is null and isConnect is false. Every path that
        // does not reach the service returns -1.
        if (karaokeServiceAPI == null && !isConnect) {
            bindService();
            return -1;
        }

        try {
            if (karaokeServiceAPI != null) {
                return karaokeServiceAPI.openAudioInput(sampleRateInHz, channelCount, format);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void audioPrepare() {
        // Prepare and close are dropped, with a bind request, when disconnected.
        if (karaokeServiceAPI != null && isConnect) {
            try {
                if (karaokeServiceAPI != null)
                    karaokeServiceAPI.audioPrepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bindService();
        }
    }

    @Override
    public void closeAudioInput() {
        if (karaokeServiceAPI != null && isConnect) {
            try {
                if (karaokeServiceAPI != null)
                    karaokeServiceAPI.closeAudioInput();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bindService();
        }
    }

    @Override
    public boolean hasMic() {
        // false means either disconnected or a remote error, so a missing mic and a failure look
        // the same.
        boolean ret = false;
        try {

            if (karaokeServiceAPI != null && isConnect) {
                ret = karaokeServiceAPI.hasMic();
            } else {
                bindService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    @Override
    public boolean hasGlobalMic() throws RemoteException {

        // Unlike hasMic(), RemoteException is declared and passed to the caller instead of being
        // caught.
        if (karaokeServiceAPI != null && isConnect) {
            return karaokeServiceAPI.hasGlobalMic();
        } else {
            bindService();
            return false;
        }
    }

    @Override
    public boolean hasEffectMic() throws RemoteException {
        if (karaokeServiceAPI != null && isConnect) {
            return karaokeServiceAPI.hasEffectMic();
        } else {
            bindService();
            return false;
        }
    }

    @Override
    public String getMicInfo() {
        try {

            // null means not connected or failed; a bind is requested only in the disconnected
            // case.
            if (karaokeServiceAPI != null && isConnect) {
                return karaokeServiceAPI.getMicInfo();
            } else {
                bindService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getSerialnumber() {
        try {
            if (karaokeServiceAPI != null && isConnect) {
                return karaokeServiceAPI.getSerialnumber();
            } else {
                bindService();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getVersion() {
        if (karaokeServiceAPI != null && isConnect) {
            try {
                return karaokeServiceAPI.getVersion();
            } catch (Exception e) {
                e.printStackTrace();
                // A remote failure yields "1.0.0", while no connection yields null after a bind
                // request.
                return "1.0.0";
            }
        } else {
            bindService();
        }
        return null;
    }

    @Override
    public int getVersionCode() {
        try {
            if (karaokeServiceAPI != null && isConnect) {
                return karaokeServiceAPI.getVersionCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback 13 when disconnected or failing; no bind is attempted here.
        return 13;
    }

    @Override
    public int putRemotePcmData(byte[] buf, int len) {
        // PCM data goes through only on a live connection; otherwise -1 with no bind.
        if (karaokeServiceAPI != null && isConnect) {
            try {
                return karaokeServiceAPI.putRemotePcmData(buf, len);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Runs on binder threads in this process. Each event is copied into a Message for mHandler, so
     * app code sees it on the main thread.
     */
    class MyCallBack extends KaraokeCallback.Stub {

        @Override
        public void onEffect(int value) throws RemoteException {
            LogUtil.e(TAG, "onEffect--------value=" + value);
            if (mHandler != null) {
                // obtainMessage(what, obj) boxes the int into msg.obj.
                mHandler.sendMessage(mHandler.obtainMessage(EFFECT, value));
            }
        }

        @Override
        public void onVolume(int volume) throws RemoteException {
            LogUtil.e(TAG, "onVolume--------volume=" + volume);
            if (mHandler != null) {
                mHandler.sendMessage(mHandler.obtainMessage(VOLUME, volume));
            }
        }

        @Override
        public void onMicMount() throws RemoteException {
            LogUtil.e(TAG, "onMicMount-------");
            if (mHandler != null) {
                mHandler.sendMessage(mHandler.obtainMessage(MICIN));
            }
        }


        @Override
        public void onMicUnMount() throws RemoteException {
            LogUtil.e(TAG, "onMicUnMount-------");
            if (mHandler != null) {
                mHandler.sendMessage(mHandler.obtainMessage(MICOUT));
            }
        }

    }

    /**
     * Message codes shared by MyCallBack, which sends them, and mHandler, which reads them.
     */
    private static final int EFFECT = 10, VOLUME = 11, MICIN = 12, MICOUT = 13;

    /**
     * Bound to the main looper, so posts from binder and worker threads run on the main thread; it
     * also schedules bind requests and the retry runnable.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only MICIN and MICOUT reach the listener; EFFECT and VOLUME messages fall through to
            // default.
            switch (msg.what) {
                case MICIN:

                    if (iKaraokeCallback != null) {
                        iKaraokeCallback.onMicMount();
                    }
                    break;
                case MICOUT:
                    if (iKaraokeCallback != null) {
                        iKaraokeCallback.onMicUnMount();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public int setMicStatus(int i) {
        LogUtil.e(TAG, "setMicStatus: -------isConnect=" + isConnect);
        // -1 when disconnected, after a bind request, or when the remote call throws
        // RemoteException.
        if (isConnect && karaokeServiceAPI != null) {
            try {
                return karaokeServiceAPI.setMicStatus(i);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            bindService();
        }
        return -1;
    }

    @Override
    public int getMicStatus() {
        if (isConnect && karaokeServiceAPI != null) {
            try {
                return karaokeServiceAPI.getMicStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bindService();
        }
        // 0 is the fallback for both no connection and a failed call.
        return 0;
    }

    @Override
    public boolean isKtv() {
        // isKtv() never triggers a bind.
        if (isConnect && karaokeServiceAPI != null) {
            try {
                return karaokeServiceAPI.isKtv();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        LogUtil.e(TAG, "isKTV----------!isConnect || karaokeServiceAPI == null------");
        return false;
    }

    /**
     * Single instance shared by every bind and unbind, so unbindService(connection) matches the
     * binding made by either bind path.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(TAG, "---------onServiceDisconnected------");
            if (iKaraokeCallback != null) {
                iKaraokeCallback.onServiceError();
            }
            // State is cleared before the retry is scheduled, so after 1 s
            // checkServiceAliveRunnable finds a null proxy and isConnect false and tries again.
            isConnect = false;
            karaokeServiceAPI = null;
            if (mHandler != null) {
                mHandler.postDelayed(checkServiceAliveRunnable, 1000);
            }
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.e(TAG, "---------onServiceConnected------");
            try {
                // asInterface wraps the returned binder in the AIDL interface, as a local object
                // or a remote proxy.
                karaokeServiceAPI = KaraokeServiceAPI.Stub.asInterface(service);
                if (karaokeServiceAPI != null) {
                    // linkToDeath and registerCallback here are undone by unbindService() through
                    // the same deathRecipient and callback fields.
                    isConnect = true;

                    callback = new MyCallBack();
                    service.linkToDeath(deathRecipient, 0);
                    karaokeServiceAPI.registerCallback(callback);
                    karaokeServiceAPI.clientError(mToken, callback);
                    // clientName is filled here so that startPlay() can send it.
                    clientName = context.getPackageName();
                    karaokeServiceAPI.setPackageName(clientName);

                    //--------增加服务连接成功监听---------------------------
                    if (iKaraokeCallback != null) {
                        // Reached only when every registration call above succeeded; any exception
                        // skips the listener and is only logged.
                        iKaraokeCallback.onServiceConnected();
                    }
                    //-------------------------------------------------------
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "onServiceConnected: Exception=====" + e.toString());
                e.printStackTrace();
            }
        }

        @Override
        public void onBindingDied(ComponentName name) {
            Log.e(TAG, "---------onBindingDied------");
            if (iKaraokeCallback != null) {
                iKaraokeCallback.onServiceError();
            }
            try {
                if (karaokeServiceAPI != null) {
                    // Unlink, unbind and a fresh bind follow in that order. The proxy reference is
                    // not cleared here, and bindServiceWrap() proceeds only because isConnect is
                    // now false.
                    karaokeServiceAPI.asBinder().unlinkToDeath(deathRecipient, 0);
                }
                isConnect = false;
                context.unbindService(connection);
                bindService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    };

    /**
     * Runs on a binder thread when the service process dies. It clears only isConnect and the
     * death link; the proxy reference stays until onServiceDisconnected() nulls it.
     */
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {

        @Override
        public void binderDied() {
            LogUtil.e(TAG, "---------binderDied-----thread-name=" + Thread.currentThread().getName());
            isConnect = false;
            karaokeServiceAPI.asBinder().unlinkToDeath(deathRecipient, 0);
        }
    };

    @Override
    public int startPlay(int formatId, int sampleRate, int sampleBits) {
        // Sends the stored clientId and clientName along with the format arguments; -1 when
        // disconnected, after a bind request, or on RemoteException.
        if (karaokeServiceAPI != null && isConnect) {
            try {
                if (karaokeServiceAPI != null)
                    return karaokeServiceAPI.startPlay(clientId, clientName, formatId, sampleRate, sampleBits);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            bindService();
        }
        return -1;
    }


    @Override
    public void start() {
        // start, pause, resume, stop and flush follow one pattern: when disconnected, request a
        // bind and drop the command.
        if (!isConnect) {
            bindService();
            return;
        }
        try {
            if (karaokeServiceAPI != null)
                karaokeServiceAPI.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void pause() {
        if (!isConnect) {
            bindService();
            return;
        }
        try {
            if (karaokeServiceAPI != null)
                karaokeServiceAPI.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resume() {
        if (!isConnect) {
            bindService();
            return;
        }
        try {
            if (karaokeServiceAPI != null)
                karaokeServiceAPI.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        if (!isConnect) {
            bindService();
            return;
        }
        try {
            if (karaokeServiceAPI != null)
                karaokeServiceAPI.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void flush() {
        if (!isConnect) {
            bindService();
            return;
        }
        try {
            if (karaokeServiceAPI != null)
                karaokeServiceAPI.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMusicVolume(int volume) {
        if (!isConnect) {
            bindService();
            return;
        }
        try {
            LogUtil.e(TAG, "setMusicVolume--------volume=" + volume + "---------thread=" + Thread.currentThread().getName());
            if (karaokeServiceAPI != null && isConnect) {
                karaokeServiceAPI.setMusicVolume(volume);
                Thread.sleep(50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getPlaybackBufferSize() {
        // Returns 4096 when connected but the remote call fails, and 0 when not connected, with no
        // bind.
        if (karaokeServiceAPI != null && isConnect) {
            try {
                if (karaokeServiceAPI != null)
                    return karaokeServiceAPI.getPlaybackBufferSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 4096;
        }
        return 0;
    }

    @Override
    public int getPlaybackBufferAvailSize() {
        // 0 when disconnected or failing; these position queries never start a bind.
        if (karaokeServiceAPI != null && isConnect) {
            try {
                if (karaokeServiceAPI != null)
                    return karaokeServiceAPI.getPlaybackBufferAvailSize();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public int getPlaybackHeadPosition() {
        if (karaokeServiceAPI != null && isConnect) {
            try {
                return karaokeServiceAPI.getPlaybackHeadPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public int getPlaybackHeadFrame() {
        if (karaokeServiceAPI != null && isConnect) {
            try {
                return karaokeServiceAPI.getPlaybackHeadFrame();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    @Override
    public float getMicVoiceFrame() {
        try {
            if (karaokeServiceAPI != null && isConnect)
                return karaokeServiceAPI.getMicVoiceFrame();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0.0f is the fallback for both no connection and failure.
        return 0.0f;
    }

    /**
     * 释放远程服务资源
     */
    @Override
    public void release() {
        try {
            LogUtil.e("KaraokeManager", "release: ----Thread=" + Thread.currentThread().getName());
            // When disconnected this only requests a bind; nothing is freed on the remote side.
            if (karaokeServiceAPI != null && isConnect) {
                karaokeServiceAPI.release();
                LogUtil.e(TAG, "release------success");
            } else {
                bindService();
            }
        } catch (RemoteException e) {
            LogUtil.e("KaraokeManager", "release: ----------RemoteException=" + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * 设置音频输出状态
     */
    @Override
    public void setAudioOutStatus(int i) {
        if (!isConnect) {
            bindService();
            return;
        }
        try {
            LogUtil.e(TAG, "setAudioOutStatus: " + Thread.currentThread().getName());
            if (karaokeServiceAPI != null)
                karaokeServiceAPI.setAudioOutStatus(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动并绑定麦克风服务,失败时延迟重试
     */
    private void bindServiceWrap() {
        // Expects the main thread, which bindService() ensures by posting here from other threads.
        if (context == null) {
            LogUtil.e("bindService--------ontext == null");
            return;
        }
        try {
            LogUtil.e("bindService--------isConnect=" + isConnect);
            // Only isConnect is checked, so a request made while an earlier bind is still pending
            // starts and binds again.
            if (!isConnect) {
                Intent intent = new Intent();
                intent.setAction(ACTIONNAME);
                intent.setPackage(PACKAGENAME);
                // From API 26, startForegroundService is used to start the service from the
                // background. Starting before binding keeps the service running apart from this
                // binding.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }

                boolean bindResult = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                LogUtil.e("KaraokeManager", "bindService--------bindResult=" + bindResult);
                // A false result means the service could not be bound; the retry runnable takes
                // over after 1 s.
                if (!bindResult && mHandler != null) {
                    mHandler.postDelayed(checkServiceAliveRunnable, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("bindService------Exception--e=" + e.toString());
        }

    }

    /**
     * One shared instance, so its counters persist across runs and across every caller that
     * schedules it.
     */
    private Runnable checkServiceAliveRunnable = new Runnable() {
        private static final int MAX_COUNT = 40;
        private long mTryTime = 0;
        private int mTryCount = 0;

        @Override
        public void run() {
            LogUtil.e(TAG, "checkServiceAliveRunnable  , run()----, mTryCount ==" + mTryCount);
            try {
                // Does nothing if a connection exists, the proxy is held, no context is set, or
                // the retry limit is reached.
                if (karaokeServiceAPI == null && context != null && mTryCount < MAX_COUNT && !isConnect) {
                    Intent intent = new Intent();
                    intent.setAction(ACTIONNAME);
                    intent.setPackage(PACKAGENAME);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(intent);
                    } else {
                        context.startService(intent);
                    }

                    boolean isConnection = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                    LogUtil.e("KaraokeManager", " isConnection == " + isConnection);

                    // Linear backoff: the nth failure reposts after n × 500 ms, so failures 1 to
                    // 39 wait from 500 ms up to 19.5 s, 390 s in total. The 40th failure resets
                    // the counters and stops retrying until something schedules the runnable
                    // again.
                    if (!isConnection) {
                        //未连接上时重试,每次间隔增加0.5秒
                        mTryTime += 500;
                        mTryCount++;
                        LogUtil.e("KaraokeManager", "mTryTime == " + mTryTime + ", mTryCount == " + mTryCount);
                        if (mTryCount >= MAX_COUNT) {
                            mTryCount = 0;
                            mTryTime = 0;
                        } else {
                            mHandler.postDelayed(this, mTryTime);
                            LogUtil.e("KaraokeManager", " DelayedTime == " + mTryTime);
                        }
                    } else {
                        // A successful bind call resets the backoff; the connection itself is
                        // confirmed later by onServiceConnected.
                        mTryCount = 0;
                        mTryTime = 0;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 在主线程中绑定服务
     */
    private synchronized void bindService() {
        // isSupport() is evaluated first, so this also triggers its one-shot property check; its
        // result blocks binding only when isHisenseKaraoke is set.
        if (!isSupport() && isHisenseKaraoke) {
            Log.e(TAG, "bindService:!isSupport() return ");
            return;
        }
        // Looper.myLooper() is null on a thread without a looper, which also takes the posting
        // branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LogUtil.e("KaraokeManager", "bindService-----Looper.myLooper() == Looper.getMainLooper()---");
            bindServiceWrap();
        } else {
            LogUtil.e("KaraokeManager", "bindService------is work thread");
            // A posted bind runs later, so the caller returns before isConnect changes.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    bindServiceWrap();
                }
            });
        }
    }

    private void unbindService() {
        LogUtil.e("KaraokeManager", "----------unbindService--karaokeServiceAPI==" + karaokeServiceAPI + "----isConnect=" + isConnect);
        try {
            // Unregister and unlink need the live proxy, so they run before it is nulled.
            if (karaokeServiceAPI != null) {
                karaokeServiceAPI.unregisterCallback(callback);
                karaokeServiceAPI.asBinder().unlinkToDeath(deathRecipient, 0);
                karaokeServiceAPI = null;
            }
            // unbindService is called whenever a context exists, so a binding left after
            // binderDied() has cleared isConnect is also removed.
            if (context != null) {
                context.unbindService(connection);
            }
            isConnect = false;
        } catch (Exception e) {
            // Context.unbindService throws IllegalArgumentException for a connection that is not
            // bound, and that exception lands here.
            e.printStackTrace();
        }
    }

    /**
     * 判断当前机型是否为海信
     */
    private boolean isHisense() {
        String value = Build.BRAND;
        Log.e(TAG, "isHisense: -----model=" + value);
        // Case-sensitive substring test on Build.BRAND; a null or empty brand counts as no match.
        if (value == null || TextUtils.isEmpty(value)) {
            return false;
        }
        if (value.contains("Hisense")) {
            Log.e(TAG, "isHisense: return true");
            return true;
        }
        Log.e(TAG, "isHisense: return false");
        return false;

    }

    /**
     * 判断是否接入特定USB麦克风
     */
    public boolean hasTlcyMic(Context context) {
        Log.e(TAG, "hasTlcyMic: ------");
        try {
            // 当前设备的USB管理器
            UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            if (usbManager == null) {
                Log.e(TAG, "hasTlcyMic: usbManager == null");
                return false;
            }
            // 获得设备列表
            HashMap<String, UsbDevice> lists = usbManager.getDeviceList();
            if (lists != null) {
                Iterator<Map.Entry<String, UsbDevice>> iterator = lists.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, UsbDevice> entry = iterator.next();
                    UsbDevice usbDevice = entry.getValue();
                    // getManufacturerName() exists only from API 21. Older releases therefore
                    // match on vendor and product ids alone, while newer ones also need the
                    // manufacturer text.
                    if (Build.VERSION.SDK_INT >= 21) {
                        if (usbDevice.getManufacturerName() != null && usbDevice.getManufacturerName().contains("TLCY")) {
                            // Both ids must equal the constant pair, and the first matching device
                            // returns true.
                            if (usbDevice.getVendorId() == VendorID && usbDevice.getProductId() == ProductID) {
                                Log.e(TAG, "hasTlcyMic: 1 true");
                                return true;
                            }
                        }
                    } else {
                        Log.e(TAG, "hasTlcyMic: sdk < 21");
                        if (usbDevice.getVendorId() == VendorID && usbDevice.getProductId() == ProductID) {
                            Log.e(TAG, "hasTlcyMic: 2 true");
                            return true;
                        }
                    }
                }
            } else {
                Log.e(TAG, "hasTlcyMic: lists== null return false");
            }

        } catch (Exception e) {
            // Any exception during the scan yields false.
            e.printStackTrace();
            Log.e(TAG, "hasTlcyMic: Exception");
        }
        Log.e(TAG, "hasTlcyMic: return false");
        return false;
    }

}
