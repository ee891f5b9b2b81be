/*
 * Holds one lazily created, process-wide manager that owns the shared playback engine and hands it
 * out. getTortavioPlayer builds a TortavioPlayerImpl over an ExoPlayerImpl on first use and
 * registers it with PlayerAutoCtrl, and on every call it re-registers the engine with
 * GlobalPlayerManager; getMediaPlayer wraps that same engine in a PlayerCtrlImpl. Playlist and
 * current-work state live in PlayerData: setPlayList and setCurrentUserWork write it, and
 * setCurrentUserWork then passes the playlist provider to the engine. release destroys the engine
 * and clears both player fields and PlayerData, so the next getter call builds a fresh engine.
 */
package com.tortavio.tv.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tortavio.tv.app.models.UserWork;
import com.tortavio.tv.module.player.ExoPlayerImpl;
import com.tortavio.tv.module.player.PlayerLog;
import com.tortavio.tv.module.player.contract.Contract;
import com.tortavio.tv.module.player.contract.IMediaPlayer;
import com.tortavio.tv.module.player.contract.impl.TortavioPlayerImpl;
import com.tortavio.tv.module.player.model.PlayState;
import com.tortavio.tv.module.player.model.PlayerData;
import com.tortavio.tv.module.player.widget.AudioFocusManager;
import com.tortavio.tv.module.player.widget.GlobalPlayerManager;
import com.tortavio.tv.module.player.widget.PlayerAutoCtrl;
import com.tortavio.tv.module.player.widget.PlayerCtrlImpl;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

/**
 * 全局播放管理者
 */

public class PlayerManager {
    private static final String TAG = "PlayerManager: ";
	
    /**
     * These values are stored in mPlayingListType by setPlayList to record where the playlist came
     * from; the field starts at 1, so before any setPlayList call getPlayingListType reports
     * PLAYING_TOP_LIST.
     */
    public static final int PLAYING_TOP_LIST = 1;
    public static final int PLAYING_WORK_LIST = 2;
    
    private static boolean isDebug = false;

    /**
     * Direction values for switching tracks: +1 moves to the next track and -1 to the previous
     * one.
     */
    public static final int SWITCH_MUSIC_DIRECTION_NEXT = 1;
    public static final int SWITCH_MUSIC_DIRECTION_PRE = -1;

    private IMediaPlayer mMediaPlayer;
    private Contract.TortavioPlayer mTortavioPlayer;
    /**
     * The bus is created once with the singleton and release never touches it, so subscriptions
     * outlive destroying and re-creating the engine.
     */
    private final PublishSubject<PlayState> mPlayerBus = PublishSubject.create();
    private static boolean sUsingSystem = false;

    private int mPlayingListType = 1;

    /**
     * Initialization-on-demand holder: the JVM creates INST once, on the first getInstance call,
     * and class initialization makes this thread-safe without explicit locking.
     */
    private static class LazyHolder {
        private static final PlayerManager INST = new PlayerManager();
    }

    public static PlayerManager getInstance() {
        return LazyHolder.INST;
    }

    private PlayerManager() {
    }

    /**
     * 获取播放器，此处不释放
     */
    @Deprecated
    public IMediaPlayer getMediaPlayer() {
    	PlayerLog.d(TAG, "getMediaPlayer");
        if (mMediaPlayer == null) {
            // Wrapping getTortavioPlayer() means the first call here also creates and registers the
            // shared TortavioPlayer, so both fields refer to one underlying player.
            mMediaPlayer = new PlayerCtrlImpl(getTortavioPlayer(), "ExoPlayerImpl");
        }
        return mMediaPlayer;
    }

    /**
     * The field is read into a local, and a new engine is created and passed to
     * PlayerAutoCtrl.init only when none exists. The GlobalPlayerManager update runs on every
     * call, even when the engine already existed.
     */
    public Contract.TortavioPlayer getTortavioPlayer() {
    	PlayerLog.d(TAG, "getTortavioPlayer");
        Contract.TortavioPlayer tortavioPlayer = mTortavioPlayer;
        if (mTortavioPlayer == null) {
            tortavioPlayer = createTortavioPlayer();
            PlayerAutoCtrl.init(tortavioPlayer);
        }
        GlobalPlayerManager.getInst().updateTortavioPlayer(tortavioPlayer);
        mTortavioPlayer = tortavioPlayer;
        
        return mTortavioPlayer;
    }

