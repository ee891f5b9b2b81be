package com.tortavio.tv.common.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The loading and error views a screen lays over its containers ("assist views"): showing one
 * removes the others.
 */
public class AssistViews {

    private final List<View> mViews = new ArrayList<>();

    /** Lays the view centred over the container, in place of the other assist views. */
    public void show(ViewGroup container, View view) {
        removeAll();
        if (container == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        ViewGroup.LayoutParams params;
        if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relative.addRule(RelativeLayout.CENTER_IN_PARENT);
            params = relative;
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        }
        container.addView(view, params);
        mViews.add(view);
    }

    public void removeAll() {
        for (View view : mViews) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        mViews.clear();
    }
}
