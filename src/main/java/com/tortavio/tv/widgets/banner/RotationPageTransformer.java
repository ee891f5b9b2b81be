/*
 * Page transformer for a ViewPager banner. Pages within one page of the center shrink toward 85%
 * scale and fade toward 50% alpha as they move away, and a horizontal shift pulls each shrunken
 * page back toward the center. Pages farther out are made fully transparent.
 */
package com.tortavio.tv.widgets.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A implement of {@link androidx.viewpager.widget.ViewPager.PageTransformer}
 */

public class RotationPageTransformer implements ViewPager.PageTransformer {
    /**
     * Smallest scale; because scale is max(0.85, 1 - |position|), it is reached once |position| is
     * 0.15 or more.
     */
    private static float MIN_SCALE = 0.85f;
    private static float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();

        if (position < -1) {
            //[-Infinity, -1)
            //image out to left
            page.setAlpha(0);
            // Translation is reset so that a page coming back into range does not keep an offset
            // left over from an earlier frame.
            page.setTranslationX(0);
        } else if (position <= 1) {
            // image alpha, scale change
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // Example: a 1000x500 page at position -0.1 gets scale 0.9, vertMargin 25 and
            // horzMargin 50, so translationX = 50 - 12.5 = 37.5.
            float vertMargin = pageHeight * (1 - scale) / 2;
            float horzMargin = pageWidth * (1 - scale) / 2;
            float translationX;
            if (position < 0) {
                // calculate when move left
                translationX = horzMargin - vertMargin / 2;
            } else {
                // calculate when move right
                translationX = -horzMargin + vertMargin / 2;
            }
            page.setTranslationX(translationX);
            page.setScaleX(scale);
            page.setScaleY(scale);
            // Maps scale linearly from [0.85, 1] onto alpha [0.5, 1]; a scale of 0.9 gives 0.5 +
            // 0.05/0.15*0.5, about 0.667.
            page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        } else { // (1,+Infinity]
            // image out to right
            page.setAlpha(0);
            page.setTranslationX(0);
        }
    }
}
