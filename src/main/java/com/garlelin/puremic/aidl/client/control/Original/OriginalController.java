/*
 * Starts the player in original mode and connects a static song-service hook to an app-supplied
 * IOriginalControllerListener, behind a process-wide singleton. init publishes the private key and
 * the songServiceListener adapter into static fields of PMSongService. The adapter forwards each
 * callback to whatever listener is set at call time and returns false, 0 or null when none is set.
 * deinit clears those static fields, the listener and the singleton itself, so a later
 * createInstance builds a new controller.
 */
package com.garlelin.puremic.aidl.client.control.Original;

import android.content.Context;

import com.garlelin.puremic.aidl.client.control.BaseController;
import com.garlelin.puremic.aidl.client.entity.RecInfo;
import com.garlelin.puremic.aidl.client.entity.ScoreViewButton;
import com.garlelin.puremic.aidl.client.entity.SongInfo;
import com.garlelin.puremic.aidl.client.listener.IOriginalControllerListener;
import com.garlelin.puremic.aidl.client.listener.IPMSongServiceListener;
import com.garlelin.puremic.aidl.client.service.PMSongService;
import com.garlelin.puremic.aidl.client.util.PlayerMode;
import com.garlelin.puremic.aidl.client.util.PuremicPlayerUtil;

public class OriginalController extends BaseController {
    private static OriginalController instance;
    private IOriginalControllerListener listener;

    /**
     * Later calls return the existing controller and ignore their arguments until deinit clears
     * it.
     */
    public static synchronized OriginalController createInstance(Context context, String privateKey) {
        if (instance == null) {
            instance = new OriginalController(context, privateKey);
        }
        return instance;
    }

    /**
     * Throws a plain RuntimeException before createInstance or after deinit.
     */
    public static OriginalController getInstance() {
        if (instance == null) {
            throw new RuntimeException("please creat instance first");
        }
        return instance;
    }

    protected OriginalController(Context context, String privateKey) {
        super(context, privateKey, "OriginalController");
    }

    @Override
    public void init() {
        // Both targets are static, so they are shared across the process and the most recent init
        // wins.
        PMSongService.PrivateKey = privateKey;
        PMSongService.pmSongServiceListener = songServiceListener;
    }

    @Override
    public void deinit() {
        // After deinit this object keeps a null context and privateKey. getInstance throws until
        // createInstance runs again.
        instance = null;
        context = null;
        privateKey = null;
        PMSongService.PrivateKey = null;
        PMSongService.pmSongServiceListener = null;
        listener = null;
    }

    /**
     * Can be set before or after init, because the adapter reads this field on every callback.
     * Passing null makes each forwarded call return its default.
     */
    public void setOriginalControllerListener(IOriginalControllerListener listener) {
        this.listener = listener;
    }

    /**
     * Always requests PlayerMode.Original and returns PuremicPlayerUtil's result unchanged.
     */
    public boolean startPlayer(ScoreViewButton scoreViewButton) {
        final PlayerMode playerMode = PlayerMode.Original;
        return PuremicPlayerUtil.startPlayer(context, playerMode, scoreViewButton);
    }

    /**
     * Built with each controller, so it already exists when init hands it to PMSongService. It
     * holds no state of its own and reads listener on every call.
     */
    private IPMSongServiceListener songServiceListener = new IPMSongServiceListener() {
        @Override
        public boolean deleteOrderSong(int index) {
            boolean re = false;
            if (listener != null) {
                re = listener.deleteOrderSong(index);
            }
            return re;
        }

        @Override
        public int getOrderSongCount() {
            int re = 0;
            if (listener != null) {
                re = listener.getOrderSongCount();
            }
            return re;
        }

        @Override
        public SongInfo getOrderSongDetailInfo(int index) {
            SongInfo re = null;
            if (listener != null) {
                re = listener.getOrderSongDetailInfo(index);
            }
            return re;
        }

        @Override
        public SongInfo getOrderSongInfo(int index) {
            SongInfo re = null;
            if (listener != null) {
                re = listener.getOrderSongInfo(index);
            }
            return re;
        }

        @Override
        public String getUrlBySongId(String songId) {
            String re = null;
            if (listener != null) {
                re = listener.getUrlBySongId(songId);
            }
            return re;
        }

        // Returns false for every key without consulting the listener.
        @Override
        public boolean onKey(boolean isDown, int keyCode) {
            return false;
        }

        // Play and save-record status changes stop here and never reach the listener.
        @Override
        public void onPlayStatusChanged(int status) {

        }

        @Override
        public void onSaveRecordStatusChanged(int status) {

        }

        @Override
        public boolean openSongDialog(int index) {
            boolean re = false;
            if (listener != null) {
                re = listener.openSongDialog(index);
            }
            return re;
        }

        @Override
        public boolean saveRec(RecInfo recInfo) {
            boolean re = false;
            if (listener != null) {
                re = listener.saveRec(recInfo);
            }
            return re;
        }

        @Override
        public void setPlayingSongInfo(SongInfo songInfo) {
            if (listener != null) {
                listener.setPlayingSongInfo(songInfo);
            }
        }

        @Override
        public boolean topSong(int index) {
            boolean re = false;
            if (listener != null) {
                re = listener.topSong(index);
            }
            return re;
        }

        @Override
        public boolean uploadRec(RecInfo recInfo) {
            boolean re = false;
            if (listener != null) {
                re = listener.uploadRec(recInfo);
            }
            return re;
        }
    };
}
