/*
 * Binds to a remote recording service, receives raw audio blocks through a registered callback,
 * resamples each block with JniUtil and hands the result to every registered transfer listener.
 * Construction starts the bind, and onServiceConnected initialises the resampler. Incoming blocks
 * are posted to a main-looper handler, so listeners are always invoked on the main thread. The
 * source format is read lazily from the service and cached, while the target format comes from
 * setAudioParams. A typical order is construct, setAudioParams, registerCallback, start, then stop
 * and release.
 */
package com.garlelin.puremic.aidl.client.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.garlelin.puremic.aidl.client.listener.IRecordTransfer;
import com.garlelin.puremic.aidl.client.record.AudioParams;
import com.garlelin.puremic.aidl.client.util.JniUtil;
import com.garlelin.puremic.aidl.client.util.PuremicLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garlelin.volume.IRecordService;
import garlelin.volume.RecordCallback;

/**
 * @Description 录音的远程服务的连接
 * 1.保存需要的参数
 * 2.初始化jni的重采样
 * 3.给jni返回的音频数据 进行重采样处理
 * 4.最终分发给其他的 客户端 使用
 */

public class RecordTransferService {

    private static final String TAG = "RecordTransferService";

    /**
     * Set while a bind request is in flight, so repeated getService calls do not issue duplicate
     * bindService calls. It is cleared on connect, on disconnect or when a bind is refused.
     */
    private boolean mBindingService = false;
    /**
     * True between a successful start() and stop(). onServiceConnected uses it to register the
     * audio callback again after the service reconnects.
     */
    private boolean mRecording = false;
    /**
     * Result of the last bindService call that actually ran; attempts skipped by the in-flight
     * guard leave it unchanged.
     */
    private boolean isBind = false;
    private Context mContext;
    /**
     * Target format for listeners, set by setAudioParams. No audio is delivered until all three of
     * its fields differ from -1.
     */
    private AudioParams audioParams;
    /**
     * Source format reported by the service. A -1 field means it has not been fetched yet, and the
     * getters fill it in on their first successful call.
     */
    private AudioParams audioSourceParams = new AudioParams();

    // 远程服务连接到的接口
    private IRecordService iRecordService;

    /**
     * Listeners in registration order; a listener added twice receives each block twice.
     */
    private List<IRecordTransfer> callbacks = new ArrayList<>();

    /**
     * Return codes of start() and stop().
     */
    public interface RecordServiceConstant {
        int SUCCESS = 0;
        int FAIL = -1;
    }

