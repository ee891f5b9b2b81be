/*
 * Builds the score renderer for the singing wave view from a song file and its lyrics, and sets
 * the shared ScoreManager to pitch or rhythm scoring to match. It can also shift the pitch levels
 * of the words the view already holds. Callers reach it through a lazily created singleton.
 */
package com.tortavio.tv.module.singing.utils;

import android.view.View;

import com.tortavio.songstudio.recording.scoring.ScoringType;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.app.models.LrcSentence;
import com.tortavio.tv.module.singing.model.WaveWord;
import com.tortavio.tv.module.singing.score.ARenderer2;
import com.tortavio.tv.module.singing.score.PitchRender2;
import com.tortavio.tv.module.singing.score.RhythmRender;
import com.tortavio.tv.module.singing.score.wave.SongFileParser;
import com.tortavio.tv.module.singing.score.wave.WaveSurfaceViewGL;
import com.tortavio.tvplayer.record.ScoreManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordingManager {
    public static RecordingManager getInstance() {
        return LazyHolder.INST;
    }

    /**
     * Pitch data loaded from the file wins and gives a PitchRender2 with pitch scoring. If that
     * fails, non-empty lyrics are parsed against the file into a RhythmRender with rhythm scoring.
     * The method returns false and leaves the view alone when no word list or renderer comes out,
     * or when the view is null. In that last case the scoring type has already been changed.
     */
    public boolean initWaveView(WaveSurfaceViewGL waveView, File file, List<LrcSentence> lyrics) {
        ARenderer2 mSurfRender = null;
        SongFileParser song = new SongFileParser();
        List<WaveWord> wwList = null;
        if (file != null) {
            ArrayList<WaveWord> words = new ArrayList<>();
            if (song.loadPitch(file, words)) {
                wwList = words;
                mSurfRender = new PitchRender2(TvApplication.getInstance().
                        getApplicationContext(), words, song.getMaxLineNum());
                ScoreManager.getInstance().setScoringType(ScoringType.PITCH_SCORING);
            } else if (lyrics != null && !lyrics.isEmpty()) {
                wwList = song.parseWave(lyrics, file);
                if (wwList != null) {
                    mSurfRender = new RhythmRender(TvApplication.getTVApplicationContext(), wwList);
                    ScoreManager.getInstance().setScoringType(ScoringType.RHYTHM_SCORING);
                }
            }
        } else if (file != null && !lyrics.isEmpty()) {
            wwList = song.parseWave(lyrics, file);
            if (wwList != null) {
                mSurfRender = new RhythmRender(TvApplication.getTVApplicationContext(), wwList);
                ScoreManager.getInstance().setScoringType(ScoringType.RHYTHM_SCORING);
            }
        }

        if (wwList == null || mSurfRender == null || waveView == null) {
            return false;
        }

        waveView.setVisibility(View.VISIBLE);

        waveView.onResume();
        waveView.init(mSurfRender, wwList, ScoreManager.getInstance());
        return true;
    }

    public void startScore(WaveSurfaceViewGL waveView) {
    }

    /**
     * Each level is recomputed from orgLevel and wrapped into 0–11. For example, orgLevel 10 with
     * shift 3 gives 25 % 12 = 1, and orgLevel 0 with shift -2 gives 10. Because orgLevel is the
     * base, repeated calls replace the shift instead of adding to it.
     */
    public void setRecordingAccompanyPitchShift(int pitchShift, WaveSurfaceViewGL waveView) {
        List<WaveWord> wwList = null;
        if (waveView != null) {
            wwList = waveView.getWaveWordList();
        }
        if (wwList != null) {
            for (WaveWord word : wwList) {
                word.level = (word.orgLevel + pitchShift + 12) % 12;
            }
        }
    }

    /**
     * Loaded on the first getInstance call, so the single instance is created lazily and the JVM
     * guards its creation.
     */
    private static class LazyHolder {
        private static final RecordingManager INST = new RecordingManager();
    }
}
