/*
 * Produces a randomized score from microphone input. getVolume turns 16-bit samples into a
 * decibel-style level, and evaluatingScore takes that level and the previous score and returns the
 * next one. In the mid range the score moves in runs of three steps up, then three down. The
 * direction and step count live in two public static fields shared by every caller, and release
 * puts them back to counter 0 and direction down.
 */
package com.calvilix.tdemo;

import java.util.Random;

public class ScoreAssessmentManager {

    private static final String TAG = ScoreAssessmentManager.class.getSimpleName();

    /**
     * Steps taken in the current run, kept between 0 and 2 and reset to 0 after the third step or
     * when the score hits either bound.
     */
    public static int addScoreCount = 0;
    /**
     * True means the next mid-range step adds, false that it subtracts.
     */
    public static boolean isaddOrsub = false;

    public static void release(){
        addScoreCount = 0;
        isaddOrsub = false;
    }

    /**
     * 根据音量，来评定得分
     * @param volume 麦克风收音得来的音量信息
     * @param score 上一次计算的得分值(无则传-1)
     * @return score 最后评定的得分。若无法判定则返回0，或者上一次的得分值
     */
    public static int evaluatingScore(double volume, int score) {
        // A negative previous score means no score yet, so 0 is returned without touching shared
        // state.
        if (score < 0) {
            return 0;
        }
        // Above 50 the score moves; above 48 and up to 50 it is left unchanged; at 48 or below it
        // may drop.
        if (volume > 50d) {
            if (score == 0) {
                //若评分为0情况，赋一个基础分（68-78）
                score = createInitScoreValue(78, 68);
            } else {
                int addCount = addScoreCount;
                if (score >= 95) {
                    //得分达到95时，不是无限增加，需要慢慢减下来
                    isaddOrsub = false;
                    // From 95 upward the score falls by 4 to 6 and the next run starts downward.
                    score -= createInitScoreValue(6,4);
                    addScoreCount = 0;
                } else if (score <= 10) {
                    //得分少于10的话，加点儿
                    isaddOrsub = true;
                    // At 10 or below the score rises by 3 to 6 and the next run starts upward.
                    score += createInitScoreValue(6,3);
                    addScoreCount = 0;
                } else {
                    // A rising step adds 1 to 4; on the third step the direction flips and the
                    // counter resets.
                    if (isaddOrsub) {
                        //上一轮是加
                        int addV = 0;
                        addV = createInitScoreValue(4,1);
                        if (addCount < 3) {
                            score += addV;
                            addCount++;
                            if (addCount == 3) {
                                isaddOrsub = false;
                                addCount = 0;
                            }
                            addScoreCount = addCount;
                        }
                    } else {
                        int addV = 0;
                        // A falling step subtracts 1 to 3, flipping upward after three steps.
                        addV = createInitScoreValue(3,1);
                        if (addCount < 3) {
                            score -= addV;
                            addCount++;
                            if (addCount == 3) {
                                isaddOrsub = true;
                                addCount = 0;
                            }
                            addScoreCount = addCount;
                        }
                    }
                }
            }
        } else if (volume <= 48d) {
            if (score == 0) {
                return 0;
            } else {
                //音量较低时，有一定概率减分，最低减到10
                int addV = createInitScoreValue(10,1);
                if (addV % 4 == 0) {
                    // Scores above 50 lose 1 to 3, others lose 0 or 1; the clamp also lifts a
                    // score already under 10 up to 10 whenever this branch runs.
                    score -= score > 50 ? createInitScoreValue(3,1) : createInitScoreValue(2,0);
                    if (score <= 10) {
                        score = 10;
                    }
                }
            }
        }

        return score;
    }

    /**
     * nextInt(max) gives 0 to max-1, and the modulo folds that into 0 to max-least, so the result
     * lies in least to max; e.g. (6,4): 0..5 mod 3 gives 0..2, plus 4 gives 4..6.
     */
    private static int createInitScoreValue(int max,int least) {
        Random random = new Random();
        return random.nextInt(max) % (max - least + 1) + least;
    }


    /**
     * 计算麦的取样数据的平均音量
     * @param buffer
     * @param bufferReadResult
     * @return
     */
    public static double getVolume(short[] buffer, int bufferReadResult) {
        // Mean of squared samples in decibels: 100 samples of value 100 give a mean square of
        // 10000, and 10*log10 gives 40.
        double v = 0d;
        // -3 即 AudioRecord.ERROR_INVALID_OPERATION，此时不累加样本
        if (bufferReadResult != -3) {
            //将 buffer 内容取出，进行平方和运算
            for (int i = 0; i < bufferReadResult; i++) {
                // Each product fits in an int because a short's magnitude is at most 32768.
                v += buffer[i] * buffer[i];
            }
        }
        // 平方和除以数据总长度，得到音量大小。
        v = v / bufferReadResult;
        return 10 * Math.log10(v) ;
    }
}
