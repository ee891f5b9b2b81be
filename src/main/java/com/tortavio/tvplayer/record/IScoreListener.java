/*
 * Callbacks that report a volume level, a score with a count, and a score with a level.
 */
package com.tortavio.tvplayer.record;

public interface IScoreListener {
    void updateVolume(double num);

    void updateScore(int score,int count);

    void update(int score, int level);

}
