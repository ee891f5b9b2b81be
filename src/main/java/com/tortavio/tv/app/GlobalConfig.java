package com.tortavio.tv.app;

import android.content.Context;
import android.net.Uri;
import android.speech.SpeechRecognizer;

import com.tortavio.tv.api.BaseAPI;
import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.common.utils.UuidUtils;
import com.tortavio.tv.config.ConfigManager;
import com.tortavio.tv.config.model.ConfigModel;

import java.io.File;

/**
 * App-wide settings and the folders the app keeps its files in. The folders lie under the app's
 * external files folder (its internal files folder where there is none).
 */
public class GlobalConfig {

    /** 2 selects the release hosts, any other value the test hosts. */
    public static final int ENV_RELEASE = 2;

    public static final String IMG_CACHE_DIR = getTvFolder() + "/imgcache";
    public static final String BG_CACHE_DIR = getTvFolder() + "/bgcache";
    public static final String VIDEO_CACHE_DIR = getTvFolder() + "/videocache";
    public static final String ZRC_CACHE_DIR = getTvFolder() + "/zrccache";
    public static final String COLLECT_LOG_DIR = getTvFolder() + "/collectlog";

    /**
     * The folders of song files, recordings and downloads.
     */
    public static class DirExConfig {
        public static final String SONG_CACHE_DIR = getTvFolder() + "/songcache";
        public static final String SONG_CACHE_TEMP_DIR = getTvFolder() + "/songcache_temp";
        public static final String SONG_CACHE_MPS_PREVIEW_DIR = getTvFolder() + "/songpreview";
        public static final String SONG_AUDIO_DIR = getTvFolder() + "/audio/";
        public static final String APK_CACHE_DIR = getTvFolder() + "/apk";
    }

    public static String getTvFolder() {
        Context context = TvApplication.getTVApplicationContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    private static final String SP_SETTING = "sp_setting";

    /** The page a phone opens to order songs on this TV. */
    public static String getQrcodePhone() {
        return BaseAPI.getShareHost() + "/html/phoneOrder/index.html?tvid=" + UuidUtils.getUniquePsuedoID();
    }

    /** The feedback page, told who asks and from which device and app version. */
    public static String getFeedBackQrCode(String accountId, String deviceId, String channelId, String model,
                                           String release, String versionName) {
        return Uri.parse(BaseAPI.getShareHost() + "/html/feedback/index.html").buildUpon()
                .appendQueryParameter("account_id", accountId)
                .appendQueryParameter("device_id", deviceId)
                .appendQueryParameter("channel_id", channelId)
                .appendQueryParameter("model", model)
                .appendQueryParameter("release", release)
                .appendQueryParameter("version", versionName)
                .build().toString();
    }

    /** The VIP service page that the server's config names; empty before the config arrives. */
    public static String getVipServiceQrUrl() {
        ConfigModel config = ConfigManager.getInsatanceNoGet().getConfigFile();
        return config == null || config.getServiceQrCode() == null ? "" : config.getServiceQrCode();
    }

    public static boolean isPlayHDMV() {
        return SharedPreferenceUtil.getBoolean(SP_SETTING, "sp_key_hd_mv", false);
    }

    public static void setPlayHDMV(boolean playHDMV) {
        SharedPreferenceUtil.saveBoolean(SP_SETTING, "sp_key_hd_mv", playHDMV);
    }

    private static volatile boolean onlinePolicy;

    /**
     * Whether songs play from their urls instead of the song cache, for this process: set when
     * the cache folder cannot take files. Off at start.
     */
    public static boolean isOnlinePolicy() {
        return onlinePolicy;
    }

    public static void setOnlinePolicy(boolean online) {
        onlinePolicy = online;
    }

    /** Whether songs play as MV rather than MP3; on by default. */
    public static boolean isPlayMV() {
        return SharedPreferenceUtil.getBoolean(SP_SETTING, "sp_key_mv", true);
    }

    public static void setPlayMV(boolean playMV) {
        SharedPreferenceUtil.saveBoolean(SP_SETTING, "sp_key_mv", playMV);
    }

    /** Whether players draw video on a SurfaceView rather than a TextureView; off by default. */
    public static boolean isSelectSurfaceView() {
        return SharedPreferenceUtil.getBoolean(SP_SETTING, "sp_key_surface_view", false);
    }

    /** Whether audio is decoded in software (extension renderers first); follows Cfg.isSoftDecodeAudio. */
    public static boolean isSofDecodeAudio() {
        return com.tortavio.tvplayer.Cfg.isSoftDecodeAudio;
    }

    /** 1 when songs play as MV, 0 as MP3. */
    public static int getPlayType() {
        return isPlayMV() ? 1 : 0;
    }

    /** Whether the system offers speech recognition (its own voice assistant). */
    public static boolean isHasVoiceAssistant() {
        return SpeechRecognizer.isRecognitionAvailable(TvApplication.getTVApplicationContext());
    }

    /** Whether the channel is one of the DalsaRia partner channels. */
    public static boolean isDalsaRiaChannel() {
        switch (Channel.getChannelId()) {
            case Channel.DALSARIA_ID:
            case Channel.DALSARIA_BAOFENG_ID:
            case Channel.DALSARIA_KONKA_ID:
            case Channel.DALSARIA_GEHUA_ID:
            case Channel.DALSARIA_SICHUAN_ID:
            case Channel.DALSARIA_GOME_ID:
            case Channel.DALSARIA_XGIMI_ID:
            case Channel.DALSARIA_JMGO_ID:
            case Channel.DALSARIA_PPTV_ID:
            case Channel.DALSARIA_SONY_ID:
            case Channel.DALSARIA_BAIDU_ID:
                return true;
            default:
                return false;
        }
    }

    /** Whether the HD MV can be played: the HD setting is on and the user is a paying member. */
    public static boolean isCanPlayHDMV() {
        return isPlayHDMV() && com.tortavio.tv.module.account.manager.MemberManager.getInstance().isPayMember();
    }

    /** Whether the singer's voice is recorded at all: the device needs a microphone. */
    public static boolean isNeedRecord() {
        return TvApplication.getTVApplicationContext().getPackageManager()
                .hasSystemFeature(android.content.pm.PackageManager.FEATURE_MICROPHONE);
    }

    /** Whether the channel only plays songs online (no song cache, no saved works); none does here. */
    public static boolean isOnlyOnlineByChannel() {
        return false;
    }

    /** Whether membership is bought on the partner's platform (the DalsaRia channels). */
    public static boolean isSubscribeToThird() {
        return isDalsaRiaChannel();
    }

    /** 1 when the elder mode home (MainOldActivity) is on, 0 for the normal home. */
    public static int getElderModeNew() {
        return SharedPreferenceUtil.getInt(SP_SETTING, "sp_key_elder_mode", 0);
    }

    /** Index of the next background video of the singing screen (BgVideoCacheManager). */
    public static int bgIndex;

    public static int getEnv() {
        return ENV_RELEASE;
    }
}
