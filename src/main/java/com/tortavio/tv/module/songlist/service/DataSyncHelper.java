/*
 * Static entry point that turns app-side events into commands for SongSelectedUpdateService and
 * turns incoming socket text into EventBus events. Each update method builds an explicit Intent
 * carrying a COMMAND_* code under COMMAND_TYPE and any payload under CONNECT_EXTRA, then hands it
 * to ServiceUtils.startService. init checks WebSocketManager; when it is not connected, initNew
 * binds and starts the service, and once the binding delivers the service the connection sends
 * COMMAND_CONNECT, calls doForegroundThings and unbinds. onReceiveMessageArray goes the other way,
 * posting the raw text and a parsed sync event while the app is in the foreground.
 */
package com.tortavio.tv.module.songlist.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.MessageQueue;
import android.os.Parcelable;
import android.util.Log;

import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.demo.ui.activity.WsEvent;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.model.VolumeModel;
import com.tortavio.tv.module.songlist.model.WebSocketModel;
import com.tortavio.tv.utils.ServiceUtils;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DataSyncHelper {
    public static final String COMMAND_TYPE = "command_type";
    public static final String CONNECT_URI = "connect_uri";
    public static final String CONNECT_EXTRA = "command_extra";

    /**
     * Command codes carried under COMMAND_TYPE; each value is distinct, running from 1 to 11.
     */
    public static final int COMMAND_CONNECT = 0x01;
    public static final int COMMAND_CLOSE = 0x02;
    public static final int COMMAND_UPDATE_LIST = 0x03;
    public static final int COMMAND_SELECT_SONG = 0x04;
    public static final int COMMAND_VOLUME = 0x05;
    public static final int COMMAND_TRACK_SWITCH = 0x06;
    public static final int COMMAND_SOUND_EFFECTS = 0x07;
    public static final int COMMAND_PLAY_STATE = 0x08;
    public static final int COMMAND_REPLAY = 0x09;
    public static final int COMMAND_SYNC = 0x0a;
    public static final int COMMAND_UPDATE_ACCOUNT = 0x0b;

    /**
     * Does nothing while WebSocketManager reports a connection, so repeated calls don't bind and
     * start the service again.
     */
    public static void init() {
        if (!WebSocketManager.getInsatance().isConnected()) {
            initNew(TvApplication.getTVApplicationContext());
        }
    }

    public static void close() {
    }

    public static void updateList() {
        Context context = TvApplication.getTVApplicationContext();
        Intent intent = new Intent(context, SongSelectedUpdateService.class);
        intent.putExtra(COMMAND_TYPE, COMMAND_UPDATE_LIST);
        ServiceUtils.startService(context, intent);
    }

    /**
     * The cast selects the Parcelable overload of putExtra, so SongItemData must implement
     * Parcelable or this line throws ClassCastException.
     */
    public static void selectSong(SongItemData data) {
        Context context = TvApplication.getTVApplicationContext();
        Intent intent = new Intent(context, SongSelectedUpdateService.class);
        intent.putExtra(COMMAND_TYPE, COMMAND_SELECT_SONG);
        intent.putExtra(CONNECT_EXTRA, (Parcelable) data);
        ServiceUtils.startService(context, intent);
    }

    /**
     * The three levels are wrapped in one VolumeModel so they travel as a single Parcelable extra.
     */
    public static void updateVolume(int vocal, int musical, int mic) {
        Context context = TvApplication.getTVApplicationContext();
        Intent intent = new Intent(context, SongSelectedUpdateService.class);
        intent.putExtra(COMMAND_TYPE, COMMAND_VOLUME);
        intent.putExtra(CONNECT_EXTRA, (Parcelable) new VolumeModel(vocal, musical, mic));
        ServiceUtils.startService(context, intent);
    }

    public static void updateTrackSwitch(boolean isPlaying) {
        Context context = TvApplication.getTVApplicationContext();
        Intent intent = new Intent(context, SongSelectedUpdateService.class);
        intent.putExtra(COMMAND_TYPE, COMMAND_TRACK_SWITCH);
        // The payload type differs by command: a boolean here, an int for sound effects and play
        // state, yet all use the same CONNECT_EXTRA key.
        intent.putExtra(CONNECT_EXTRA, isPlaying);
        ServiceUtils.startService(context, intent);
    }

    public static void updateSoundEffects(int mode) {
        Context context = TvApplication.getTVApplicationContext();
        Intent intent = new Intent(context, SongSelectedUpdateService.class);
        intent.putExtra(COMMAND_TYPE, COMMAND_SOUND_EFFECTS);
        intent.putExtra(CONNECT_EXTRA, mode);
        ServiceUtils.startService(context, intent);
    }

    public static void updatePlayState(int state) {
        Context context = TvApplication.getTVApplicationContext();
        Intent intent = new Intent(context, SongSelectedUpdateService.class);
        intent.putExtra(COMMAND_TYPE, COMMAND_PLAY_STATE);
        intent.putExtra(CONNECT_EXTRA, state);
        ServiceUtils.startService(context, intent);
    }

    public static void updateReplay() {
        Context context = TvApplication.getTVApplicationContext();
        Intent intent = new Intent(context, SongSelectedUpdateService.class);
        intent.putExtra(COMMAND_TYPE, COMMAND_REPLAY);
        ServiceUtils.startService(context, intent);
    }

    public static void updateSync() {
        Context context = TvApplication.getTVApplicationContext();
        Intent intent = new Intent(context, SongSelectedUpdateService.class);
        intent.putExtra(COMMAND_TYPE, COMMAND_SYNC);
        ServiceUtils.startService(context, intent);
    }

    public static void updateAccount() {
        Context context = TvApplication.getTVApplicationContext();
        Intent intent = new Intent(context, SongSelectedUpdateService.class);
        intent.putExtra(COMMAND_TYPE, COMMAND_UPDATE_ACCOUNT);
        ServiceUtils.startService(context, intent);
    }

    /**
     * Messages are dropped while the app is not in the foreground. Otherwise the raw text is
     * posted first as a WsEvent, then parsed into WebSocketModel, and its type and body become a
     * sync event through WrapDataHelper. Malformed JSON, a body that is not a Map, or any other
     * exception is printed and swallowed, so a bad message never reaches the caller.
     */
    public static void onReceiveMessageArray(String s) {
        try {
            if (!TvApplication.getInstance().isForground()) return;
            EventBus.getDefault().post(new WsEvent(s));
            WebSocketModel msg = new Gson().fromJson(s, WebSocketModel.class);
            if (msg != null) {
                EventBus.getDefault().post(WrapDataHelper.parseSyncActionEvent(msg.getMsg_type(), (Map) msg.getMsg_body()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Run from the service connection once the service is obtained: sends COMMAND_CONNECT together
     * with a CONNECT_URI extra.
     */
    private static Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            Context context = TvApplication.getTVApplicationContext();
            Intent intent = new Intent(context, SongSelectedUpdateService.class);
            intent.putExtra(COMMAND_TYPE, COMMAND_CONNECT);
            intent.putExtra(CONNECT_URI, "");
            ServiceUtils.startService(context, intent);
        }
    };

    /**
     * Runs initRunnable when the thread's message queue goes idle; returning false makes Android
     * remove the handler after this single run.
     */
    private static MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            initRunnable.run();
            return false;
        }
    };

    /**
     * Bound in initNew. On connection it sends the connect command before doForegroundThings and
     * then unbinds itself, so the binding lasts only until the service instance has been obtained.
     */
    private static ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SongSelectedUpdateService.LocalBinder binder = (SongSelectedUpdateService.LocalBinder) service;
            SongSelectedUpdateService localservice = binder.getService();
            // A null service skips all three steps and leaves the binding in place.
            if (localservice != null) {
                initRunnable.run();
                localservice.doForegroundThings();
                TvApplication.getInstance().unbindService(this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Binds with BIND_IMPORTANT and also issues a start request with no command extra. The bind
     * result is only logged, so if binding fails, onServiceConnected never runs and the connect
     * command is never sent from this path.
     */
    public static void initNew(Context context) {
        Intent serviceIntent = new Intent(context, SongSelectedUpdateService.class);
        boolean rt = context.bindService(serviceIntent, connection, Context.BIND_IMPORTANT);
        ServiceUtils.startService(context, new Intent(context, SongSelectedUpdateService.class));
        Log.i("dataSync", "bind rt:" + rt);
    }
}
