/*
 * Implements the tuning operations by trying a content-provider backend first and a remote backend
 * second. Some operations fall back further, to direct gain control or a fixed default. The first
 * exception from the provider sets providerTuning to null, and from then on every call on this
 * instance goes straight to the remote backend. Volume and echo writes do not run on the caller's
 * thread: they are posted to one background handler thread shared by all instances. The volume
 * callback and the effect mode list come from the remote backend only.
 */
package com.garlelin.puremic.aidl.client.tuning;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.garlelin.puremic.aidl.client.control.Global.IVolumeCallbacks;
import com.garlelin.puremic.aidl.client.util.AudioGainControl;
import com.garlelin.puremic.aidl.client.util.PuremicLog;

/**
 * @Description 调音的实现类：优先使用ContentProvider，失败时使用远程服务。
 */

public class NormalTuning implements Tuning {

    // volume handler 的处理
    private static final HandlerThread volumeThread = new HandlerThread("Default:VolumeThread");
    /**
     * Shared by all instances. It runs the queued VolumeSetter and EchoSetter tasks one at a time,
     * in posting order.
     */
    private static Handler volumeHandler;

    static {
        // Started once when the class loads, so the looper exists before the handler is created on
        // it.
        volumeThread.start();
        volumeHandler = new Handler(volumeThread.getLooper());
    }

    private ProviderTuning providerTuning;
    private RemoteTuning remoteTuning;

    /**
     * 初始化调用
     * 初始化 两个工具类
     */
    public NormalTuning(Context context) {
        // ProviderTuning probes for its provider here, just once, and its availability does not
        // change afterwards.
        providerTuning = new ProviderTuning(context);
        remoteTuning = new RemoteTuning(context);
    }

    /**
     * 回声
     */
    @Override
    public int getEcho() {
        try {
            // Unlike most getters, this does not check isProviderAvailable. When the key-based
            // provider is missing, ProviderTuning answers through its type-based path, and the
            // remote backend is consulted only if that throws.
            if (providerTuning != null) {
                //用provider
                return providerTuning.getEcho();
            }
        } catch (Exception e) {
            // Any provider failure disables the provider for the rest of this instance's life.
            providerTuning = null;
        }

        try {
            //用AIDL
            return remoteTuning.getEcho();
        } catch (Exception e) {
            // Last resort when the remote call throws: the reverb output gain, read directly.
            return AudioGainControl.getReverbOutGain();
        }
    }

