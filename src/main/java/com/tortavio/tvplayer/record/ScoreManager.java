package com.tortavio.tvplayer.record;

/**
 * Scoring of the singing. Only the score style is here so far: ConfigManager sets it from the
 * active config's new-score switch (1 new scoring, 0 the old one) and the singing screens read
 * it. The scoring engine itself (initScore, sendToScore, listeners, levels ...) is still to be
 * added.
 */
public class ScoreManager {

    private static volatile ScoreManager sInstance;

    private volatile int scoreStyle;

    private ScoreManager() {
    }

    public static ScoreManager getInstance() {
        if (sInstance == null) {
            synchronized (ScoreManager.class) {
                if (sInstance == null) {
                    sInstance = new ScoreManager();
                }
            }
        }
        return sInstance;
    }

    /** 1 selects the new scoring, 0 the old one. */
    public void setScoreStyle(int scoreStyle) {
        this.scoreStyle = scoreStyle;
    }

    public int getScoreStyle() {
        return scoreStyle;
    }
}
