package com.tortavio.tv.module.singing.score.wave;

import com.tortavio.tv.module.singing.model.WaveWord;
import com.tortavio.tvplayer.record.ScoreManager;

import java.util.List;

/**
 * A renderer that scores the singing line by line from the data of a ScoreManager.
 */
public interface IScoredRender {

    /** Takes the scoring data source and registers as its line listener. */
    void setScoreManager(ScoreManager scoreManager);

    int getCurrentLineScore();

    int getTotalScore();

    int[] getTotalScoreArray();

    List<WaveWord> getWaveWordList();

    void reInit();

    boolean isPausing();

    void pauseParticles();

    void resumeParticles();

    boolean isPauseParticles();
}
