package com.tortavio.tv.module.singing.widget;

import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.module.songlist.model.VolumeModel;

/**
 * The state of the singing screen, one per process. The player presenters keep it up to date and
 * WrapDataHelper sends it to the phone with Gson (websocket message type 9), so the field names
 * are the JSON keys the phone reads.
 *
 * <p>status: -2 and -1 no song active, 0 and 1 a song under control, 2 loading, 3 ended; 4 is
 * set by the player presenters. music: 1 accompaniment track, 0 original track. playSourceType:
 * 1 MP3, 2 MV, 3 HD MV. supportMV: -1 none, 1 plain song, 2 MV, 3 HD MV. Music and mic volume
 * and the effect are kept in the "sp_setting" preferences across songs and runs; the rest starts
 * again with each song (see reset()).
 */
public class RecordPlayerState {

    private static final String SP_SETTING = "sp_setting";
    private static final String KEY_MUSIC_VOLUME = "sp_key_music_volume";
    private static final String KEY_MIC_VOLUME = "sp_key_mic_volume";
    private static final String KEY_EFFECT = "sp_key_effect";
    private static final int DEFAULT_VOLUME = 80;

    private static RecordPlayerState sInstance;

    private int status = -1;
    private int music = 1;
    private boolean scoring = true;
    private boolean surpportScore;
    private boolean originalSurpportScore;
    private boolean canRecord;
    private byte supportMV = -1;
    private int playSourceType = 1;
    private boolean supportHighModel;
    private boolean highModel;
    private int seekTime;
    private int seekTrack;
    private boolean interaction;
    private VolumeModel sound;
    private int effect;
    /** Whether the volumes were read from saved settings rather than taken as defaults. */
    private transient boolean fromCache;
    /** Dialogs open over the singing screen. */
    private transient int dialogCount;

    public static synchronized RecordPlayerState getInsatance() {
        if (sInstance == null) {
            sInstance = new RecordPlayerState();
        }
        return sInstance;
    }

    private RecordPlayerState() {
        int musicVolume = SharedPreferenceUtil.getInt(SP_SETTING, KEY_MUSIC_VOLUME, -1);
        int micVolume = SharedPreferenceUtil.getInt(SP_SETTING, KEY_MIC_VOLUME, -1);
        fromCache = micVolume >= 0;
        sound = new VolumeModel(musicVolume >= 0 ? musicVolume : DEFAULT_VOLUME,
                micVolume >= 0 ? micVolume : DEFAULT_VOLUME, 0);
        effect = SharedPreferenceUtil.getInt(SP_SETTING, KEY_EFFECT, 0);
    }

    /**
     * Clears what belongs to the previous song. Volumes, effect and the scoring choice stay.
     */
    public void reset() {
        status = -1;
        music = 1;
        surpportScore = false;
        originalSurpportScore = false;
        canRecord = false;
        supportMV = -1;
        playSourceType = 1;
        supportHighModel = false;
        highModel = false;
        seekTime = 0;
        seekTrack = 0;
        interaction = false;
        sound.tone = 0;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public VolumeModel getSound() {
        return sound;
    }

    public void setMusicVolume(int volume) {
        sound.music_volumn = volume;
        SharedPreferenceUtil.saveInt(SP_SETTING, KEY_MUSIC_VOLUME, volume);
    }

    public void setMicVolume(int volume) {
        sound.mic_volumn = volume;
        SharedPreferenceUtil.saveInt(SP_SETTING, KEY_MIC_VOLUME, volume);
    }

    public void setTone(int tone) {
        sound.tone = tone;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
        SharedPreferenceUtil.saveInt(SP_SETTING, KEY_EFFECT, effect);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMusic() {
        return music;
    }

    public void setMusic(int music) {
        this.music = music;
    }

    public boolean isScoring() {
        return scoring;
    }

    public void setScoring(boolean scoring) {
        this.scoring = scoring;
    }

    public boolean isSurpportScore() {
        return surpportScore;
    }

    public void setSurpportScore(boolean surpportScore) {
        this.surpportScore = surpportScore;
    }

    public boolean isOriginalSurpportScore() {
        return originalSurpportScore;
    }

    public void setOriginalSurpportScore(boolean originalSurpportScore) {
        this.originalSurpportScore = originalSurpportScore;
    }

    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }

    public void setSupportMV(byte supportMV) {
        this.supportMV = supportMV;
    }

    public boolean isSupportMV() {
        return supportMV > 0;
    }

    public boolean isSupportHDMV() {
        return supportMV == 3;
    }

    public int getPlaySourceType() {
        return playSourceType;
    }

    public void setPlaySourceType(int playSourceType) {
        this.playSourceType = playSourceType;
    }

    public boolean isSupportHighModel() {
        return supportHighModel;
    }

    public void setSupportHighModel(boolean supportHighModel) {
        this.supportHighModel = supportHighModel;
    }

    public boolean isHighModel() {
        return highModel;
    }

    public void setHighModel(boolean highModel) {
        this.highModel = highModel;
    }

    /** Where singing started when the song was started from the middle, in ms; 0 from the start. */
    public int getSeekTime() {
        return seekTime;
    }

    /** The track playing when singing started from the middle: 0 the original (MP3) track. */
    public int getSeekTrack() {
        return seekTrack;
    }

    public void setInteraction(boolean interaction) {
        this.interaction = interaction;
    }

    public void addDialogCount() {
        addDialogCount(1);
    }

    public void addDialogCount(int count) {
        dialogCount += count;
    }

    public void decrementDialogCount() {
        decrementDialogCount(1);
    }

    public void decrementDialogCount(int count) {
        dialogCount = Math.max(0, dialogCount - count);
    }
}
