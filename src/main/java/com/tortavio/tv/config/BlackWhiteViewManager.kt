package com.tortavio.tv.config

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

/**
 * Black-and-white mode (days of mourning): while it is on, change() draws a view, with all it
 * holds, without colour through a desaturating layer. Off by default; windows that float over
 * the screen (dialogs, popups) call change() on their root view.
 */
object BlackWhiteViewManager {

    @JvmStatic
    var isBlackWhite: Boolean = false

    @JvmStatic
    fun change(view: View?) {
        if (view == null || !isBlackWhite) {
            return
        }
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(matrix)
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}
