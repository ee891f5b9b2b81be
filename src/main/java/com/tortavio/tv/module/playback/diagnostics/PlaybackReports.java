/*
 * Tracks playback sessions and sends at most one JSON failure report per session. beginRecord
 * keeps one current "record" session per song, which other code looks up by song id and marks as
 * succeeded, cancelled or failed. fail() stamps the elapsed time, wraps the failure map with
 * device, network, account and song fields, and serializes it with Gson. A single background
 * thread then writes the payload to the local log in chunks and passes it to the Transport. The
 * default Transport posts to the song API, setTransport can replace it, and a null transport keeps
 * only the local log.
 */
package com.tortavio.tv.module.playback.diagnostics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.StringCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.utils.CBLogUtil;
import com.tortavio.tv.utils.device.NetworkUtils;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PlaybackReports {

    /**
     * One thread runs deliveries in the order they were submitted, so the log chunks of different
     * reports never interleave.
     */
    private static final ExecutorService UPLOAD = Executors.newSingleThreadExecutor();

    private static final int LOG_CHUNK_SIZE = 3000;

    /**
     * Read and replaced only inside the synchronized static methods, which guard it with the class
     * lock.
     */
    private static Session record;

    /**
     * volatile because fail() reads it from any thread. fail() captures the value at failure time,
     * so a later setTransport does not change reports already queued.
     */
    private static volatile Transport transport = payload ->
            upload(payload);

    private PlaybackReports() {
    }

    public static void setTransport(Transport value) {
        transport = value;
    }

    /**
     * A repeat call for the same song while its session is unfinished keeps that session and its
     * start time, so cost_ms counts from the first call. Otherwise the previous session is
     * cancelled, so a late fail() on it sends nothing. songtype 0 is marked "mp3" and every other
     * value "mv".
     */
    public static synchronized void beginRecord(SongItemData song) {
        if (song == null) {
            return;
        }
        if (record != null && record.matches(song.id) && !record.finished) {
            return;
        }
        if (record != null) {
            record.cancel();
        }
        record = new Session("record", song.id, "song");
        record.mvId(song.getMvId());
        record.quality(song.songtype == 0 ? "mp3" : "mv");
    }

    /**
     * Returns null when there is no session or it belongs to another song. A finished session is
     * still returned, and fail() on it then does nothing.
     */
    public static synchronized Session record(String songId) {
        return record != null && record.matches(songId) ? record : null;
    }

    public static synchronized Session currentRecord() {
        return record;
    }

    public static synchronized void cancelRecord() {
        if (record != null) {
            record.cancel();
        }
        record = null;
    }

    /**
     * Collected when the event is built on the thread that calls fail(), not when the session
     * starts.
     */
    private static Map<String, Object> device() {
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("device_model", Build.MODEL);
        device.put("os_version", Build.VERSION.RELEASE);
        device.put("firmware_version", Build.DISPLAY);
        device.put("ip", NetworkUtils.getIPAddress(true));
        device.put("network_type", networkType());
        return device;
    }

    /**
     * Gives "none" when there is no connectivity service or no connected active network. Types
     * other than the three listed, and any runtime error, give "unknown".
     */
    private static String networkType() {
        String type = "unknown";
        try {
            ConnectivityManager manager = (ConnectivityManager) TvApplication.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                return "none";
            }
            switch (network.getType()) {
                case ConnectivityManager.TYPE_ETHERNET:
                    type = "ethernet";
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    type = "mobile";
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    type = "wifi";
                    break;
                default:
                    type = "unknown";
                    break;
            }
            return type;
        } catch (RuntimeException e) {
            return type;
        }
    }

    private static void writeLocalLog(String sessionId, String payload) {
        // Example: a payload of 6500 chars is logged as part=0, 1 and 2 with 3000, 3000 and 500
        // chars. If char 2999 is a high surrogate, part 0 ends one char early and part 1 starts at
        // that char. An empty payload logs nothing.
        for (int start = 0, chunk = 0; start < payload.length(); chunk++) {
            int end = Math.min(payload.length(), start + LOG_CHUNK_SIZE);
            // Keep a surrogate pair within one chunk.
            if (end < payload.length() && Character.isHighSurrogate(payload.charAt(end - 1))) {
                end--;
            }
            CBLogUtil.d("PlaybackFailure " + sessionId + " part=" + chunk + " " + payload.substring(start, end));
            start = end;
        }
    }

    private static void upload(String payload) {
        // Sent without waiting for a result, and the response body is ignored. Failures are only
        // logged, and cancelled calls are not logged at all.
        API.getInstance().getSongApi().reportPlaybackFailure(payload, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
            }

            @Override
            public boolean onError(HttpCall httpCall, Exception exception, int id) {
                if (!httpCall.getmCall().isCanceled()) {
                    CBLogUtil.d("PlaybackFailure upload failed: " + exception);
                }
                return true;
            }
        });
    }

    /**
     * A failure in local logging does not stop the upload. Any exception from the transport is
     * logged here rather than escaping into the executor.
     */
    private static void deliver(String sessionId, String payload, Transport transport) {
        try {
            writeLocalLog(sessionId, payload);
        } catch (RuntimeException e) {
            Log.e("PlaybackFailure", "Local logging failed", e);
        }
        if (transport == null) {
            return;
        }
        try {
            transport.upload(payload);
        } catch (Exception e) {
            CBLogUtil.d("PlaybackFailure upload failed: " + e);
        }
    }

    /**
     * Called on the upload thread with the serialized event, and may throw any exception.
     */
    public interface Transport {
        void upload(String payload) throws Exception;
    }

    /**
     * One per playback attempt. id becomes the event's session_id. start uses elapsedRealtime, so
     * cost_ms is not affected by wall-clock changes. success, cancel and fail each set finished,
     * after which fail does nothing, so a session reports at most once.
     */
    public static final class Session {
        private final String id = UUID.randomUUID().toString();
        private final long start = SystemClock.elapsedRealtime();
        private final String scene;
        private final String mediaId;
        private final String mediaType;
        private volatile boolean finished;
        private String quality;
        private int mvId;

        public Session(String scene, String mediaId, String mediaType) {
            this.scene = scene;
            this.mediaId = mediaId;
            this.mediaType = mediaType;
        }

        /**
         * A session with a null mediaId never matches, so record(songId) cannot find it.
         */
        private boolean matches(String candidate) {
            return mediaId != null && mediaId.equals(candidate);
        }

        public synchronized void quality(String value) {
            quality = value;
        }

        /**
         * Values of zero or below are ignored, so an earlier valid id is kept, and mv_id is left
         * out if no valid id was ever set.
         */
        public synchronized void mvId(int value) {
            if (value > 0) {
                mvId = value;
            }
        }

        public synchronized boolean isAudio() {
            return "mp3".equals(quality);
        }

        public synchronized void success() {
            finished = true;
        }

        public synchronized void cancel() {
            finished = true;
        }

        /**
         * Changes the caller's map by adding cost_ms and, when absent, retry_count 0, then embeds
         * it as "failure". The event is built and serialized here on the caller's thread, so later
         * changes to the map do not reach the payload.
         */
        public synchronized void fail(Map<String, Object> failure) {
            if (finished) {
                return;
            }
            finished = true;
            failure.put("cost_ms", SystemClock.elapsedRealtime() - start);
            if (!failure.containsKey("retry_count")) {
                failure.put("retry_count", 0);
            }

            Map<String, Object> event = event(failure);
            String payload = new Gson().toJson(event);
            Transport upload = transport;
            UPLOAD.execute(() -> deliver(id, payload, upload));
        }

        /**
         * event_id is new for each event, while session_id stays the session's id. userid is "0"
         * when no one is logged in. song_id repeats media_id only for "song" sessions, and mv_id
         * is sent as a string.
         */
        private Map<String, Object> event(Map<String, Object> failure) {
            Map<String, Object> event = new LinkedHashMap<>();
            event.put("schema_version", 1);
            event.put("event_id", UUID.randomUUID().toString());
            event.put("session_id", id);
            event.put("event_time_ms", System.currentTimeMillis());
            event.put("scene", scene);
            event.put("device", device());

            Map<String, Object> account = new LinkedHashMap<>();
            account.put("userid", MemberManager.getInstance().isLogin()
                    ? String.valueOf(MemberManager.getInstance().getCurrentUser().accountId) : "0");
            event.put("account", account);

            Map<String, Object> song = new LinkedHashMap<>();
            song.put("media_id", mediaId);
            song.put("media_type", mediaType);
            if ("song".equals(mediaType)) {
                song.put("song_id", mediaId);
            }
            if (quality != null) {
                song.put("song_quality", quality);
            }
            if (mvId > 0) {
                song.put("mv_id", String.valueOf(mvId));
            }
            event.put("song", song);
            event.put("failure", failure);
            return event;
        }
    }
}
