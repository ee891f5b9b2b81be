/*
 * Fronts a microphone tuning backend through one shared instance, deciding once at construction
 * whether every call is delegated to HardController or handled by a Tuning implementation chosen
 * in init. On the non-hard path, callers create the instance and call init, which picks
 * XiaomiTuning or NormalTuning and works out the device maxima. The setters and getters then
 * convert between a 0–100 caller range and the device range, and deinit resets the derived values
 * and unregisters the broadcast listener. A BroadcastReceiver turns dongle status intents into
 * calls on the registered IMicStatus callbacks. The effect list cached by getAudioEffectList
 * decides how setAudioEffect and getAudioEffect read their values.
 */
package com.garlelin.puremic.aidl.client.control.Global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.text.TextUtils;

import com.garlelin.puremic.aidl.client.control.BaseController;
import com.garlelin.puremic.aidl.client.control.Hard.HardController;
import com.garlelin.puremic.aidl.client.exception.PuremicPlayerException;
import com.garlelin.puremic.aidl.client.tuning.IMicStatus;
import com.garlelin.puremic.aidl.client.tuning.NormalTuning;
import com.garlelin.puremic.aidl.client.tuning.Tuning;
import com.garlelin.puremic.aidl.client.tuning.XiaomiTuning;
import com.garlelin.puremic.aidl.client.util.PuremicPlayerUtil;
import com.garlelin.puremic.aidl.client.util.PlayerMode;
import com.garlelin.puremic.aidl.client.util.PuremicLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalController extends BaseController {
    /**
     * Set only by createInstance; getInstance throws until that has run once.
     */
    private static GlobalController instance;
    /**
     * Copy-on-write, so the receiver can iterate while callbacks are added or removed on other
     * threads. Duplicates are kept, so a callback registered twice is notified twice.
     */
    private final List<IMicStatus> micStatusCallbacks = new CopyOnWriteArrayList<>();
    private Tuning tuning;
    /**
     * Holds device maximum divided by 100 with integer division, clamped to at least 1 in init and
     * reset to 0 in deinit. The getters use it only as a zero check; no conversion multiplies by
     * it.
     */
    private int micVolumeScale;
    private int echoScale;
    /**
     * Device ranges used by the 0–100 conversions, falling back to 100 when the tuning reports a
     * non-positive maximum. Both stay 0 until init runs.
     */
    private int micVolumeMax;
    private int echoMaxValue;
    private boolean receiverRegistered;
    /**
     * Filled only by a successful getAudioEffectList parse; while empty, setAudioEffect and
     * getAudioEffect treat effect values as echo levels.
     */
    private final HashMap<String, Integer> audioEffectMap = new HashMap<>();
    private final HashMap<String, Integer> defaultAudioEffects = new HashMap<>();
    /**
     * Fixed for the object's lifetime, because only the constructor sets it.
     */
    private boolean hardMode;

    protected GlobalController(Context context, String packageName) {
        super(context, packageName, "GlobalController");

        // Hard mode is chosen whenever global playback is not allowed for this context.
        if (!PuremicPlayerUtil.canUsePlayer(context, PlayerMode.Global))
            hardMode = true;

        if (hardMode) {
            HardController.createInstance(context, packageName);
            PuremicLog.log("GlobalController", " HardController createInstance");
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.garlelin.tuning.BROAD.ACTION.DONGLE_INFO");
            // Registered here and also in init if missing, so a deinit followed by init listens
            // again. The receiver flag stops a second registration.
            this.context.registerReceiver(dongleStatusReceiver, filter);
            receiverRegistered = true;
            initDefaultAudioEffects();
        }
    }

    private void initDefaultAudioEffects() {
        defaultAudioEffects.put("唱将", 0x1E);
        defaultAudioEffects.put("魔音", 0x50);
        defaultAudioEffects.put("专业", 0x2D);
        defaultAudioEffects.put("歌神", 0x3C);
    }


    /**
     * Synchronized so concurrent first calls build only one instance. Arguments passed after the
     * first call are ignored.
     */
    public synchronized static GlobalController createInstance(Context context, String activityName) {
        if (instance == null)
            instance = new GlobalController(context, activityName);
        return instance;
    }


    public static GlobalController getInstance() {
        if (instance == null)
            throw new PuremicPlayerException("please create instance first");
        return instance;
    }

    public static boolean isCanUseGlobalMode(Context context) {
        boolean flag = PuremicPlayerUtil.canUsePlayer(context, PlayerMode.Global);
        PuremicLog.log("GlobalController", "Audio isCanUseGlobalMode:" + flag);
        // When global mode is allowed, the karaoke service must also be available. Otherwise the
        // result depends on HardController finding a usable hard-mode device, meaning a non-null
        // result.
        return flag ? PuremicPlayerUtil.isKaraokeAvailable(context) : HardController.isCanUseHardMode(context) != null;
    }

    /**
     * 根据设备选择调音实现，并计算音量和回声的换算比例
     */
    @Override
    public void init() {
        if (hardMode)
            HardController.getInstance().init();
        else {
            String log;

            // Tuning is only created here, so every non-hard setter and getter requires init to
            // have run first.
            if (PuremicPlayerUtil.isXiaomiKaraokeServiceInstalled(context)) {
                tuning = new XiaomiTuning(context);
                log = "xiaomi tuning";
            } else {
                tuning = new NormalTuning(context);
                log = "normal tuning";
            }

            PuremicLog.log("GlobalController", log);

            int volumeMax = tuning.getVolumeMax();
            int echoMax = tuning.getEchoMax();

            // Integer division: a maximum of 150 gives 1 and a maximum of 50 gives 0, which the
            // clamp below raises to 1, so after init the scale is never 0.
            micVolumeScale = volumeMax / 100;
            echoScale = echoMax / 100;

            PuremicLog.log("GlobalController", "volumeMax:" + volumeMax + ", echoMax:" + echoMax);

            // Keeping the scale non-zero marks the controller as initialised for getMicVolume and
            // getEcho.
            micVolumeScale = micVolumeScale <= 0 ? 1 : micVolumeScale;
            echoScale = echoScale <= 0 ? 1 : echoScale;
            // A maximum of 0 or below would make the getters divide by zero, so 100 is used, which
            // makes the conversion one to one.
            micVolumeMax = volumeMax > 0 ? volumeMax : 100;
            echoMaxValue = echoMax > 0 ? echoMax : 100;

            if (!receiverRegistered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.garlelin.tuning.BROAD.ACTION.DONGLE_INFO");
                context.registerReceiver(dongleStatusReceiver, filter);
                receiverRegistered = true;
            }
        }

    }

    /**
     * 获取麦克风状态，硬件模式下固定返回 1
     */
    public int getMicStatus() {
        return hardMode ? 1 : tuning.getMicStatus();
    }

    /**
     * 重置换算比例并注销dongle状态广播
     */
    @Override
    public void deinit() {
        if (hardMode)
            HardController.getInstance().deinit();
        else {
            // Zeroing the scales makes getMicVolume and getEcho return 0 until the next init. The
            // setters still use the old maxima.
            micVolumeScale = 0;
            echoScale = 0;
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is logged and ignored so deinit can be called twice.
                context.unregisterReceiver(dongleStatusReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            receiverRegistered = false;
        }

    }

    /**
     * 是否支持高级音效
     */
    public boolean isSupportAdvanceEffect() {
        return hardMode ? false : tuning.isSupportAdvanceEffect();
    }

    /**
     * 注册麦状态回调
     */
    public synchronized void registerMicStatusCallback(IMicStatus callback) {
        if (hardMode)
            return;
        // No null check; a null entry would fail when the receiver iterates.
        micStatusCallbacks.add(callback);
        PuremicLog.log("GlobalController", "  ------> 注册Callback成功");
    }

    /**
     * 取消注册麦状态回调
     */
    public synchronized void unRegisterMicStatusCallback(IMicStatus callback) {
        if (hardMode)
            return;
        micStatusCallbacks.remove(callback);
        PuremicLog.log("GlobalController", "  ------> 取消注册Callback成功");
    }


    /**
     * 获取音效列表
     *
     * @return 服务提供的音效列表；取不到时返回默认音效列表，硬件模式下返回 null
     */
    public HashMap<String, Integer> getAudioEffectList() {
        if (hardMode)
            return null;
        // Expected to be a JSON array of objects, each with a string "name" and an int "type". A
        // repeated name keeps the last type.
        String effectListStr = tuning.getEffectModeList();

        if (!TextUtils.isEmpty(effectListStr)) {
            // The old list is cleared only when a new string arrives. An empty string leaves any
            // earlier parse in place, while the defaults are still returned.
            audioEffectMap.clear();

            try {
                JSONArray jsonArray = new JSONArray(effectListStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String name = jsonObject.getString("name");
                    int type = jsonObject.getInt("type");
                    audioEffectMap.put(name, type);
                }
                // Returns the live field, so a caller that edits it changes how setAudioEffect and
                // getAudioEffect behave.
                return audioEffectMap;
            } catch (JSONException e) {
                e.printStackTrace();
                // A partial parse is discarded so the map is either complete or empty.
                audioEffectMap.clear();
            }
        }

        PuremicLog.log("GlobalController", "GlobalController , getAudioEffectList size = " + audioEffectMap.size());
        // The defaults are returned but never copied into the cached map, so effect calls stay in
        // echo mode in this case.
        return defaultAudioEffects;
    }

    /**
     * 设置音效；音效列表为空时按回声值处理
     */
    public void setAudioEffect(int effect) {
        PuremicLog.log("GlobalController", "GlobalController , setAudioEffect effect = " + effect);
        if (hardMode)
            HardController.getInstance().setReverbMode(effect);
        else if (audioEffectMap.isEmpty())
            setEcho(effect);
        else if (audioEffectMap.containsValue(effect))
            tuning.setEnvironmentalSound(effect);

    }

    /**
     * 当前音效
     *
     * @return 不在音效列表中时返回 -1
     */
    public int getAudioEffect() {
        if (hardMode)
            return HardController.getInstance().getReverbMode();
        else if (audioEffectMap.isEmpty())
            return getEcho();
        else {
            int effect = tuning.getEnvironmentalSound();
            PuremicLog.log("GlobalController", "GlobalController , getAudioEffect effect = " + effect);

            // Maps an environmental sound that the parsed list does not contain to -1.
            return audioEffectMap.containsValue(effect) ? effect : -1;
        }
    }

    /**
     * 设置 Aef2 音调偏移，硬件模式下不处理
     */
    public void setAef2ToneOffset(int aef2ToneOffset) {
        if (hardMode)
            return;
        tuning.setAef2ToneOffset(aef2ToneOffset);
    }

    /**
     * @return Aef2 音调偏移，硬件模式下返回 0
     */
    public int getAef2ToneOffset() {
        return hardMode ? 0 : tuning.getAef2ToneOffset();
    }

    /**
     * 设置人声音量
     * <p>
     * 目前这部分音量值的范围是：从0到100，会按设备最大值换算成设备的范围
     *
     * @param volume 0~100
     */
    public void setMicVolume(int volume) {
        if (hardMode)
            HardController.getInstance().setMicVolume(volume);
        else {
            // Scales 0–100 to the device range and rounds, for example volume 50 with a maximum of
            // 15 gives 7.5, which rounds to 8. Values outside 0–100 are passed on scaled, not
            // clamped.
            tuning.setVolume(Math.round(volume * micVolumeMax / 100f));
            PuremicLog.log("GlobalController", "setMicVolume:" + volume);
        }
    }

    /**
     * 获取人声音量
     * <p>
     * 目前这部分音量值的范围是：从0到100
     *
     * @return 0~100
     */
    public int getMicVolume() {

        if (hardMode)
            return HardController.getInstance().getMicVolume();
        else if (micVolumeScale == 0)
            return 0;
        else {
            // Inverse of setMicVolume, so round trips can drift: device 8 of 15 gives 53.33, which
            // rounds to 53, not the 50 that was set.
            int volume = Math.round(tuning.getVolume() * 100f / micVolumeMax);
            PuremicLog.log("GlobalController", "getMicVolume:" + volume);
            return volume;
        }
    }


    /**
     * 设置回声调节
     * <p>
     * 目前这部分回声值的范围是：从0到100，会按设备最大值换算成设备的范围
     *
     * @param echoValue 0~100
     */
    public void setEcho(int echoValue) {
        if (hardMode)
            HardController.getInstance().setEcho(echoValue);
        else {
            // Same rounding as setMicVolume: echo 30 with a maximum of 7 gives 2.1, which rounds
            // to 2.
            tuning.setEcho(Math.round(echoValue * echoMaxValue / 100f));
            PuremicLog.log("GlobalController", "setEcho:" + echoValue);
        }
    }

    /**
     * 获取回声值
     * <p>
     * 目前这部分回声值的范围是：从0到100
     *
     * @return 0~100
     */
    public int getEcho() {
        if (hardMode)
            return HardController.getInstance().getEcho();
        else if (echoScale == 0)
            return 0;
        else {
            // Device 2 of 7 gives 28.57, which rounds to 29, so reading back after setEcho(30)
            // reports 29.
            int echo = Math.round(tuning.getEcho() * 100f / echoMaxValue);
            PuremicLog.log("GlobalController", "getEcho:" + echo);
            return echo;
        }
    }

    /**
     * 设置混响
     */
    public void setEnvironmentalSound(int mode) {
        if (hardMode)
            HardController.getInstance().setReverbMode(mode);
        else
            tuning.setEnvironmentalSound(mode);
    }

    /**
     * 获取混响
     */
    public int getEnvironmentalSound() {
        return hardMode ? HardController.getInstance().getReverbMode() : tuning.getEnvironmentalSound();
    }

    /**
     * 设置各种模式
     */
    public void setReverbMode(int effectMode) {
        if (hardMode)
            HardController.getInstance().setReverbMode(effectMode);
        else
            tuning.setReverbMode(effectMode);
    }

    /**
     * 获取各种模式
     */
    public int getReverbMode() {
        return hardMode ? HardController.getInstance().getReverbMode() : tuning.getReverbMode();

    }

    /**
     * 设置拔高（声音模式）
     */
    public void setVoiceMode(int voiceMode) {
        if (hardMode)
            return;
        tuning.setVoiceMode(voiceMode);
    }

    /**
     * 获取拔高（声音模式），硬件模式下返回 0
     */
    public int getVoiceMode() {
        return hardMode ? 0 : tuning.getVoiceMode();
    }

    /**
     * 硬件模式下交给 HardController 处理
     */
    public void addUsbDevice(UsbDevice usbDevice) {
        if (hardMode)
            HardController.getInstance().addUsbDevice(usbDevice);
        // Logged in both modes; outside hard mode the device is not used.
        PuremicLog.log("GlobalController", "HardEffect addUsbDevice:");
    }

    /**
     * 硬件模式下交给 HardController 处理
     */
    public void removeUsbDevice(UsbDevice usbDevice) {
        if (hardMode)
            HardController.getInstance().removeUsbDevice(usbDevice);
        PuremicLog.log("GlobalController", "HardEffect removeUsbDevice:");
    }

    /**
     * 硬件模式下交给 HardController 处理
     */
    public void switchKeyboard() {
        if (hardMode)
            HardController.getInstance().switchKeyboard();
        PuremicLog.log("GlobalController", "HardEffect switchKeyboard:");
    }


    /**
     * Global模式下音量加减的回调
     *
     * @param callbacks - 回调
     */
    public void setVolumeCallBack(IVolumeCallbacks callbacks) {
        PuremicLog.log("GlobalController", "GlobalController , setVolumeCallBack: " + callbacks.hashCode());
        if (hardMode)
            return;
        tuning.setVolumeCallback(callbacks);
    }

    /**
     * 监听dongle状态广播
     */
    private final BroadcastReceiver dongleStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without an action are skipped, even though the filter only matches the
            // dongle action.
            if (intent.getAction() == null)
                return;

            // A missing extra gives -1, which matches no case, as does any value above 4, so those
            // broadcasts notify nobody.
            int status = intent.getIntExtra("dongleStatus", -1);
            PuremicLog.log("GlobalController", "收到广播 ------> status: " + status);
            switch (status) {
                case 0:
                    // Each status invokes one method on every registered callback, in registration
                    // order, on the thread that dispatches the broadcast.
                    for (IMicStatus micStatus : micStatusCallbacks)
                        micStatus.onDeviceDisconnected();
                    break;
                case 1:
                    for (IMicStatus micStatus : micStatusCallbacks)
                        micStatus.onDeviceConnectedWithoutVerification();
                    break;
                case 2:
                    for (IMicStatus micStatus : micStatusCallbacks)
                        micStatus.onDeviceConnectedWithVerification();
                    break;
                case 3:
                    for (IMicStatus micStatus : micStatusCallbacks)
                        micStatus.onPowerOn();
                    break;
                case 4:
                    for (IMicStatus micStatus : micStatusCallbacks)
                        micStatus.onPowerOff();
                    break;
            }
        }
    };

}
