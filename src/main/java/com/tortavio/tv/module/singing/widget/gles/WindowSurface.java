/*
 * Wraps one EGL window surface on a SurfaceTexture, made with an EglCore's display and config so
 * that core's context can draw on it.
 */
package com.tortavio.tv.module.singing.widget.gles;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLSurface;

/** An EGL window surface on a SurfaceTexture, drawn with an EglCore's context. */
public class WindowSurface {
    private final EglCore mEglCore;
    private EGLSurface mSurface;

    public WindowSurface(EglCore eglCore, SurfaceTexture surfaceTexture) {
        mEglCore = eglCore;
        int[] attribs = {EGL14.EGL_NONE};
        mSurface = EGL14.eglCreateWindowSurface(eglCore.mDisplay, eglCore.mConfig, surfaceTexture, attribs, 0);
        if (mSurface == null || mSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("unable to create an EGL window surface");
        }
    }

    public void makeCurrent() {
        // Binds this surface for drawing and reading on the calling thread; GL calls and
        // swapBuffers need that first.
        if (!EGL14.eglMakeCurrent(mEglCore.mDisplay, mSurface, mSurface, mEglCore.mContext)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(mEglCore.mDisplay, mSurface);
    }

    /**
     * Release this before EglCore.release, which clears the display used here; the core itself
     * stays open.
     */
    public void release() {
        EGL14.eglDestroySurface(mEglCore.mDisplay, mSurface);
        mSurface = EGL14.EGL_NO_SURFACE;
    }
}
