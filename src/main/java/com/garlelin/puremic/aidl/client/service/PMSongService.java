/*
 * Bridges the player's AIDL calls to the app: each binder method reads the static listener into a
 * local, answers a default when it is null, and otherwise forwards, turning SongInfo into JSON
 * strings on the way out and parsing RecInfo and SongInfo JSON on the way in. Signing depends only
 * on PrivateKey and works with no listener set. Both statics are read on every call, so setting or
 * clearing them takes effect at the next call.
 */
package com.garlelin.puremic.aidl.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.garlelin.puremic.IPMSongService;
import com.garlelin.puremic.aidl.client.entity.RecInfo;
import com.garlelin.puremic.aidl.client.entity.SongInfo;
import com.garlelin.puremic.aidl.client.listener.IPMSongServiceListener;
import com.garlelin.puremic.aidl.client.util.PuremicLog;
import com.garlelin.puremic.aidl.client.util.RsaSigner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service the Puremic player binds while it plays in Original or FlowUI mode. The controllers
 * hook the app in through the two static fields; without a listener every call answers false, 0
 * or null.
 */
public class PMSongService extends Service {
    /**
     * Static so controllers can set it without a service instance; sign reads it on each call.
     */
    public static String PrivateKey;
    public static IPMSongServiceListener pmSongServiceListener;

    /**
     * Binder calls can run on several threads, so each method copies pmSongServiceListener into a
     * local before checking it, and a listener cleared between the check and the call cannot cause
     * a NullPointerException.
     */
    private final IPMSongService.Stub binder = new IPMSongService.Stub() {
        @Override
        public String sign(String token) {
            // The player checks the app with the token signed by the app's key.
            return PrivateKey == null ? null : RsaSigner.sign(token, PrivateKey);
        }

        @Override
        public String getUrlBySongId(String songId) {
            IPMSongServiceListener l = pmSongServiceListener;
            return l == null ? null : l.getUrlBySongId(songId);
        }

        @Override
        public int getOrderSongCount() {
            IPMSongServiceListener l = pmSongServiceListener;
            return l == null ? 0 : l.getOrderSongCount();
        }

        @Override
        public String getOrderSongInfo(int index) {
            IPMSongServiceListener l = pmSongServiceListener;
            // A null SongInfo from the listener is passed back as null, not as an empty JSON
            // string.
            return l == null ? null : toJson(l.getOrderSongInfo(index));
        }

        @Override
        public String getOrderSongDetailInfo(int index) {
            IPMSongServiceListener l = pmSongServiceListener;
            return l == null ? null : toJson(l.getOrderSongDetailInfo(index));
        }

        @Override
        public boolean deleteOrderSong(int index) {
            IPMSongServiceListener l = pmSongServiceListener;
            return l != null && l.deleteOrderSong(index);
        }

        @Override
        public boolean topSong(int index) {
            IPMSongServiceListener l = pmSongServiceListener;
            return l != null && l.topSong(index);
        }

        @Override
        public boolean openSongDialog(int index) {
            IPMSongServiceListener l = pmSongServiceListener;
            return l != null && l.openSongDialog(index);
        }

        @Override
        public boolean saveRec(String recInfo) {
            IPMSongServiceListener l = pmSongServiceListener;
            // The recording JSON is parsed even when no listener is set; a null or malformed
            // string is logged by parseRec and the call answers false.
            RecInfo info = parseRec(recInfo);
            return l != null && info != null && l.saveRec(info);
        }

        @Override
        public boolean uploadRec(String recInfo) {
            IPMSongServiceListener l = pmSongServiceListener;
            RecInfo info = parseRec(recInfo);
            return l != null && info != null && l.uploadRec(info);
        }

        @Override
        public void setPlayingSongInfo(String songInfo) {
            IPMSongServiceListener l = pmSongServiceListener;
            if (l != null) {
                try {
                    // Parsing happens only when a listener is set; bad or null JSON is logged and
                    // the listener is not called.
                    l.setPlayingSongInfo(SongInfo.fromJson(new JSONObject(songInfo)));
                } catch (JSONException | NullPointerException e) {
                    PuremicLog.log("PMSongService", "bad song info: " + songInfo);
                }
            }
        }

        @Override
        public void onSaveRecordStatusChanged(int status) {
            IPMSongServiceListener l = pmSongServiceListener;
            if (l != null) {
                l.onSaveRecordStatusChanged(status);
            }
        }

        @Override
        public void onPlayStatusChanged(int status) {
            IPMSongServiceListener l = pmSongServiceListener;
            if (l != null) {
                l.onPlayStatusChanged(status);
            }
        }

        @Override
        public boolean onKey(boolean isUp, int keyCode) {
            IPMSongServiceListener l = pmSongServiceListener;
            return l != null && l.onKey(isUp, keyCode);
        }
    };

    private static String toJson(SongInfo info) {
        return info == null ? null : info.toJson().toString();
    }

    /**
     * Both parse errors and a null string end in the catch, so callers only need a null check on
     * the result.
     */
    private static RecInfo parseRec(String json) {
        try {
            return RecInfo.fromJson(new JSONObject(json));
        } catch (JSONException | NullPointerException e) {
            PuremicLog.log("PMSongService", "bad rec info: " + json);
            return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder, so all bound clients share the static key and
        // listener.
        return binder;
    }
}
