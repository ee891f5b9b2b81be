/*
 * A dedicated render thread that creates an OpenGL ES 2 EGL context on a SurfaceTexture and then
 * loops: it runs queued tasks, draws through IGLESRenderer, caps the rate at 15 fps and swaps
 * buffers. When paused, or in render mode 0, it blocks after each frame until requestRender() is
 * called. onDestroy() clears the loop flag and wakes the thread, which then destroys the renderer
 * and releases EGL on its own thread. Most public methods call the renderer directly on the
 * caller's thread. Only onSurfaceChanged() is queued to run on the render thread with the context
 * current.
 */
package com.tortavio.tv.module.singing.score.wave;

import android.graphics.SurfaceTexture;
import android.opengl.GLUtils;
import android.os.SystemClock;

import com.tortavio.tv.module.singing.model.WaveWord;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class GLESTVThread extends Thread {
    private EGLDisplay mEglDisplay = EGL10.EGL_NO_DISPLAY;
    private EGLSurface mEglSurface = EGL10.EGL_NO_SURFACE;
    private EGLContext mEglContext = EGL10.EGL_NO_CONTEXT;
    private EGLConfig[] configs = new EGLConfig[1];
    private PendingThreadAider mPendingThreadAider = new PendingThreadAider();
    /**
     * Written by onDestroy() from other threads and read on every loop pass, hence volatile.
     */
    private volatile boolean mNeedRenderring = true;
    /**
     * Guarded by LOCK. Each request lets exactly one blocked frame through.
     */
    private boolean mRenderRequested = false;
    private IGLESRenderer mRenderer;
    private SurfaceTexture mSurfaceTexture;
    /**
     * LOCK carries render requests. mLock is only used for the timed wait in limitFrameRate and is
     * never notified.
     */
    private Object LOCK = new Object();
    private boolean mIsPaused = false;
    private boolean hasInit = false;
    private Object mLock = new Object();
    /**
     * 0 draws only on request. Any other value draws continuously.
     */
    private int mRendererMode = 1;
    private long mFrameStartTimeMs;

    /**
     * Attribute key given to eglCreateContext together with the value 2, so the context is ES 2.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;

    private EGL10 mEgl;

    public GLESTVThread(SurfaceTexture surface, IGLESRenderer renderer) {
        this.mSurfaceTexture = surface;
        mRenderer = renderer;
    }

    @Override
    public void run() {
        // Without a renderer the thread ends before any EGL setup.
        if (mRenderer == null) {
            return;
        }
        initGLESContext();
        // Called only after eglMakeCurrent, so the renderer can create GL resources.
        mRenderer.onSurfaceCreated((GL10) mEglContext.getGL(), configs[0]);
        while (mNeedRenderring) {
            // Queued tasks run before drawing, so a size change applies to the frame about to be
            // drawn.
            mPendingThreadAider.runPendings();
            mRenderer.onDrawFrame((GL10) mEglContext.getGL());
            limitFrameRate(15);
            mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
            // The block comes after the swap, so the last frame stays visible while waiting.
            if (mIsPaused) {
                pauseWhile();
            } else if (mRendererMode == 0) {
                pauseWhile();
            }
        }
        mRenderer.destory();
        destoryGLESContext();
    }

    protected void limitFrameRate(int framesPerSecond) {
        // mFrameStartTimeMs starts at 0, so the first frame never waits. At 15 fps a frame gets
        // 1000/15 = 66 ms, and a 20 ms frame leads to a 46 ms wait. The start time is taken after
        // the wait, so the next measurement includes any pause spent in pauseWhile().
        long elapsedFrameTimeMs = SystemClock.elapsedRealtime() - mFrameStartTimeMs;
        long expectedFrameTimeMs = 1000 / framesPerSecond;
        long timeToSleepMs = expectedFrameTimeMs - elapsedFrameTimeMs;

        if (timeToSleepMs > 0) {
            synchronized (mLock) {
                try {
                    // A timed wait on a lock that nobody notifies works as an interruptible sleep.
                    // An interrupt only logs and skips the remaining wait.
                    mLock.wait(timeToSleepMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
        mFrameStartTimeMs = SystemClock.elapsedRealtime();
    }

    private void initGLESContext() {
        mEgl = (EGL10) EGLContext.getEGL();
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (mEglDisplay == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetdisplay failed : " +
                    GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }
        int[] version = new int[2];
        if (!mEgl.eglInitialize(mEglDisplay, version)) {
            throw new RuntimeException("eglInitialize failed : " +
                    GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }
        // RGBA 8-bit, no depth or stencil, ES 2 renderable, window surface.
        int[] configAttribs = {
                EGL10.EGL_DEPTH_SIZE, 0,
                EGL10.EGL_STENCIL_SIZE, 0,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                EGL10.EGL_NONE
        };
        int[] numConfigs = new int[1];
        if (!mEgl.eglChooseConfig(mEglDisplay, configAttribs, configs, 1, numConfigs)) {
            throw new RuntimeException("eglChooseConfig failed : " +
                    GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }
        mEglContext = mEgl.eglCreateContext(mEglDisplay, configs[0], EGL10.EGL_NO_CONTEXT,
                new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});

        mEglSurface =
                mEgl.eglCreateWindowSurface(mEglDisplay, configs[0], mSurfaceTexture, null);

        // Context and surface failures are checked together and reported under the surface call's
        // name.
        if (mEglSurface == EGL10.EGL_NO_SURFACE || mEglContext == EGL10.EGL_NO_CONTEXT) {
            int error = mEgl.eglGetError();
            if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
                throw new RuntimeException(
                        "eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW. ");
            }
            throw new RuntimeException("eglCreateWindowSurface failed : " +
                    GLUtils.getEGLErrorString(error));
        }
        // Binds the context to this thread, so every GL call must run here.
        if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
            throw new RuntimeException("eglMakeCurrent failed : " +
                    GLUtils.getEGLErrorString(mEgl.eglGetError()));
        }
    }

    public void init(List<WaveWord> words, int scoreNum) {
        if (mRenderer != null) {
            mRenderer.reset();
            mRenderer.initScoreContainer(scoreNum);
            mRenderer.setWaveWordList(words);
        }
    }

    private void pauseWhile() {
        synchronized (LOCK) {
            try {
                // The loop returns at once if a request came in before the wait, and it re-waits
                // after spurious wakeups. Clearing the flag means the next pause needs a new
                // request.
                while (!mRenderRequested) {
                    LOCK.wait();
                }
                mRenderRequested = false;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void destoryGLESContext() {
        // The context is unbound before it and the surface are destroyed.
        mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE,
                EGL10.EGL_NO_CONTEXT);
        mEgl.eglDestroyContext(mEglDisplay, mEglContext);
        mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
        mEgl.eglTerminate(mEglDisplay);
        mEglContext = EGL10.EGL_NO_CONTEXT;
        mEglSurface = EGL10.EGL_NO_SURFACE;
    }

    public void onPause() {
        mIsPaused = true;
    }

    public void onResume() {
        mIsPaused = false;
        // Wakes the loop if it is blocked in pauseWhile().
        requestRender();
    }

    public void pauseRender() {
        if (mRenderer != null) {
            mRenderer.pauseRender();
        }
    }

    public void resumeRender(long pts, int score) {
        if (mRenderer != null) {
            mRenderer.resumeRender(pts, score);
        }
    }

    public void onSurfaceChanged(final int width, final int height) {
        // Deferred to the render thread because the GL context is current only there.
        mPendingThreadAider.addToPending(new Runnable() {
            @Override
            public void run() {
                mRenderer.onSurfaceChanged((GL10) mEglContext.getGL(), width, height);
            }
        });
    }

    public void setRenderMode(int RendererMode) {
        this.mRendererMode = RendererMode;
    }

    public void requestRender() {
        synchronized (LOCK) {
            mRenderRequested = true;
            LOCK.notifyAll();
        }
    }

    public void onDestroy() {
        mNeedRenderring = false;
        // Wakes a blocked loop so it sees the cleared flag and exits to cleanup.
        requestRender();
    }

    public void lineStart() {
        if (mRenderer != null) {
            mRenderer.lineStart();
        }
    }

    public void lineEnd(final int counting) {
        if (mRenderer != null) {
            mRenderer.lineEnd(counting);
        }
    }

    public int getTotalScore() {
        if (mRenderer != null) {
            return mRenderer.getTotalScore();
        }
        // Without a renderer the score is 0 and the array below is empty.
        return 0;
    }

    public int[] getTotalScoreArray() {
        if (mRenderer != null) {
            return mRenderer.getTotalScoreArray();
        }
        return new int[]{};
    }

    public void stopRender() {
        if (mRenderer != null) {
            mRenderer.stopRender();
        }
    }

    public void startRender() {
        if (mRenderer != null) {
            mRenderer.startRender();
        }
    }

    /**
     * FIFO queue shared by caller threads and the render thread, guarded by the list itself.
     */
    public class PendingThreadAider {
        LinkedList<Runnable> mRunOnDraw = new LinkedList<>();

        public void runPendings() {
            while (true) {
                Runnable task;
                synchronized (mRunOnDraw) {
                    // Each task is taken under the lock but run outside it, so a task may enqueue
                    // more without blocking. Tasks added while draining run in the same pass.
                    task = mRunOnDraw.pollFirst();
                }
                if (task == null) {
                    return;
                }
                task.run();
            }
        }

        public void addToPending(final Runnable name) {
            synchronized (mRunOnDraw) {
                mRunOnDraw.addLast(name);
            }
        }
    }

}
