/*
 * A focusable, clickable TextView that grows to scaleFactor when it gains focus and shrinks back
 * to normal size when it loses it, drawing a shape-specific focus drawable around itself while
 * focused. The constructors read the scale and shape attributes, init picks the drawable and its
 * padding, onFocusChanged posts one of two animation runnables, and each animation frame is
 * reported to an optional listener as progress between normal and full scale.
 */
package com.tortavio.tv.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.tortavio.tv.R;
import com.tortavio.tv.widgets.songlist.FocusDawableHelper;

public class ScaleItemTextView extends TextView implements ViewPropertyAnimatorUpdateListener {
    /**
     * Scale used when the layout gives no scale attribute, and when the view is built without an
     * attribute set.
     */
    @SuppressWarnings("WeakerAccess")
    public static final float SCALE_TIMES = 1.2f;

    private Drawable mDrawable;

    /**
     * Scratch rectangles reused on every focused draw: the view's drawing rect, the computed
     * drawable bounds, and the drawable's padding read once in init.
     */
    private Rect mRect, mBound, mDrawableRect;

    private float scaleFactor;

    private String shapeType;

    /**
     * Resource strings compared against shapeType in init; each match selects a different focus
     * drawable.
     */
    private String mTagOval, mTagCircleSmall, mTagCircle, mTagNone, mTagOval_16, mTagRadius16, mTagRadius81;

    private String mSign;

    private String mTagRadius8;

    private String mRadiusCircle;

    private OnScaleUpdateListener mOnScaleUpdateListener;

    public ScaleItemTextView(Context context) {
        this(context, null);
    }

