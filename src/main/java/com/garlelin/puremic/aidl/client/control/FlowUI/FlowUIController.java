/*
 * Keeps one process-wide flow-UI controller that connects the remote player to an app listener.
 * init puts the private key and a song-service callback adapter into PMSongService's static
 * fields, creates the ControlService and starts the TcpServer. The server's read listener passes
 * mic buffers to the app listener. startPlayer launches the player in FlowUI mode and binds the
 * control service, so init must run before it. deinit unbinds, clears the static fields and stops
 * the server.
 */
package com.garlelin.puremic.aidl.client.control.FlowUI;

import android.content.Context;

import com.garlelin.puremic.aidl.client.control.BaseController;
import com.garlelin.puremic.aidl.client.entity.RecInfo;
import com.garlelin.puremic.aidl.client.entity.SongInfo;
import com.garlelin.puremic.aidl.client.exception.PuremicPlayerException;
import com.garlelin.puremic.aidl.client.listener.IFlowUIControllerListener;
import com.garlelin.puremic.aidl.client.listener.IPMSongServiceListener;
import com.garlelin.puremic.aidl.client.service.PMSongService;
import com.garlelin.puremic.aidl.client.util.PlayerMode;
import com.garlelin.puremic.aidl.client.util.PuremicPlayerUtil;

import garlelin.tcp.TcpServer;

public class FlowUIController extends BaseController {
    private static FlowUIController instance;
    private IFlowUIControllerListener listener;
    private ControlService controlService;

    /**
     * Constants for callers to compare against; this class does not read them.
     */
    public static final int PLAY_STATUS_ERROR = -1;
    public static final int PLAY_STATUS_READY = 0;
    public static final int PLAY_STATUS_STOP = 1;
    public static final int PLAY_STATUS_PLAY = 2;   // playing
    public static final int PLAY_STATUS_PAUSE = 3;

    public static final int VOLUME_TYPE_MUSIC = 1;
    public static final int VOLUME_TYPE_MIC = 2;
    public static final int VOLUME_TYPE_ECHO = 3;
    public static final int VOLUME_TYPE_KEY = 4;

    public static final int VOCAL_OFF = 0;  // off
    public static final int VOCAL_ON = 1;  // on

    protected FlowUIController(Context context, String privateKey) {
        super(context, privateKey, "FlowUIController");
    }

    public static synchronized FlowUIController createInstance(Context context, String privateKey) {
        if (instance == null) {
            // Unlike AudioController, stores the context as passed. Later calls ignore their
            // arguments.
            instance = new FlowUIController(context, privateKey);
        }
        return instance;
    }

    public static FlowUIController getInstance() {
        if (instance == null) {
            throw new PuremicPlayerException("please create instance first");
        }
        return instance;
    }

    /**
     * The result reflects only the player start. Binding is asynchronous, so control calls right
     * afterwards may wait or return defaults.
     */
    public boolean startPlayer() {
        boolean res = PuremicPlayerUtil.startPlayer(this.context, PlayerMode.FlowUI, null);
        this.controlService.bindPmService();
        return res;
    }

    public void setFlowUIControllerListener(IFlowUIControllerListener listener) {
        this.listener = listener;
    }

    @Override
    public void init() {
        // These fields are static, so PMSongService sees only the most recently initialised
        // controller's key and callbacks.
        PMSongService.PrivateKey = this.privateKey;
        PMSongService.pmSongServiceListener = this.songServiceListener;
        this.controlService = new ControlService(this.context);
        // The read listener is set before the server starts, so reads arriving once it runs find
        // the forwarder in place.
        TcpServer.getInstance().setReadListener(this.bufferListener);
        TcpServer.getInstance().startServer();
    }

    @Override
    public void deinit() {
        // unbindPmService is only valid after a bind, so deinit expects startPlayer or a control
        // call to have bound first.
        this.controlService.unbindPmService();
        this.controlService = null;
        instance = null;
        this.context = null;
        this.privateKey = null;
        PMSongService.PrivateKey = null;
        PMSongService.pmSongServiceListener = null;
        this.listener = null;
        TcpServer.getInstance().setReadListener(null);
        TcpServer.getInstance().stopServer();
    }

    public ControlService getControlService() {
        return this.controlService;
    }

    private TcpServer.ReadListener bufferListener = new TcpServer.ReadListener() {

        @Override
        public void onRead(byte[] buffer, int offset, int len) {
            // Reads the field once so a concurrent deinit that nulls listener cannot cause a null
            // dereference between the check and the call.
            IFlowUIControllerListener current = listener;
            if (current != null) {
                current.onAcceptMicBuffer(buffer, offset, len);
            }
        }
    };

    /**
     * Adapter that PMSongService calls. Order-song, key, URL and status callbacks go to the app
     * listener, with false, 0 or null when none is set. The rest return fixed values or do
     * nothing.
     */
    private IPMSongServiceListener songServiceListener = new IPMSongServiceListener() {
        @Override
        public boolean saveRec(RecInfo recInfo) {
            return false;
        }

        @Override
        public boolean uploadRec(RecInfo recInfo) {
            return false;
        }

        @Override
        public String getUrlBySongId(String songId) {
            if (listener != null) {
                return listener.getUrlBySongId(songId);
            }
            return null;
        }

        @Override
        public int getOrderSongCount() {
            if (listener != null) {
                return listener.getOrderSongCount();
            } else {
                return 0;
            }

        }

        @Override
        public SongInfo getOrderSongInfo(int index) {
            // Always null, unlike getOrderSongDetailInfo, which forwards.
            return null;
        }

        @Override
        public SongInfo getOrderSongDetailInfo(int index) {
            if (listener != null) {
                return listener.getOrderSongDetailInfo(index);
            }
            return null;
        }

        @Override
        public boolean deleteOrderSong(int orderId) {
            if (listener != null) {
                return listener.deleteOrderSong(orderId);
            }
            return false;
        }

        @Override
        public boolean topSong(int orderId) {
            return false;
        }

        @Override
        public boolean openSongDialog(int orderId) {
            return false;
        }

        @Override
        public void onSaveRecordStatusChanged(int status) {
            if (listener != null) {
                listener.onSaveRecordStatusChanged(status);
            }
        }

        @Override
        public void onPlayStatusChanged(int status) {
            if (listener != null) {
                listener.onPlayStatusChanged(status);
            }
        }

        @Override
        public void setPlayingSongInfo(SongInfo songInfo) {

        }

        @Override
        public boolean onKey(boolean isUp, int keyCode) {
            // With no listener the key is reported as not handled.
            if (listener != null) {
                return listener.onKey(isUp, keyCode);
            }
            return false;
        }
    };
}
