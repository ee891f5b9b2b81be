package com.tortavio.tvplayer.track;

import com.tortavio.songstudio.recording.scoring.ScoringType;
import com.tortavio.tvplayer.ApolloTrack;
import com.tortavio.tvplayer.Cfg;
import com.tortavio.tvplayer.ICBAudioTrack;
import com.tortavio.tvplayer.LSTrack;
import com.tortavio.tvplayer.haixin.HxTrack;

/**
 * The singing screen's handle on the audio track of the current record type (Cfg.recordType):
 * the mic hardware's track (LS, Apollo, Hisense, XGIMI), the app's own mixing track, or, when
 * nothing is recorded, a silent one. Every call goes to the track of the type set at that moment.
 */
public class CBAudioTrackHelper {
    private static final CBAudioTrackHelper INSTANCE = new CBAudioTrackHelper();

    public static CBAudioTrackHelper get() {
        return INSTANCE;
    }

    private CBAudioTrackHelper() {
    }

    /** The track of the current record type. */
    public ICBAudioTrack getTrack() {
        switch (Cfg.recordType) {
            case Cfg.RECORD_TYPE_LS:
                return LSTrack.getInstance();
            case Cfg.RECORD_TYPE_APOLLO:
                return ApolloTrack.getInstance();
            case Cfg.RECORD_TYPE_HAIXIN:
                return HxTrack.getInstance();
            case Cfg.RECORD_TYPE_GIMI:
                return CBGimiAudioTrack.getInstance();
            case Cfg.RECORD_TYPE_ANDROID:
            case Cfg.RECORD_TYPE_CBNEW:
                return CBSuperpoweredAudioTrack.getInstance();
            default:
                return TestAudioTrack.getInstance();
        }
    }

    public boolean isRecrod() {
        return getTrack().isRecrod();
    }

    public boolean isRecroding() {
        return getTrack().isRecroding();
    }

    public void setRecorderListener(ICBAudioTrack.OnRecorderListener listener) {
        getTrack().setRecorderListener(listener);
    }

    public void removeRecorderListener(ICBAudioTrack.OnRecorderListener listener) {
        getTrack().removeRecorderListener(listener);
    }

    public void setRecFileName(String filePath) {
        getTrack().setRecFileName(filePath);
    }

    public void setScoringType(ScoringType scoringType) {
        getTrack().setScoringType(scoringType);
    }

    public void setFileNoSave() {
        getTrack().setFileNoSave();
    }

    public void setMusic(float volume) {
        getTrack().setMusic(volume);
    }

    public void setMic(float volume) {
        getTrack().setMic(volume);
    }

    /** The singing screen keeps music and mic volume in percent, 0..100. */
    public void setMusic(int percent) {
        setMusic(percent / 100f);
    }

    public void setMic(int percent) {
        setMic(percent / 100f);
    }

    public void setEffect(int effect) {
        getTrack().setEffect(effect);
    }

    public void setTone(int tone) {
        getTrack().setTone(tone);
    }

    public void stop() {
        getTrack().stop();
    }

    /** Releases the track; the listener hears when the recording behind it is finished. */
    public void release(LSTrack.LSTreadListener listener) {
        ICBAudioTrack track = getTrack();
        track.release(listener);
        // The silent track records nothing, so there is no recording to wait for.
        if (track == TestAudioTrack.getInstance() && listener != null) {
            listener.onFinish(false);
        }
    }
}
