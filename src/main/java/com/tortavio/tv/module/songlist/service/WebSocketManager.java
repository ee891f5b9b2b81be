/*
 * Owns a single WebSocket connection used for song-list sync. Incoming text frames, and binary
 * frames after gzip decompression, go to DataSyncHelper.onReceiveMessageArray, while outgoing
 * updates are sent gzip-compressed. Two timers run beside the connection. One is a main-looper
 * heartbeat started by startPing that sends pings every mPingFrequency seconds. The other is a
 * pong monitor started on open that checks every 30 seconds and reconnects to mWsuri when no pong
 * arrived in the last 30 seconds. mIsConnectingStarted blocks overlapping connects, and the
 * registered IWebSocketListener receives open and error callbacks.
 */
package com.tortavio.tv.module.songlist.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tortavio.http.okhttp.utils.NetWorkUtils;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.utils.TVUtility;

import io.crossbar.autobahn.websocket.WebSocketConnection;
import io.crossbar.autobahn.websocket.WebSocketConnectionHandler;
import io.crossbar.autobahn.websocket.exceptions.WebSocketException;
import io.crossbar.autobahn.websocket.types.WebSocketOptions;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WebSocketManager {
    private static WebSocketManager mInstance = new WebSocketManager();

    public static WebSocketManager getInsatance() {
        return mInstance;
    }

    /**
     * 状态监听器
     */
    public interface IWebSocketListener {
        /**
         * 链接开启
         */
        void open();

        /**
         * 链接失败
         */
        void  error(int code,String msg);
    }

    private static final String TAG = "WebSocketManager";
    private static final boolean DEBUG = true;
    /**
     * 与应用保持15秒的ping连接
     */
    public static final int HEART_PING_TIME = 15;
    /**
     * Seconds between heartbeat pings, set by startPing and read each time HeartRunnabler reposts
     * itself.
     */
    private int mPingFrequency;
    private WebSocketConnection mConnection = new WebSocketConnection();
    private IWebSocketListener mListener;

    private WebSocketManager() { }

    /**
     * The last URI given to connect, reused by the pong monitor when it reconnects.
     */
    private String mWsuri = "";

    public boolean isConnected() {
        return mConnection != null && mConnection.isConnected();
    }

    public void setListener(IWebSocketListener listener) {
        mListener = listener;
    }

    /**
     * True while the heartbeat is scheduled; connect and closePing reset it so a later startPing
     * can start a fresh heartbeat.
     */
    private boolean mIsPingStarted = false;
    /**
     * Set when a connect begins and cleared on open, on close, or on WebSocketException; while it
     * is set, further connect calls return at once.
     */
    private boolean mIsConnectingStarted = false;

    /**
     * 连接到WebSocket服务端
     */
    public void connect(String wsuri) throws Exception {
        if (isConnected()) {
            return;
        }

        if (mIsConnectingStarted) {
            return;
        }

        mWsuri = wsuri;
        mIsConnectingStarted = true;
        mIsPingStarted = false;

        log("connect wsuri is " + wsuri);

        try {

            // Any earlier connection is asked to close and dropped before the new one is created.
            if (mConnection != null) {
                mConnection.sendClose();
                mConnection = null;
                log("connect wsuri is init mConnection != null---");
            }

            mConnection = new WebSocketConnection();
            // Callbacks of a connection that was closed or replaced meanwhile leave the state alone.
            final WebSocketConnection connection = mConnection;
            final WebSocketOptions options = new WebSocketOptions();
            // 关闭库自带的自动ping，心跳由本类自行处理
            options.setAutoPingInterval(0);
            // With auto ping off and an effectively unlimited timeout, the library never drops the
            // link for missing pongs, so liveness is left to monitorPong.
            options.setAutoPingTimeout(Integer.MAX_VALUE);
            mConnection.setOptions(options);

            log("connect wsuri is init ok---");

            mConnection.connect(wsuri, new WebSocketConnectionHandler() {
                @Override
                public void onOpen() {
                    log("connect wsuri is onOpen");
                    // A connection that opens after being replaced is closed at once and leaves
                    // the shared state alone.
                    if (mConnection != connection) {
                        connection.sendClose();
                        return;
                    }
                    if (mListener != null) {
                        mListener.open();
                    }
                    mIsConnectingStarted = false;
                    monitorPong();
                }

                @Override
                public void onClose(int code, String reason) {
                    log("connect wsuri is onClose:" + code + " " + reason);
                    // When mConnection is already null, for example after close(), the close of
                    // that connection still runs the cleanup below.
                    if (mConnection != null && mConnection != connection) {
                        return;
                    }
                    // The listener hears about a close only when a reason text is present.
                    if (!TextUtils.isEmpty(reason)  &&   mListener != null) {
                        mListener.error(code, reason);
                    }
                    mIsConnectingStarted = false;
                    // Only the heartbeat stops here; the pong monitor keeps running and can
                    // reconnect later.
                    closePing();
                    mConnection = null;
                }

                @Override
                public void onMessage(String payload) {
                    log("connect wsuri is onTextMessage payload=" + payload);
                    if(!TextUtils.isEmpty(payload)) {
                        DataSyncHelper.onReceiveMessageArray(payload);
                    }
                }

                @Override
                public void onMessage(byte[] payload, boolean isBinary) {
                    log("connect wsuri is onBinaryMessage");
                    if(payload == null || payload.length <= 0) return;
                    // Binary payloads are taken as gzip data and decompressed into the same text
                    // path as text frames.
                    String message = TVUtility.decompressForGzip(payload);
                    log("connect wsuri is onBinaryMessage message : "+message);
                    if(!TextUtils.isEmpty(message)) {
                        DataSyncHelper.onReceiveMessageArray(message);
                    }
                }

                @Override public void onPong() {
                    super.onPong();
                    // This timestamp is what monitorPong compares against its 30-second limit.
                    lastReceivePongTime = System.currentTimeMillis();
                }

                @Override public void onPing() {
                    super.onPing();
                    log("connect wsuri onPing");
                }
            });
        } catch (WebSocketException e) {
            e.printStackTrace();
            mIsConnectingStarted = false;
            log("connect init WebSocketException:" + e.getMessage());
        }

    }

    /**
     * 由用户主动触发的断开连接动作
     */
    public void close() {
        // Stops both the heartbeat and the pong monitor before closing, so no reconnect is
        // scheduled afterwards.
        log("---closeByUser---------");
        closePing();
        stopMonitorPong();
        if (mConnection != null) {
            mConnection.sendClose();
            this.mConnection = null;
        }
    }

    /**
     * 解除当前对象与监听器的绑定
     */
    public void releaseListener() {
        mListener = null;
    }

    /**
     * 发送歌曲操作信息
     */
    public void sendUpdateMessage(String txt) {
        // Drops the message without reporting when disconnected or empty, and sends the
        // gzip-compressed bytes with the binary flag set.
        if(mConnection==null || !mConnection.isConnected()) return;

        if (TextUtils.isEmpty(txt)) return;
        log("---sendUpdateMessage--：" + txt);
        mConnection.sendMessage(TVUtility.compressForGzip(txt), true);
    }


    /**
     * 发送文本消息
     * @param txt
     */
    public void sendTextMessage(String txt){
        // Inserts a signature field before the last character, which is expected to be the closing
        // brace of a JSON object; for example {"a":1} becomes {"a":1,"signature":...}. An empty
        // string makes substring throw.
        String signedTxt = txt.substring(0, txt.length() - 1)+",\"signature\":\"secretkey\"}";

        if(mConnection!=null && mConnection.isConnected()){
            log("---sendTextMessage--txt:" + signedTxt);
            mConnection.sendMessage(signedTxt);
        }else{
            log("---sendTextMessage--socket is closed----");
            if(mListener != null) {
                mListener.error(-1,"socekt is closed");
            }
        }
    }


    /*
    * 进行心跳测试操作
    * */
    private void sendPing() {
        // A failed ping is only printed, while a missing or closed connection is reported to the
        // listener as error -1.
        if (mConnection != null && mConnection.isConnected()) {
            try {
                mConnection.sendPing();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mListener != null) {
                mListener.error(-1,"socekt is closed");
            }
        }
    }

    /**
     * 发送拒绝互动状态
     */

    public void sendRefuseInteract(boolean isrefuse) {

        // When disconnected it reports error -1; otherwise the whole state from WrapDataHelper
        // goes out through the compressed sendUpdateMessage path.
        if (!getInsatance().isConnected()) {

            if (mListener != null) {
                mListener.error(-1,"socekt is closed");
            }

            return;
        }
            String txt = WrapDataHelper.makeSyncWholeState(isrefuse);
            getInsatance().sendUpdateMessage(txt);

    }

    private ScheduledExecutorService mExecutor;
    private long lastReceivePongTime = 0;

    public void monitorPong() {
        // A new executor is created only when there is none or the old one was shut down, so
        // repeated opens do not stack monitors.
        if(mExecutor==null||mExecutor.isShutdown()){
            mExecutor = Executors.newSingleThreadScheduledExecutor();
            mExecutor.scheduleAtFixedRate(new Runnable() {
                @Override public void run() {
                    log("check pong lastReceivePongTime:" + lastReceivePongTime);
                    // The first check runs 30 seconds after the start, and lastReceivePongTime
                    // starts at 0. Without a pong, a check at 31 seconds sees more than 30000 ms
                    // passed and triggers a reconnect.
                    if (System.currentTimeMillis() - lastReceivePongTime > 30000) {
                        try {
                            // The timestamp is reset before the reconnect is scheduled, so the
                            // next check waits another full 30 seconds.
                            lastReceivePongTime = System.currentTimeMillis();
                            if (mWsuri != null && NetWorkUtils.IsNetWorkEnable(TvApplication.getInstance())) {
                                mHandler.post(new Runnable() {
                                    @Override public void run() {
                                        // Skips the reconnect if close() shut the monitor down
                                        // after this was posted; if the link is already up,
                                        // connect returns at once.
                                        if (mExecutor == null || mExecutor.isShutdown()) {
                                            return;
                                        }
                                        try {
                                            connect(mWsuri);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 30,30, TimeUnit.SECONDS);
        }

    }

    private void stopMonitorPong(){
        if(mExecutor!=null){
            mExecutor.shutdown();
        }
    }

    /**
     * Main-looper handler, so the heartbeat and the monitor-driven reconnects run on the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    protected HeartRunnabler mHeartRunnabler = new HeartRunnabler();

    /**
     * Sends a ping, then reposts itself after mPingFrequency seconds; the loop runs until
     * closePing removes it.
     */
    public class HeartRunnabler implements Runnable {

        @Override
        public void run() {
            sendPing();
            mHandler.postDelayed(mHeartRunnabler, mPingFrequency * 1000);
        }
    }

    /**
     * 开启心跳
     *
     * @param time 心跳的间隔时间（秒）
     */
    public void startPing(int time) {

        // Non-positive intervals are ignored. A call while the heartbeat is running only changes
        // the interval, which takes effect at the next repost.
        if (time <= 0) {
            return;
        }

        mPingFrequency = time;
        TvLog.v("ping","-----startPing------mIspingstarted----" + mIsPingStarted);
        if (!mIsPingStarted) {
            mIsPingStarted = true;
            mHandler.post(mHeartRunnabler);
        }
    }

    /**
     * 停止心跳
     */
    public void closePing() {
        mIsPingStarted = false;
        TvLog.v("ping","-----closePing------");
        // Removing the pending callback stops the self-reposting loop.
        mHandler.removeCallbacks(mHeartRunnabler);
    }

    private void log(final String text) {
        // DEBUG is a compile-time true, so every message reaches TvLog.
        if (!DEBUG)
            return;

        TvLog.v(TAG, text);
    }
}
