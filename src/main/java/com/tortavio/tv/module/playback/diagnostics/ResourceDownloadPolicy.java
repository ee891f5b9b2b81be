/*
 * Connects resource downloads to CDN failover and to failure reporting. One shared CdnFailover
 * rewrites URLs for all downloads. retryWithNextCdn asks PlaybackFailure whether an error
 * justifies switching hosts and passes in the configured CDN list. report attaches a
 * resource_download failure to the song's session.
 */
package com.tortavio.tv.module.playback.diagnostics;

import com.tortavio.tv.config.ConfigManager;
import com.tortavio.tv.config.model.ConfigModel;
import com.tortavio.tv.module.songlist.service.SongDownloadInfo;

import java.util.Map;

public final class ResourceDownloadPolicy {
    /**
     * Shared by all downloads and threads; CdnFailover locks its own methods.
     */
    private static final CdnFailover ROUTES = new CdnFailover();

    private ResourceDownloadPolicy() {
    }

    public static String resolve(String url) {
        return ROUTES.resolve(url);
    }

    /**
     * requestUrl is the original URL and attempt.url the one actually fetched, so the route moves
     * on only when its current host failed. With no config the CDN list is null, and a host's
     * first failure creates no route.
     */
    public static boolean retryWithNextCdn(String requestUrl, DownloadAttempt attempt, Throwable throwable) {
        if (!PlaybackFailure.shouldSwitchCdn(attempt.httpStatus, throwable)) {
            return false;
        }
        ConfigModel config = ConfigManager.getInsatance().getConfigFile();
        return ROUTES.onFailure(requestUrl, attempt.url, config == null ? null : config.getCdn());
    }

    public static void report(SongDownloadInfo task, DownloadAttempt attempt, Throwable throwable) {
        // Uses the session captured when the attempt was created, so the report still goes to that
        // song after the current record changes. It falls back to the record for parentId, and
        // nothing is reported when neither exists.
        PlaybackReports.Session session = attempt.session == null
                ? PlaybackReports.record(task.parentId) : attempt.session;
        if (session == null) {
            return;
        }
        Map<String, Object> failure = PlaybackFailure.error("resource_download", throwable);
        PlaybackFailure.resource(failure, resourceType(task.fileType), attempt.url);
        // A status of zero or below is left out, which also keeps any http_status that error found
        // in the cause chain.
        if (attempt.httpStatus > 0) {
            failure.put("http_status", attempt.httpStatus);
        }
        failure.put("retry_count", attempt.retryCount);
        session.fail(failure);
    }

    /**
     * Any file type not listed is reported as "unknown".
     */
    private static String resourceType(int fileType) {
        switch (fileType) {
            case 10002:
                return "music";
            case 10004:
                return "zrce";
            case 10001:
                return "mp3";
            case 10003:
            case 10005:
                return "melp";
            default:
                return "unknown";
        }
    }

    /**
     * Only session is set here, and it may be null. url, httpStatus and retryCount start at null
     * or 0, and report uses whatever values they hold at that moment.
     */
    public static final class DownloadAttempt {
        public final PlaybackReports.Session session;
        public String url;
        public volatile int httpStatus;
        public int retryCount;

        public DownloadAttempt(String songId) {
            session = PlaybackReports.record(songId);
        }
    }
}
