package com.tortavio.tv.module.singing.score.wave;

import com.tortavio.tv.module.singing.model.WaveWord;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A renderer driven by GLESTVThread on its own EGL context: the GL callbacks plus the scoring
 * state the thread forwards.
 */
public interface IGLESRenderer {

    void onSurfaceCreated(GL10 gl, EGLConfig config);

    void onSurfaceChanged(GL10 gl, int width, int height);

    void onDrawFrame(GL10 gl);

    /** Frees the GL objects; called on the GL thread before the context goes. */
    void destory();

    void reset();

    /** One score slot per lyric line. */
    void initScoreContainer(int size);

    void setWaveWordList(List<WaveWord> waveWordList);

    void pauseRender();

    /** Resumes at a play time (ms); line scores from the given line on are cleared, none for -1. */
    void resumeRender(long gotoMills, int line);

    void stopRender();

    void startRender();

    void lineStart();

    void lineEnd(int index);

    int getTotalScore();

    int[] getTotalScoreArray();
}
