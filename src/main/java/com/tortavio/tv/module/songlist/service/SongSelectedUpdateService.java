package com.tortavio.tv.module.songlist.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.tortavio.http.okhttp.utils.NetWorkUtils;
import com.tortavio.tv.api.BaseAPI;
import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.utils.UuidUtils;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.Member;
import com.tortavio.tv.module.songlist.event.SyncActionEvent;
import com.tortavio.tv.module.songlist.helper.SongListHelper;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.model.VolumeModel;
import com.tortavio.tv.module.songlist.presenter.SongSelectedListPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the websocket link to the phone remote. DataSyncHelper sends it commands as Intents
 * (COMMAND_TYPE, payload under CONNECT_EXTRA) and it sends them to the phone as WrapDataHelper
 * messages. Messages from the phone reach the app through WebSocketManager and DataSyncHelper as
 * SyncActionEvent; this service answers a sync request, opens the singing screen for a song to
 * sing and applies the song list changes, whose new list then goes back to the phone. A lost or
 * failed connection is retried with a growing delay until the socket is open or closed on purpose.
 */
public class SongSelectedUpdateService extends Service
        implements WebSocketManager.IWebSocketListener {
    private static final String TAG = "SongSelectedUpdateService";
    private static final long RECONNECT_DELAY = 5000;
    private static final long RECONNECT_MAX_DELAY = 60000;

    private final IBinder mBinder = new LocalBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mReconnectDelay = RECONNECT_DELAY;
    private boolean mClosedOnPurpose;
    /** The address given with the connect command; empty means the one built from the account. */
    private String mConnectUri = "";
    /** tvid and token the socket was last opened with. */
    private String mAccountKey = "";

    /**
     * Hands the running service to a bound caller in the same process.
     */
    public class LocalBinder extends Binder {
        public SongSelectedUpdateService getService() {
            return SongSelectedUpdateService.this;
        }
    }

    private final Runnable mReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            if (mClosedOnPurpose || WebSocketManager.getInsatance().isConnected()) {
                return;
            }
            if (NetWorkUtils.IsNetWorkEnable(SongSelectedUpdateService.this)) {
                connect(mConnectUri);
            } else {
                scheduleReconnect();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        WebSocketManager.getInsatance().setListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart by the system comes without an Intent; it only reconnects.
        if (intent == null) {
            connect(mConnectUri);
        } else {
            handleCommand(intent);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mClosedOnPurpose = true;
        mHandler.removeCallbacks(mReconnectRunnable);
        EventBus.getDefault().unregister(this);
        WebSocketManager.getInsatance().releaseListener();
        WebSocketManager.getInsatance().close();
        super.onDestroy();
    }

    /**
     * Called by DataSyncHelper when the app comes to the front and binds: takes the socket
     * listener back and lets the next retry come without the grown delay.
     */
    public void doForegroundThings() {
        WebSocketManager.getInsatance().setListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mReconnectDelay = RECONNECT_DELAY;
    }

    private void handleCommand(Intent intent) {
        int command = intent.getIntExtra(DataSyncHelper.COMMAND_TYPE, 0);
        switch (command) {
            case DataSyncHelper.COMMAND_CONNECT:
                connect(intent.getStringExtra(DataSyncHelper.CONNECT_URI));
                break;
            case DataSyncHelper.COMMAND_CLOSE:
                close();
                break;
            case DataSyncHelper.COMMAND_UPDATE_LIST:
                sendList();
                break;
            case DataSyncHelper.COMMAND_SELECT_SONG: {
                SongItemData song = intent.getParcelableExtra(DataSyncHelper.CONNECT_EXTRA);
                if (song != null) {
                    send(WrapDataHelper.makeSelectSong(song));
                }
                break;
            }
            case DataSyncHelper.COMMAND_VOLUME: {
                VolumeModel volume = intent.getParcelableExtra(DataSyncHelper.CONNECT_EXTRA);
                if (volume != null) {
                    send(WrapDataHelper.makeVolume(volume));
                }
                break;
            }
            case DataSyncHelper.COMMAND_TRACK_SWITCH:
                send(WrapDataHelper.makeTrackSwitch(
                        intent.getBooleanExtra(DataSyncHelper.CONNECT_EXTRA, false)));
                break;
            case DataSyncHelper.COMMAND_SOUND_EFFECTS:
                send(WrapDataHelper.makeSoundEffects(
                        intent.getIntExtra(DataSyncHelper.CONNECT_EXTRA, 0)));
                break;
            case DataSyncHelper.COMMAND_PLAY_STATE:
                send(WrapDataHelper.makePlayState(
                        intent.getIntExtra(DataSyncHelper.CONNECT_EXTRA, 0)));
                break;
            case DataSyncHelper.COMMAND_REPLAY:
                send(WrapDataHelper.makeReplay());
                break;
            case DataSyncHelper.COMMAND_SYNC:
                send(WrapDataHelper.makeSyncWholeState());
                break;
            case DataSyncHelper.COMMAND_UPDATE_ACCOUNT:
                updateAccount();
                break;
            default:
                // DataSyncHelper.initNew starts the service without a command.
                break;
        }
    }

    /**
     * Opens the socket unless it is open or opening. uri empty or null: the address is built from
     * the device and the current account.
     */
    private void connect(String uri) {
        mClosedOnPurpose = false;
        mConnectUri = uri == null ? "" : uri;
        mHandler.removeCallbacks(mReconnectRunnable);
        if (WebSocketManager.getInsatance().isConnected()) {
            return;
        }
        String url = mConnectUri;
        if (TextUtils.isEmpty(url)) {
            mAccountKey = getAccountKey();
            url = buildUrl();
        }
        try {
            WebSocketManager.getInsatance().connect(url);
        } catch (Exception e) {
            TvLog.e(TAG, "connect failed: " + e);
        }
        // Checks back later; the check does nothing once the socket is open.
        scheduleReconnect();
    }

    private void close() {
        mClosedOnPurpose = true;
        mHandler.removeCallbacks(mReconnectRunnable);
        WebSocketManager.getInsatance().close();
    }

    private void scheduleReconnect() {
        if (mClosedOnPurpose) {
            return;
        }
        mHandler.removeCallbacks(mReconnectRunnable);
        mHandler.postDelayed(mReconnectRunnable, mReconnectDelay);
        mReconnectDelay = Math.min(mReconnectDelay * 2, RECONNECT_MAX_DELAY);
    }

    /**
     * The server knows the account only from the socket address, so a new login or a logout
     * reopens the socket (open() then sends the account); otherwise the account is just sent.
     */
    private void updateAccount() {
        if (WebSocketManager.getInsatance().isConnected() && TextUtils.isEmpty(mConnectUri)
                && !getAccountKey().equals(mAccountKey)) {
            WebSocketManager.getInsatance().close();
            connect(mConnectUri);
        } else {
            send(WrapDataHelper.makeUpdateAccount(MemberManager.getInstance().getCurrentUser()));
        }
    }

    /**
     * BaseAPI.WEBSOCKET_URL filled with the device id, the account id and token ("" when nobody
     * is logged in) and 1 or 0 for MV playback.
     */
    private String buildUrl() {
        String tvid = "";
        String token = "";
        MemberManager memberManager = MemberManager.getInstance();
        if (memberManager.isLogin()) {
            Member member = memberManager.getCurrentUser();
            tvid = String.valueOf(member.getAccountId());
            token = member.getToken();
        }
        return String.format(BaseAPI.getWebsocketUrl(), Uri.encode(UuidUtils.getUniquePsuedoID()),
                Uri.encode(tvid), Uri.encode(token), GlobalConfig.isPlayMV() ? 1 : 0);
    }

    private String getAccountKey() {
        MemberManager memberManager = MemberManager.getInstance();
        if (!memberManager.isLogin()) {
            return "";
        }
        Member member = memberManager.getCurrentUser();
        return member.getAccountId() + ":" + member.getToken();
    }

    private void send(String message) {
        WebSocketManager.getInsatance().sendUpdateMessage(message);
    }

    private void sendList() {
        send(WrapDataHelper.makeUpdateList(SongSelectedDataManager.getInsatance().getAllData()));
    }

    /** The song list, the singing state and the account, as a newly joined phone needs them. */
    private void sendAll() {
        sendList();
        send(WrapDataHelper.makeSyncWholeState());
        send(WrapDataHelper.makeUpdateAccount(MemberManager.getInstance().getCurrentUser()));
    }

    @Override
    public void open() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.removeCallbacks(mReconnectRunnable);
                mReconnectDelay = RECONNECT_DELAY;
                // The account changed while the socket was opening: reopen with the new one.
                if (TextUtils.isEmpty(mConnectUri) && !getAccountKey().equals(mAccountKey)) {
                    WebSocketManager.getInsatance().close();
                    connect(mConnectUri);
                    return;
                }
                WebSocketManager.getInsatance().startPing(WebSocketManager.HEART_PING_TIME);
                sendAll();
            }
        });
    }

    @Override
    public void error(int code, String msg) {
        TvLog.e(TAG, "socket error " + code + ": " + msg);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                scheduleReconnect();
            }
        });
    }

    /**
     * Actions from the phone: a sync request is answered with the whole state; a song to sing
     * opens the singing screen; songs selected, moved to the top or deleted there, or a whole new
     * list, are applied to the selected list.
     */
    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SyncActionEvent event) {
        if (event == null) {
            return;
        }
        SongSelectedDataManager manager = SongSelectedDataManager.getInsatance();
        switch (event.type) {
            case WrapDataHelper.TYPE_SYNC_REQUEST:
                sendAll();
                break;
            case WrapDataHelper.TYPE_SING_SONG: {
                // An open singing screen sings it itself (RecordPresenter); otherwise it opens here.
                Activity top = TvApplication.getInstance().getTopActivity();
                if (event.object instanceof SongItemData && top instanceof BaseActivity
                        && !SongSelectedListPresenter.isSinging()) {
                    SongListHelper.jumpSing((BaseActivity) top, (SongItemData) event.object, -1);
                }
                break;
            }
            case WrapDataHelper.TYPE_SELECT_SONG:
                if (event.object instanceof SongItemData) {
                    manager.addASong((SongItemData) event.object);
                }
                break;
            case WrapDataHelper.TYPE_TOP_SONG:
                if (event.object instanceof SongItemData) {
                    manager.topSong((SongItemData) event.object);
                }
                break;
            case WrapDataHelper.TYPE_DEL_SONG:
                if (event.object instanceof SongItemData) {
                    manager.delASong((SongItemData) event.object);
                }
                break;
            case WrapDataHelper.TYPE_UPDATE_LIST:
                if (event.object instanceof List) {
                    // sync() does not send the list back to the phone it came from.
                    manager.sync((List<SongItemData>) event.object);
                }
                break;
            default:
                break;
        }
    }
}