    public Contract.TortavioPlayer createTortavioPlayer() {
    	PlayerLog.d(TAG, "createTortavioPlayer");
        return new TortavioPlayerImpl(new ExoPlayerImpl());
    }

    /**
     * Does nothing when no engine exists. Otherwise it destroys the engine first, then drops both
     * references so isAvaliable turns false and the next getter builds a new engine, then releases
     * audio focus and wipes the playlist data.
     */
    public void release() {
        if (mTortavioPlayer != null) {
            mTortavioPlayer.destroy();
            mTortavioPlayer = null;
            mMediaPlayer = null;
            AudioFocusManager.release(false);

            PlayerData.getInstance().clear();
        }
    }

    public boolean isAvaliable() {
        return mTortavioPlayer != null;
    }
    
    /**
     * Compares the workIds of the previously current work and the new one; a null on either side
     * counts as a different work. Example: old id 7 and new id 7 move the provider cursor forward
     * and pass the provider with false; new id 9 passes it with true and leaves the cursor alone.
     * Calling getTortavioPlayer here creates the engine if none exists.
     */
    public void setCurrentUserWork(UserWork userWork) {
    	PlayerLog.d(TAG, "setCurrentUserWork");
        boolean isPlayingOldWork = false;
        UserWork oldUserWork = PlayerManager.getCurrentUserWork();
        if (oldUserWork != null && userWork != null) {
            if (oldUserWork.getWorkId() == userWork.getWorkId()) {
                isPlayingOldWork = true;
            }
        }
        PlayerData.getInstance().setCurrentPlayUserWork(userWork);
        Contract.PlayListProvider playListProvider = PlayerData.getInstance().getPlayListProvider();
        Contract.TortavioPlayer tortavioPlayer = PlayerManager.getInstance().getTortavioPlayer();

        if (!isPlayingOldWork) {//是否是之前正在播放的歌曲?
            tortavioPlayer.updatePlayListProvider(playListProvider, true);
        } else {//是否需要上移指针游标?
            playListProvider.forward();
            tortavioPlayer.updatePlayListProvider(playListProvider, false);
        }
    }

    public PublishSubject<PlayState> getPlayerBus() {
        return mPlayerBus;
    }

    /**
     * Stores the list and start position in PlayerData and records the list kind; nothing reaches
     * the engine until setCurrentUserWork runs.
     */
    public static void setPlayList(List<UserWork> playList, int whichList, int position) {
        PlayerData.getInstance().setPlayList(playList, position);
        PlayerManager.getInstance().mPlayingListType = whichList;
    }

    public static int getPlayingListType() {
        return PlayerManager.getInstance().mPlayingListType;
    }

    public static UserWork getCurrentUserWork() {
        return PlayerData.getInstance().getCurrentPlayUserWork();
    }

    public static int getCurrentUserWorkIndex() {
        return PlayerData.getInstance().getPlayListProvider().getCurrentIndex();
    }

    /**
     * Reads mMediaPlayer directly instead of calling getMediaPlayer, so it returns false without
     * creating an engine when none was built or after release.
     */
    public static boolean isPlaying() {
        boolean result = false;
        IMediaPlayer mediaPlayer = PlayerManager.getInstance().mMediaPlayer;
        if (mediaPlayer != null) {
            result = mediaPlayer.isPlaying();
        }
        return result;
    }

    private DebugHandler debugHandler = new DebugHandler();

    /**
     * Bound to the main looper, so posted debug messages are handled on the UI thread whatever
     * thread sends them.
     */
    private static class DebugHandler extends Handler {
        private DebugHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DEBUG_SAVE_LOG) {
                String msgStr = (String) msg.obj;
            }
        }
    }

    private static final int DEBUG_SAVE_LOG = 0;
    private static final int DEBUG_CLEAR_LOG = 1;
    public static void debugLog(String info) {
    }
    /**
     * Posts only while isDebug is true, and appends the device brand and model to the text.
     */
    public static void debugLogSync(String info) {
        if (isDebug) {
            getInstance().debugHandler.obtainMessage(DEBUG_SAVE_LOG, info + " | Brand : " + Build.BRAND + " | Model : " + Build.MODEL).sendToTarget();
        }
    }

    /**
     * 清空log
     */
    public static void clearLog() {
        getInstance().debugHandler.obtainMessage(DEBUG_CLEAR_LOG).sendToTarget();
    }
}
