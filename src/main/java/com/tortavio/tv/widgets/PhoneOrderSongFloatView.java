package com.tortavio.tv.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tortavio.tv.R;

/**
 * Small phone-ordering QR card that floats over the recommend list once its header (with the
 * large QR card) has scrolled away. It slides in from the right and fades out again;
 * {@link #animation} is the running one, which callers may cancel.
 */
public class PhoneOrderSongFloatView extends LinearLayout {

    private static final long DURATION = 300;

    /** The show or hide animation last started; null before the first. */
    public Animation animation;
    private ImageView qrView;
    private boolean hiding;

    public PhoneOrderSongFloatView(Context context) {
        this(context, null);
    }

    public PhoneOrderSongFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneOrderSongFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.shape_16px_corner_bg);
            int padding = getResources().getDimensionPixelSize(R.dimen.d_20);
            setPadding(padding, padding, padding, padding);
        }
        LayoutInflater.from(context).inflate(R.layout.view_phone_order_song_float, this, true);
        qrView = findViewById(R.id.float_qr_iv);
        setVisibility(GONE);
    }

    /** Shows the phone-ordering QR code; null keeps the current one. */
    public void setQrBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            qrView.setImageBitmap(bitmap);
        }
    }

    public void startShowAnimation() {
        cancelAnimation();
        hiding = false;
        setVisibility(VISIBLE);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(DURATION);
        animation = set;
        startAnimation(set);
    }

    public void startHideAnimation() {
        if (hiding || getVisibility() != VISIBLE) {
            return;
        }
        cancelAnimation();
        hiding = true;
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(DURATION);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                if (hiding) {
                    hiding = false;
                    setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        animation = fade;
        startAnimation(fade);
    }

    /** Sets the state a returning screen had, without animating. */
    public void refreshVisibleStatus(boolean show) {
        cancelAnimation();
        hiding = false;
        setVisibility(show ? VISIBLE : GONE);
    }

    private void cancelAnimation() {
        if (animation != null) {
            animation.cancel();
        }
        clearAnimation();
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility != VISIBLE) {
            hiding = false;
        }
        super.setVisibility(visibility);
    }
}
