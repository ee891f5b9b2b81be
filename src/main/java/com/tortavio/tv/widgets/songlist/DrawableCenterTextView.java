/*
 * Moves the canvas before the normal text view drawing runs, so that a left or top compound
 * drawable and the text are centered as one block. A left drawable takes precedence, and the top
 * drawable is checked only when no left drawable is set.
 */
package com.tortavio.tv.widgets.songlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class DrawableCenterTextView extends FocusCheckedTextView{
    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The translation is applied before super.onDraw, so the drawable and the text are both drawn
     * at the shifted origin.
     */
    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // getCompoundDrawables returns the drawables in the order left, top, right, bottom, so
            // index 0 is the left one.
            Drawable drawableLeft = drawables[0];
            if (drawableLeft != null) {
                // Width example: text 100 px, padding 10 and icon 40 give a body of 150, so in a
                // 300 px wide view the canvas moves right by (300 - 150) / 2 = 75.
                float textWidth = getPaint().measureText(getText().toString());
                float drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + getCompoundDrawablePadding() + drawableWidth;
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }else {
                Drawable drawableTop=drawables[1];
                if (drawableTop!=null){
                    Rect p = new Rect();
                    // Height comes from the measured glyph bounds of the text rather than from the
                    // line height, so only the inked area counts toward the vertical block.
                    getPaint().getTextBounds(getText().toString(), 0, getText().toString().length(), p);
                    float textHeight=p.height();
                    float drawableHeight=drawableTop.getIntrinsicHeight();
                    float totalHeigth=textHeight+getCompoundDrawablePadding()+drawableHeight;
                    canvas.translate(0,(getHeight()-totalHeigth)/2);
                }
            }
        }

        super.onDraw(canvas);
    }
}
