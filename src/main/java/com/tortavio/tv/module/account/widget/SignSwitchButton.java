/*
 * Draws an on/off switch by hand: a rounded track colored by state, a white ring while focused,
 * and a white knob at the left or right end. A click toggles the state through setChecked, which
 * redraws and notifies the listener. Focus changes only force a redraw so the ring follows focus.
 */
package com.tortavio.tv.module.account.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Focusable on/off switch. Clicking toggles it; setChecked only notifies when the state changes.
 */
public class SignSwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SignSwitchButton buttonView, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Starts unchecked; changed only through setChecked.
     */
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SignSwitchButton(Context context) {
        this(context, null);
    }

    public SignSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through setChecked so a click redraws and notifies exactly like a change
                // made in code.
                setChecked(!checked);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the same state is a no-op: no redraw and no callback, so the listener never sees
        // a repeated value.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        // Fires after the state is stored, so isChecked in the callback returns the new value.
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float radius = h / 2f;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(checked ? 0xFFFFB300 : 0x66FFFFFF);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The ring is drawn with the same paint over the track; its 3 px stroke is centered on the
        // edge.
        if (isFocused()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(0xFFFFFFFF);
            canvas.drawRoundRect(rect, radius, radius, paint);
            // The paint is shared by every draw, so it goes back to FILL; otherwise the knob and
            // the next frame's track would be drawn as outlines.
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(0xFFFFFFFF);
        // Example: width 120 and height 40 give radius 20, so the knob center is at 100 when
        // checked and 20 when not, with knob radius 16.
        float cx = checked ? getWidth() - radius : radius;
        canvas.drawCircle(cx, radius, radius * 0.8f, paint);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // isFocused changes the drawing, so the view must redraw on each focus change.
        invalidate();
    }
}
