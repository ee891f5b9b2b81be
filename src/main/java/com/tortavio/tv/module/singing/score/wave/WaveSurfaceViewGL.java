/*
 * Runs a scoring renderer on a transparent TextureView and ties the life of its GLESTVThread to
 * the surface. A thread is made only when a renderer and an available surface both exist, so
 * whichever of init and onSurfaceTextureAvailable comes second starts it. Giving init a different
 * renderer stops the old thread first, and a new one starts at once if the surface is already
 * there. Size changes go to the running thread, and a destroyed surface stops it; returning true
 * there lets the view release the SurfaceTexture.
 */
package com.tortavio.tv.module.singing.score.wave;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.tortavio.tv.module.singing.model.WaveWord;
import com.tortavio.tvplayer.record.ScoreManager;

import java.util.List;

/**
 * The transparent scoring board over the video. Its scoring renderer runs on a GLESTVThread that
 * starts when the surface is there and stops when it goes.
 */
public class WaveSurfaceViewGL extends TextureView implements TextureView.SurfaceTextureListener {
    private IGLESRenderer mRenderer;
    private List<WaveWord> mWaveWords;
    private GLESTVThread mThread;

    public WaveSurfaceViewGL(Context context) {
        this(context, null);
    }

    public WaveSurfaceViewGL(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    /**
     * Takes the renderer and melody words for a song; the renderer scores from scoreManager.
     */
    public void init(IGLESRenderer renderer, List<WaveWord> words, ScoreManager scoreManager) {
        mWaveWords = words;
        // Only a different renderer stops the running thread; calling init again with the same
        // renderer keeps the thread and only replaces the words and the score manager.
        if (renderer != mRenderer) {
            stopThread();
            mRenderer = renderer;
        }
        if (renderer instanceof IScoredRender && scoreManager != null) {
            ((IScoredRender) renderer).setScoreManager(scoreManager);
        }
        // If the surface is already available the thread starts here; otherwise
        // onSurfaceTextureAvailable starts it once the surface exists.
        if (mThread == null && isAvailable()) {
            startThread(getSurfaceTexture(), getWidth(), getHeight());
        }
    }

    public List<WaveWord> getWaveWordList() {
        return mWaveWords;
    }

    public void onResume() {
        if (mThread != null) {
            mThread.onResume();
        }
    }

    public void onPause() {
        if (mThread != null) {
            mThread.onPause();
        }
    }

    private void startThread(SurfaceTexture surface, int width, int height) {
        // No renderer yet means no thread, and a later init with a renderer starts one.
        if (mRenderer == null) {
            return;
        }
        mThread = new GLESTVThread(surface, mRenderer);
        // The size is handed over before start, so it is set before the thread runs.
        mThread.onSurfaceChanged(width, height);
        mThread.start();
    }

    private void stopThread() {
        if (mThread != null) {
            mThread.onDestroy();
            mThread.requestRender();
            // Clearing the field lets a later init or surface availability start a fresh thread.
            mThread = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Skips the start when init already made a thread for this surface.
        if (mThread == null) {
            startThread(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mThread != null) {
            mThread.onSurfaceChanged(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stopThread();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
