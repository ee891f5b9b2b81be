/*
 * Always reports focus, so TextView's marquee runs without real focus.
 */
package com.tortavio.tv.widgets

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView(context: Context) : AppCompatTextView(context) {
    override fun isFocused(): Boolean {
        return true;
    }
}
