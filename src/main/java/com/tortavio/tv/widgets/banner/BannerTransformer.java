package com.tortavio.tv.widgets.banner;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Stacked-card banner: the page beside the current one shrinks by scaleFactor and moves by
 * translation pixels per page (negative pulls it in toward the centre), so it peeks out behind
 * the current page. Pages nearer the centre are drawn on top.
 */
public class BannerTransformer implements ViewPager.PageTransformer {

    private final float scaleFactor;
    private final float translation;

    public BannerTransformer(float scaleFactor, float translation) {
        this.scaleFactor = scaleFactor;
        this.translation = translation;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - scaleFactor * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Beyond the neighbours the pages stay stacked behind them and fade out.
        float clamped = Math.max(-1f, Math.min(1f, position));
        page.setTranslationX(translation * clamped);
        page.setTranslationZ(-Math.abs(position));
        page.setAlpha(Math.max(0f, Math.min(1f, 2f - Math.abs(position))));
    }
}
