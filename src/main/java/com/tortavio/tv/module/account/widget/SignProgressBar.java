/*
 * Draws a horizontal pill-shaped bar: a faint full-width track, with a filled part over it whose
 * width is the share of seven steps set by setProgress.
 */
package com.tortavio.tv.module.account.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Seven-step bar under the day row: progress is the number of days it covers.
 */
public class SignProgressBar extends View {
    private static final int MAX = 7;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public SignProgressBar(Context context) {
        this(context, null);
    }

    public SignProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamped to 0..7, so 10 draws a full bar and -2 an empty one.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as corner radius gives fully rounded ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(0x33FFFFFF);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The filled part reuses the track rect with a shorter right edge: progress 3 on a 700 px
        // bar ends at 300 px.
        rect.right = getWidth() * progress / (float) MAX;
        paint.setColor(0xFFFFB300);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
