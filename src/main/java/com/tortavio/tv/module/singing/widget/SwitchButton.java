/*
 * Draws a pill-shaped on/off switch and keeps its checked state. Every state change, whether from
 * a click, toggle() or a direct setChecked() call, goes through setChecked, which redraws and then
 * tells the listener. onDraw depends only on the checked and focused state.
 */
package com.tortavio.tv.module.singing.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Checkable;

import com.tortavio.tv.R;

/**
 * On/off switch drawn as a rounded track with a round thumb: the thumb sits right on an accent
 * track when checked, left on a dim track when not. A click (or the D-pad centre key) toggles it
 * and tells the {@link OnCheckedChangeListener}. Focus brightens the thumb's outline.
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean isChecked);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Focusable so the D-pad reaches it; clickable so the centre key ends in performClick.
        setFocusable(true);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value again does nothing, so the listener hears only real changes,
        // whether they come from a click or from code.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean performClick() {
        // Toggling first means an OnClickListener on the view already sees the new state.
        toggle();
        boolean handled = super.performClick();
        // The base call plays the click sound only when it ran an OnClickListener; otherwise it
        // returns false and the sound is played here.
        if (!handled) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wants d_80 by d_40 plus padding; resolveSize keeps an exact size from the parent and
        // caps the wish at an at-most limit.
        int width = resolveSize(getResources().getDimensionPixelSize(R.dimen.d_80) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(getResources().getDimensionPixelSize(R.dimen.d_40) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        if (right <= left || height <= 0) {
            return;
        }
        float radius = height / 2f;
        // Set on every draw because the focus outline below leaves the paint in stroke mode.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(mChecked ? R.color.focus_selected : R.color.focus_normal));
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // With a 40 px height the radius is 20 and the inset 4, so the thumb has radius 16 and its
        // centre sits 20 px in from the right end when checked, and from the left when not.
        float inset = height / 10f;
        float cx = mChecked ? right - radius : left + radius;
        float cy = top + radius;
        mPaint.setColor(getResources().getColor(R.color.text_primary));
        canvas.drawCircle(cx, cy, radius - inset, mPaint);
        // The outline goes round the whole track, in the thumb's colour, one inset wide.
        if (isFocused()) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(inset);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}
