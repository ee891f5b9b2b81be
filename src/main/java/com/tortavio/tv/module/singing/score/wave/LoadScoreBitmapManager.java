package com.tortavio.tv.module.singing.score.wave;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * The frames of the "Perfect", "Great" and "Nice" pops shown on good lines: 16 frames each, drawn
 * once on first use and kept for every renderer. A frame is the word growing and fading in on a
 * power-of-two bitmap, as the GL textures need.
 */
public class LoadScoreBitmapManager {
    public static final int FRAME_COUNT = 16;
    private static final int WIDTH = 256;
    private static final int HEIGHT = 64;

    private static volatile LoadScoreBitmapManager sInstance;

    private Bitmap[] mPerfect;
    private Bitmap[] mGreat;
    private Bitmap[] mNice;

    public static LoadScoreBitmapManager getInstance() {
        if (sInstance == null) {
            synchronized (LoadScoreBitmapManager.class) {
                if (sInstance == null) {
                    sInstance = new LoadScoreBitmapManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized Bitmap getPerfectBitmap(int index) {
        if (mPerfect == null) {
            mPerfect = createFrames("Perfect", 0xFFFFC400);
        }
        return frame(mPerfect, index);
    }

    public synchronized Bitmap getGreatBitmap(int index) {
        if (mGreat == null) {
            mGreat = createFrames("Great", 0xFF4FC3F7);
        }
        return frame(mGreat, index);
    }

    public synchronized Bitmap getNiceBitmap(int index) {
        if (mNice == null) {
            mNice = createFrames("Nice", 0xFF81C784);
        }
        return frame(mNice, index);
    }

    private static Bitmap frame(Bitmap[] frames, int index) {
        return index >= 0 && index < frames.length ? frames[index] : null;
    }

    private static Bitmap[] createFrames(String word, int color) {
        Bitmap[] frames = new Bitmap[FRAME_COUNT];
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        for (int i = 0; i < FRAME_COUNT; i++) {
            // grows over the first half, then fades out over the second
            float t = i / (float) (FRAME_COUNT - 1);
            paint.setTextSize(HEIGHT * (0.5f + 0.4f * Math.min(1f, t * 2)));
            paint.setAlpha((int) (255 * (t < 0.5f ? 1f : 2f - 2f * t)));
            Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.TRANSPARENT);
            new Canvas(bitmap).drawText(word, WIDTH / 2f, HEIGHT * 0.8f, paint);
            frames[i] = bitmap;
        }
        return frames;
    }
}
