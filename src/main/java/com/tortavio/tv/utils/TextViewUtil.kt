/*
 * Builds SpannableStrings that colour, or colour and size, a whole piece of text; the sized
 * variant reuses toColorSpan and adds a second span over the same range.
 */
package com.tortavio.tv.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

/** Coloured and sized text pieces to append into a SpannableStringBuilder. */
object TextViewUtil {

    fun toColorSpan(text: String, color: Int): SpannableString {
        val span = SpannableString(text)
        // Exclusive at both ends, so text appended next to this piece does not take on its colour.
        span.setSpan(ForegroundColorSpan(color), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /** size is in pixels. */
    fun toColorAndSizeSpan(text: String, color: Int, size: Int): SpannableString {
        val span = toColorSpan(text, color)
        span.setSpan(AbsoluteSizeSpan(size), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }
}