    /**
     * TODO 录音服务的连接器
     */
    private ServiceConnection iRecordConnection = new ServiceConnection() {
        // Runs on the main thread when the bind completes, as Android delivers ServiceConnection
        // callbacks there.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PuremicLog.log(TAG, "IRecordService onServiceConnected");
            iRecordService = IRecordService.Stub.asInterface(service);
            //连接上服务之后，初始化Jni  就是重采样库
            JniUtil.init();
            mBindingService = false;
            // mRecording is only true after a start() that already registered, so this covers a
            // reconnect after the service went away; a first start() registers the callback
            // itself.
            if (mRecording) {
                try {
                    iRecordService.registerCallback(mCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBindingService = false;
            // Cleared so that the next getService call triggers a fresh bind.
            iRecordService = null;
            PuremicLog.log(TAG, "IRecordService disconnected");
        }
    };

    /**
     * TODO 回调方法
     * */
    private RecordCallback.Listener mCallback=new RecordCallback.Listener() {
        // Called by the service for each captured block. It only forwards the bytes to the
        // main-thread handler, so no processing runs on the caller's thread.
        @Override
        public void read(byte[] audioData) {//返回音频数据

            //handler 没 就返回
            if(handler == null){
                return;
            }

            //拿到数据之后 发送handler
            Message message=new Message();
            // what 1 is the only message kind the handler acts on.
            message.what=1;
            message.obj=audioData;
            handler.sendMessage(message);

        }


    };

    /**
     * TODO 音频 数据处理
     * */
    private Handler handler=new Handler(Looper.getMainLooper()){
        // Each block is resampled separately for every listener, from the cached source format to
        // audioParams, so the resampler runs once per listener per block. Listeners get nothing
        // while any audioParams field is -1.
        @Override
        public void dispatchMessage(Message msg) {
            if(msg.what==1) {

                /**
                 * TODO 拿到数据 之后
                 * */
                byte[] audioData = (byte[]) msg.obj;
                //分发数据

                PuremicLog.log(TAG," 分发数据" + " ------> "+audioData.length);
                // The source getters are called here on the main thread, where getService never
                // sleeps. Until the service answers, they return the defaults 2, 2 and 48000.
                for (IRecordTransfer iRecordTransfer : callbacks) {

                    // TODO  如果重采样 哪边需要的 重采样数据 != -1 即修改过
                    if (audioParams.channelCount != -1 && audioParams.bitDepth != -1
                            && audioParams.sampleRate != -1) {

                        //TODO 重采样处理
                        //先拿到通道数
                        int channel = getChannelCount();
                        //拿到 bitDepth 位深
                        int width = getBitDepth();

                        /**
                         * TODO 原始数据的数据长度 / 通道数 / 位深  = Jni重采样的参数的length
                         * */
                        int length = audioData.length / channel / width;
                        /**
                         * TODO 对读取回来的数据 进行重采样的返回值
                         * 参数1 原始数据
                         * 参数2 输出缓冲区
                         * 参数3 原始采样率
                         * 参数4 需要的采样率
                         * 参数5 数据长度
                         * 参数6 音频通道数
                         * */
                        //输出缓冲区为原始数据长度的2倍
                        byte[] resampledData = new byte[audioData.length * 2];

                        // length is in frames. For a 3840-byte block of 2-channel, 2-byte audio it
                        // is 3840 / 2 / 2 = 960. The result is treated as a frame count in the
                        // target format: with 1 channel and 2 bytes, a result of 480 copies 480 *
                        // 1 * 2 = 960 bytes from a buffer twice the input size.
                        int result = JniUtil.resample(audioData, resampledData,getSampleRate(),
                                (int) audioParams.sampleRate,
                                length,
                                audioParams.channelCount);

                        //返回值 * 通道数 * 位深  = 分发数据的长度
                        iRecordTransfer.read(Arrays.copyOf(resampledData, result * audioParams.channelCount * audioParams.bitDepth));

                    }
                }

            }
        }
    };

    /**
     * Binding starts immediately, but the service is only usable once onServiceConnected has run
     * on the main thread, so calls made right after construction may find no service.
     */
    public RecordTransferService(Context context) {
        this.mContext = context;
        startBindService();
    }

    /**
     * If there is no connection yet, this starts a bind, waits one second when not on the main
     * thread, and returns whatever the field holds then, which may still be null.
     */
    private IRecordService getService() {
        IRecordService service = iRecordService;
        if (service == null) {
            startBindService();
            // Sleeping here would block delivery of onServiceConnected, which runs on this same
            // thread, so the wait could never succeed.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return null;
            }
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            service = iRecordService;
        }

        return service;
    }

    /**
     * TODO 绑定录音的服务。 之后会回调到onServiceConnected中
     */
    private void startBindService() {
        // A bind already in flight is not repeated.
        if (mBindingService) {
            return;
        }
        mBindingService = true;

        //绑定服务
        Intent intent = new Intent("com.garlelin.karaoke.record.service");
        intent.setPackage("com.garlelin.tuning");
        isBind = mContext.bindService(intent, iRecordConnection, Context.BIND_AUTO_CREATE);
        // A refused bind clears the flag so that a later call can retry.
        if (!isBind) {
            mBindingService = false;
        }
    }

    /**
     * Returns the cached source bit depth in bytes per sample, otherwise asks the service. If the
     * service is unreachable or the call throws, 2 is returned without caching, so the next call
     * tries again.
     */
    public int getBitDepth() {
        if (audioSourceParams.bitDepth != -1) {
            return audioSourceParams.bitDepth;
        }
        int result = 2;
        IRecordService service = getService();
        if (service != null) {
            try {
                result = audioSourceParams.bitDepth = service.getBitDepth();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Same caching scheme as getBitDepth, with 2 channels as the uncached default.
     */
    public int getChannelCount() {
        if (audioSourceParams.channelCount != -1) {
            return audioSourceParams.channelCount;
        }
        int result = 2;
        IRecordService service = getService();
        if (service != null) {
            try {
                result = audioSourceParams.channelCount = service.getChannelCount();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Same caching scheme, with 48000 as the uncached default; the service value is stored in the
     * cache field and cast to int on return.
     */
    public int getSampleRate() {
        if (audioSourceParams.sampleRate != -1) {
            return (int) audioSourceParams.sampleRate;
        }
        int result = 48000;
        IRecordService service = getService();
        if (service != null) {
            try {
                result = (int) (audioSourceParams.sampleRate = service.getSampleRate());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public boolean isBindSuccess() {
        return isBind;
    }

    /**
     * TODO 注册回调。把接口传递进来
     * */
    public void registerCallback(IRecordTransfer callback) {
        callbacks.add(callback);
    }

    /**
     * Unregisters the audio callback first, while the binder is still held, then unbinds and drops
     * the context.
     */
    public void release() {
        if (iRecordService != null) {
            try {
                iRecordService.unregisterCallback(mCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mContext.unbindService(iRecordConnection);
        mContext = null;
    }

    /**
     * TODO 设置分发时需要的音频参数
     * */
    public void setAudioParams(AudioParams params) {
        this.audioParams = params;
    }

    /**
     * TODO 录音启动
     * 返回0 代表服务可用。然后开始回调方法mCallback
     * */
    public int start() {
        PuremicLog.log(TAG, "record transfer ------> start");
        // On the main thread this is null unless already connected, so start() then reports FAIL
        // and only begins a bind; a later call can succeed.
        IRecordService service = getService();

        if (service != null) {
            try {
                //注册监听，服务通过mCallback的read方法返回音频数据
                service.registerCallback(mCallback);
                // Set only after registration succeeds, so a reconnect registers again only a
                // callback that had been registered before.
                mRecording = true;
            } catch (RemoteException e) {
                e.printStackTrace();
                return RecordServiceConstant.FAIL;
            }
            // FAIL is returned when the service is null or registerCallback throws.
            return RecordServiceConstant.SUCCESS;
        }

        return RecordServiceConstant.FAIL;
    }

    public int stop() {
        PuremicLog.log(TAG, "record transfer ------> stop");
        // Cleared before the service is contacted, so a connection that completes later does not
        // register the callback again.
        mRecording = false;
        IRecordService service = getService();

        if (service != null) {
            try {
                //取消监听停止录音
                service.unregisterCallback(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // SUCCESS only means the service was reachable, even if unregisterCallback threw.
            return RecordServiceConstant.SUCCESS;
        }

        return RecordServiceConstant.FAIL;
    }

    public void unRegisterCallback(IRecordTransfer callback) {
        // Removes only the first occurrence of a listener that was added more than once.
        callbacks.remove(callback);
    }
}
