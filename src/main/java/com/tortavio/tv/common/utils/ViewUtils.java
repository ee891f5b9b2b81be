package com.tortavio.tv.common.utils;

import android.view.View;
import android.view.ViewParent;

/**
 * View tree helpers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Whether {@code child} is {@code parent} itself or lies anywhere below it, found by walking
     * child's parent chain upward. A null parent or child gives false.
     */
    public static boolean isChildInHierarchy(ViewParent parent, View child) {
        if (parent == null || child == null) {
            return false;
        }
        if (child == parent) {
            return true;
        }
        ViewParent current = child.getParent();
        while (current != null) {
            if (current == parent) {
                return true;
            }
            current = current.getParent();
        }
        return false;
    }
}