    /**
     * 获取环境音
     */
    @Override
    public int getEnvironmentalSound() {
        // The provider is used only when its key-based form is available; otherwise control falls
        // through to the remote backend, with 0 if that throws.
        try {
            if (providerTuning != null) {
                //TODO -1.用provider
                if (providerTuning.isProviderAvailable()) {
                    return providerTuning.getEnvironmentalSound();
                }
            }
        } catch (Exception e) {
            providerTuning = null;
        }

        try {
            //TODO -2.用AIDL
            return remoteTuning.getEnvironmentalSound();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 设置 变声模式
     */
    @Override
    public void setVoiceMode(int mode) {
        // Same order as the getters. The return after a provider write keeps the remote backend
        // from being written as well, and remote failures are ignored.
        try {
            if (providerTuning != null) {
                //用provider
                if (providerTuning.isProviderAvailable()) {
                    providerTuning.setVoiceMode(mode);
                    return;
                }
            }
        } catch (Exception e) {
            providerTuning = null;
        }

        try {
            //用AIDL
            remoteTuning.setVoiceMode(mode);
        } catch (Exception e) {
            //none
        }
    }

    /**
     * 设置音量回调
     */
    @Override
    public void setVolumeCallback(IVolumeCallbacks listener) {
        // listener must not be null, since its hash code is logged before the try block.
        // ProviderTuning has no callback support, so only the remote backend is told.
        PuremicLog.log("NormalTuning","setVolumeCallBack: "+listener.hashCode());
        try {
            if (remoteTuning != null) {
                remoteTuning.setVolumeCallback(listener);
            }
        } catch (Exception e) {
            //none
        }
    }

    /**
     * Same pattern as getEnvironmentalSound, with 0 when the remote call throws.
     */
    @Override
    public int getAef2ToneOffset() {
        try {
            if (providerTuning != null) {
                //用provider
                if (providerTuning.isProviderAvailable()) {
                    return providerTuning.getAef2ToneOffset();
                }
            }
        } catch (Exception e) {
            providerTuning = null;
        }

        try {
            //用AIDL
            return remoteTuning.getAef2ToneOffset();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setAef2ToneOffset(int value) {
        try {
            if (providerTuning != null) {
                //用provider
                if (providerTuning.isProviderAvailable()) {
                    providerTuning.setAef2ToneOffset(value);
                    return;
                }
            }
        } catch (Exception e) {
            providerTuning = null;
        }

        try {
            //用AIDL
            remoteTuning.setAef2ToneOffset(value);
        } catch (Exception e) {
            //none
        }
    }

    /**
     * 获取 变声模式
     */
    @Override
    public int getVoiceMode() {
        // Same pattern as getEnvironmentalSound.
        try {
            if (providerTuning != null) {
                //用provider
                if (providerTuning.isProviderAvailable()) {
                    return providerTuning.getVoiceMode();
                }
            }
        } catch (Exception e) {
            providerTuning = null;
        }

        try {
            //用AIDL
            return remoteTuning.getVoiceMode();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 设置环境音
     */
    @Override
    public void setEnvironmentalSound(int value) {
        try {
            if (providerTuning != null) {
                if (providerTuning.isProviderAvailable()) {
                    providerTuning.setEnvironmentalSound(value);
                    return;
                }
            }
        } catch (Exception e) {
            providerTuning = null;
        }

        try {
            //用AIDL
            remoteTuning.setEnvironmentalSound(value);
        } catch (Exception e) {
            //none
        }
    }

    /**
     * Same pattern as getEnvironmentalSound.
     */
    @Override
    public int getReverbMode() {
        try {
            if (providerTuning != null) {
                //用provider
                if (providerTuning.isProviderAvailable()) {
                    return providerTuning.getReverbMode();
                }
            }
        } catch (Exception e) {
            providerTuning = null;
        }

        try {
            //用AIDL
            return remoteTuning.getReverbMode();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void setReverbMode(int value) {
        try {
            if (providerTuning != null) {
                //用provider
                if (providerTuning.isProviderAvailable()) {
                    providerTuning.setReverbMode(value);
                    return;
                }
            }
        } catch (Exception e) {
            providerTuning = null;
        }

        try {
            //用AIDL
            remoteTuning.setReverbMode(value);
        } catch (Exception e) {
            //none
        }
    }

    /**
     * 获取最大声
     */
    @Override
    public int getVolumeMax() {
        try {
            // Like getEcho, there is no availability check; the final fallback is the microphone
            // gain maximum, read directly.
            if (providerTuning != null) {
                //用provider
                return providerTuning.getVolumeMax();
            }
        } catch (Exception e) {
            providerTuning = null;
        }

        try {
            //用AIDL
            return remoteTuning.getVolumeMax();
        } catch (Exception e) {
            return AudioGainControl.getUsbMicGainMax();
        }
    }

    /**
     * 设置回响
     */
    @Override
    public void setEcho(int echo) {
        // Returns at once; EchoSetter applies the value later on the volume thread.
        echoSetter.postEcho(echo);
    }

    /**
     * 获取声音大小
     */
    @Override
    public int getVolume() {
        try {
            // Same scheme as getVolumeMax; the final fallback reads the left microphone gain
            // directly.
            if (providerTuning != null) {
                //用provider
                return providerTuning.getVolume();
            }
        } catch (Exception e) {
            providerTuning = null;
        }

        try {
            //用AIDL
            return remoteTuning.getVolume();
        } catch (Exception e) {
            return AudioGainControl.getUsbMicGainLeft();
        }
    }

    /**
     * 设置当前声音大小
     */
    @Override
    public void setVolume(int volume) {
        // Returns at once; VolumeSetter applies the value later on the volume thread.
        volumeSetter.postVolume(volume);
    }

    @Override
    public boolean isSupportAdvanceEffect() {
        // Returns false when both backends fail, so callers then see advanced effects as
        // unsupported.
        try {
            if (providerTuning != null) {
                if (providerTuning.isProviderAvailable()) {
                    return providerTuning.isSupportAdvanceEffect();
                }
            }
        } catch (Exception e) {
            providerTuning = null;
        }

        try {
            //用AIDL
            return remoteTuning.isSupportAdvanceEffect();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Remote only, because ProviderTuning always returns null here; a null result also means the
     * remote call threw.
     */
    @Override
    public String getEffectModeList() {

        PuremicLog.log("NormalTuning", "getEffectModeList");
        if (remoteTuning != null) {
            try {
                return remoteTuning.getEffectModeList();

            } catch (Exception e) {
                PuremicLog.log("NormalTuning", "getEffectModeList error :: " + e);
            }
        }
        return null;
    }

    @Override
    public int getEchoMax() {
        try {
            // Same scheme as getEcho, ending with the reverb gain maximum read directly.
            if (providerTuning != null) {
                //用provider
                return providerTuning.getEchoMax();
            }
        } catch (Exception e) {
            providerTuning = null;
        }

        try {
            //用AIDL
            return remoteTuning.getEchoMax();
        } catch (Exception e) {
            return AudioGainControl.getReverbGainMax();
        }
    }

    /**
     * Same pattern as getEnvironmentalSound.
     */
    @Override
    public int getMicStatus() {
        try {
            if (providerTuning != null) {
                //用provider
                if (providerTuning.isProviderAvailable()) {
                    return providerTuning.getMicStatus();
                }
            }
        } catch (Exception e) {
            providerTuning = null;
        }

        try {
            //用AIDL
            return remoteTuning.getMicStatus();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A single reusable task: postEcho overwrites echo and posts the same object again. If two
     * posts are queued before either runs, both runs read the newer value, so setEcho(3) followed
     * quickly by setEcho(7) can apply 7 twice and never 3.
     */
    private class EchoSetter implements Runnable {
        private int echo;

        public void postEcho(int value) {
            echo = value;
            volumeHandler.post(this);
        }

        @Override
        public void run() {
            try {
                // The provider write is tried whenever providerTuning is set, whether or not it is
                // available, because ProviderTuning has its own type-based path for echo.
                if (providerTuning != null) {
                    providerTuning.setEcho(echo);
                } else {
                    try {
                        remoteTuning.setEcho(echo);
                    } catch (Exception e) {
                        AudioGainControl.setReverbOutGain(echo);
                    }
                }
            } catch (Exception e) {
                // A provider failure disables it, then the same remote-then-gain fallback as the
                // else branch is used.
                providerTuning = null;
                try {
                    remoteTuning.setEcho(echo);
                } catch (Exception e2) {
                    AudioGainControl.setReverbOutGain(echo);
                }
            }
        }
    }


    /**
     * Created during construction, before the constructor body runs, even though it is declared
     * below the methods.
     */
    private VolumeSetter volumeSetter = new VolumeSetter();
    private EchoSetter echoSetter = new EchoSetter();

    /**
     * Same single-task scheme as EchoSetter, with setUsbMicGain as the last resort.
     */
    private class VolumeSetter implements Runnable {
        private int volume;

        public void postVolume(int value) {
            volume = value;
            volumeHandler.post(this);
        }

        @Override
        public void run() {
            try {
                if (providerTuning != null) {
                    providerTuning.setVolume(volume);
                } else {
                    try {
                        remoteTuning.setVolume(volume);
                    } catch (Exception e) {
                        AudioGainControl.setUsbMicGain(volume);
                    }
                }
            } catch (Exception e) {
                providerTuning = null;
                try {
                    remoteTuning.setVolume(volume);
                } catch (Exception e2) {
                    AudioGainControl.setUsbMicGain(volume);
                }
            }
        }
    }

}