    public ScaleItemTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleItemTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
    }

    /**
     * Loads the tag strings and chooses mDrawable by testing shapeType against them in order.
     * Because equals is called on each tag, a null shapeType matches none of them and falls
     * through to focus_bg.
     */
    private void init(String shapeType) {
        mRect = new Rect();
        mBound = new Rect();

        Resources resources = getResources();
        mTagOval = resources.getString(R.string.tag_oval);
        mTagCircleSmall = resources.getString(R.string.tag_circle_small);
        mTagCircle = resources.getString(R.string.tag_circle);
        mTagNone = resources.getString(R.string.tag_none);
        mRadiusCircle = resources.getString(R.string.tag_radius_100_circle);
        mTagOval_16 = resources.getString(R.string.tag_radius_16_circle);

        mSign = resources.getString(R.string.tag_sign);

        mTagRadius8 = resources.getString(R.string.tag_radius_8);
        mTagRadius16 = resources.getString(R.string.tag_radius_16);
        mTagRadius81 = resources.getString(R.string.tag_radius_wrap_content);

        if (mTagCircle.equals(shapeType)) {
            mDrawable = resources.getDrawable(R.drawable.focus_bg_circle);
        } else if (mTagOval.equals(shapeType)) {
            mDrawable = resources.getDrawable(R.drawable.shape_50px_corner_bg);
        } else if (mTagCircleSmall.equals(shapeType)) {
            mDrawable = resources.getDrawable(R.drawable.focus_bg_circle_small);
        } else if (mTagNone.equals(shapeType)) {
            mDrawable = null;
        } else if (mRadiusCircle.equals(shapeType)) {
            mDrawable = resources.getDrawable(R.drawable.focus_bg_more_oval_2);
        } else if (mSign.equals(shapeType)) {
            mDrawable = resources.getDrawable(R.drawable.focus_sign_bg);
        } else if (mTagOval_16.equals(shapeType)) {
            mDrawable = resources.getDrawable(R.drawable.focus_bg_more_oval_3);
        } else if (mTagRadius8.equals(shapeType)) {
            mDrawable = resources.getDrawable(R.drawable.shape_8px_corner_bg);
        } else if (mTagRadius16.equals(shapeType)) {
            mDrawable = resources.getDrawable(R.drawable.shape_16px_corner_bg);
        } else if (mTagRadius81.equals(shapeType)) {
            mDrawable = FocusDawableHelper.INSTANCE.getDrawable(getContext().getString(R.string.tag_oval));
        } else {
            mDrawable = resources.getDrawable(R.drawable.focus_bg);
        }

        // The drawable's padding is how far the focus frame reaches outside the view on each side;
        // it stays all zeros when there is no drawable.
        mDrawableRect = new Rect();
        if (mDrawable != null) {
            mDrawable.getPadding(mDrawableRect);
        }
        setFocusable(true);
        setClickable(true);
    }

    /**
     * init runs on this path; without an attribute set, scaleFactor is SCALE_TIMES and the default
     * focus drawable is used; any exception while reading attributes is printed and the array is
     * still recycled.
     */
    private void initAttr(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleItemAttr);
                scaleFactor = typedArray.getFloat(1, SCALE_TIMES);
                shapeType = typedArray.getString(2);
                init(shapeType);
            } catch (Exception e){
                e.printStackTrace();
            } finally {
                if (typedArray != null){
                    typedArray.recycle();
                }
            }
        } else {
            scaleFactor = SCALE_TIMES;
            init(null);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //关闭父布局的裁剪，避免放大后的View被裁剪
        ((ViewGroup) getParent()).setClipChildren(false);
        ((ViewGroup) getParent()).setClipToPadding(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasFocus() && mDrawable != null) {
            super.getDrawingRect(mRect);
            // Grows the drawing rect outward by the padding on every side; a drawing rect of
            // 0,0,100,50 with padding 10 everywhere gives bounds -10,-10,110,60. Drawing after
            // super.onDraw puts the frame over the text.
            mBound.set(-mDrawableRect.left + mRect.left, -mDrawableRect.top + mRect.top, mDrawableRect.right +
                    mRect.right, mDrawableRect.bottom + mRect.bottom);
            mDrawable.setBounds(mBound);
            canvas.save();
            mDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onFocusChanged(boolean isFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(isFocus, direction, previouslyFocusedRect);
        if (isFocus) {
            // In a RelativeLayout, child order sets draw order, so moving to the front keeps the
            // enlarged view above its siblings.
            if (getParent() instanceof RelativeLayout) {
                bringToFront();
            }
            // The opposite pending runnable is cancelled first so a quick focus toggle cannot run
            // a stale animation after the newer one.
            removeCallbacks(mZoomInRunnable);
            post(mZoomOutRunnable);
        } else {
            removeCallbacks(mZoomOutRunnable);
            post(mZoomInRunnable);
        }
    }

    private Runnable mZoomOutRunnable = new Runnable() {
        @Override
        public void run() {
            // Invalidates the whole window before growing, since the scaled view and its frame can
            // draw past the parent's bounds.
            getRootView().invalidate();
            zoomOut();
        }
    };
    private Runnable mZoomInRunnable = new Runnable() {
        @Override
        public void run() {
            zoomIn();
        }
    };

    private void zoomIn() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.invalidate();
        }
        // Animates back to scale 1 over 200 ms; each frame is passed to onAnimationUpdate through
        // this view as update listener.
        ViewCompat.animate(this).setDuration(200).scaleX(1f).scaleY(1f).setUpdateListener(this).start();
    }

    private void zoomOut() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.invalidate();
        }
        ViewCompat.animate(this).setDuration(200).scaleX(scaleFactor).scaleY(scaleFactor).setUpdateListener(this).start();
    }

    @Override
    public void onAnimationUpdate(View view) {
        if (mOnScaleUpdateListener != null) {
            // Reports progress from 0 at normal size to 1 at full scale, using scaleX only; with
            // scaleFactor 1.2 and a current scaleX of 1.1 it passes 0.5.
            mOnScaleUpdateListener.onUpdate(((double) view.getScaleX() - 1) / (double) (scaleFactor - 1));
        }
    }

    /**
     * Callback that receives that normalized scale progress on every animation frame.
     */
    interface OnScaleUpdateListener {
        void onUpdate(double currentScaleParam);
    }

    public void setOnScaleUpdateListener(OnScaleUpdateListener onScaleUpdateListener) {
        this.mOnScaleUpdateListener = onScaleUpdateListener;
    }

    public OnScaleUpdateListener getOnScaleUpdateListener() {
        return mOnScaleUpdateListener;
    }
}
