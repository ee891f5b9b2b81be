/*
 * Maps a focus-shape tag string to the Drawable drawn behind a focused item, and caches the result
 * per tag. getDrawable turns a null or empty tag into DEFAULT and looks the tag up in
 * focusDrawableCache. It calls decodeDrawable only when there is no entry or the entry's Drawable
 * has been collected. decodeDrawable compares the tag against strings read from the app's
 * resources and loads the matching drawable resource. The cache and the tag strings are shared by
 * every caller of the object.
 */
package com.tortavio.tv.widgets.songlist

import android.graphics.drawable.Drawable
import android.text.TextUtils

import com.tortavio.tv.R
import com.tortavio.tv.app.TvApplication

import java.lang.ref.WeakReference

/**
 * The tag strings below are read when the object is first touched, so TvApplication.getInstance()
 * must already return an instance with usable resources by then. Entries in focusDrawableCache are
 * overwritten but never removed, so the map keeps one key for each distinct tag ever requested.
 */
object FocusDawableHelper {
    // Drawables are held weakly and decoded again once collected
    val focusDrawableCache: MutableMap<String, WeakReference<Drawable?>> = LinkedHashMap()

    /**
     * Used as both the cache key and the decode input in place of a null or empty tag.
     */
    val DEFAULT = "default"
    val mTagOval = TvApplication.getInstance().resources.getString(R.string.tag_oval)
    val mTagCircleSmall = TvApplication.getInstance().resources.getString(R.string.tag_circle_small)
    val mTagCircleLessSmall = TvApplication.getInstance().resources.getString(R.string.tag_circle_less_small)
    val mTagCircle = TvApplication.getInstance().resources.getString(R.string.tag_circle)
    val mTagNone = TvApplication.getInstance().resources.getString(R.string.tag_none)
    val mRadiusCircle = TvApplication.getInstance().resources.getString(R.string.tag_radius_100_circle)
    val mTagLeftCircleRightRect = TvApplication.getInstance().resources.getString(R.string.tag_left_circle)
    val mTagLeftRectRightCircle = TvApplication.getInstance().resources.getString(R.string.tag_right_circle)
    val mTag8Radius = TvApplication.getInstance().resources.getString(R.string.tag_radius_8)
    val mTag16Radius = TvApplication.getInstance().resources.getString(R.string.tag_radius_16)
    val mTag3Radius = TvApplication.getInstance().resources.getString(R.string.tag_radius_3)
    val mTagFourRect = TvApplication.getInstance().resources.getString(R.string.tag_radius_90)
    val mTag16RadiusWithoutPadding = TvApplication.getInstance().resources.getString(R.string.tag_radius_16_without_padding)
    val mTagBg = TvApplication.getInstance().resources.getString(R.string.tg_bag)
    val mTagRecordCircle = TvApplication.getInstance().resources.getString(R.string.tag_record_circle)
    val mSign = TvApplication.getInstance().resources.getString(R.string.tag_sign)
    val mTagOval_16 = TvApplication.getInstance().resources.getString(R.string.tag_radius_16_circle)
    val mTagRadius8 = TvApplication.getInstance().resources.getString(R.string.tag_radius_8)
    val mTagRadius16 = TvApplication.getInstance().resources.getString(R.string.tag_radius_16)
    val mTagRadius16_2_Padding =
        TvApplication.getInstance().resources.getString(R.string.tag_radius_16_2_padding)
    val mTagRadius40 = TvApplication.getInstance().resources.getString(R.string.tag_radius_40)
    val mTagRadius45 = TvApplication.getInstance().resources.getString(R.string.tag_radius_45)

    val mTagOld = TvApplication.getInstance().resources.getString(R.string.tag_old)

    /**
     * Returns the cached Drawable for the tag while some caller still holds it strongly, and
     * otherwise a freshly loaded one. For example, two calls with mTagOval in a row return the
     * same object if the first result is still referenced. Once that object is garbage collected,
     * the next call loads shape_50px_corner_bg again and replaces the entry.
     */
    fun getDrawable(tag: String?): Drawable? {
        var tag = tag
        // TextUtils.isEmpty is true for null as well as for an empty string, so tag is non-null
        // after this block and the later !! cannot throw.
        if (TextUtils.isEmpty(tag)) {
            tag = DEFAULT
        }
        var drawable: Drawable?
        val reference = focusDrawableCache.get(tag)
        if (reference == null) {
            drawable = decodeDrawable(tag!!)
            focusDrawableCache.put(tag, WeakReference(drawable))
        } else {
            drawable = reference.get()
            // The key exists, but the garbage collector has cleared the weak reference, so the
            // entry is rebuilt instead of returning null.
            if (drawable == null) {
                drawable = decodeDrawable(tag!!)
                focusDrawableCache.put(tag, WeakReference(drawable))
            }
        }
        return drawable
    }

    /**
     * The branches are checked from top to bottom, and the first tag string equal to the input
     * wins. Kotlin's == on String compares content, so a tag must match the resource text exactly,
     * including case and spacing.
     */
    private fun decodeDrawable(tag: String): Drawable? {
        val result: Drawable?
        if (tag == mTagOval) {
            result =
                TvApplication.getInstance().resources.getDrawable(R.drawable.shape_50px_corner_bg)
        } else if (tag == mTagCircleSmall) {
            result =
                TvApplication.getInstance().resources.getDrawable(R.drawable.shape_100_corner_bg)
        } else if (tag == mTagCircleLessSmall) {
            result = TvApplication.getInstance().resources.getDrawable(R.drawable.subscribe)
        } else if (tag == mTagRecordCircle) {
            result = TvApplication.getInstance().resources.getDrawable(R.drawable.focus_bg_record)
        } else if (tag == mTagCircle) {
            result = TvApplication.getInstance().resources.getDrawable(R.drawable.focus_bg_circle)
        } else if (tag == mRadiusCircle) {
            result =
                TvApplication.getInstance().resources.getDrawable(R.drawable.focus_bg_more_oval_2)
        } else if (tag == mTagLeftCircleRightRect) {
            result = TvApplication.getInstance().resources.getDrawable(R.drawable.shape_left_rect_right_round_bg)
        } else if (tag == mTagLeftRectRightCircle) {
            result = TvApplication.getInstance().resources.getDrawable(R.drawable.shape_left_round_right_rect_bg)
        } else if (tag == mTag8Radius) {
            result = TvApplication.getInstance().resources.getDrawable(R.drawable.shape_8px_corner_bg)
        } else if (tag == mTag16Radius) {
            result = TvApplication.getInstance().resources.getDrawable(R.drawable.shape_16px_corner_bg)
        } else if (tag == mTag16RadiusWithoutPadding) {
            result = TvApplication.getInstance().resources.getDrawable(R.drawable.shape_16px_corner_no_padding_bg)
        } else if (tag == mTag3Radius) {
            result = TvApplication.getInstance().resources.getDrawable(R.drawable.shape_3px_corner_bg)
        } else if (tag == mTagFourRect) {
            result = TvApplication.getInstance().resources.getDrawable(R.drawable.shape_four_rect_bg)
        } else if (tag == mTagBg) {
            result = TvApplication.getInstance().resources.getDrawable(R.drawable.shape_8_rect_bg)
        } else if (tag == mSign) {
            result = TvApplication.getInstance().resources.getDrawable(R.drawable.focus_sign_bg)
        } else if (tag == mTagOval_16) {
            result =
                TvApplication.getInstance().resources.getDrawable(R.drawable.focus_bg_more_oval_3)
        } else if (tag == mTagRadius8) {
            result =
                TvApplication.getInstance().resources.getDrawable(R.drawable.shape_8px_corner_bg)
        } else if (tag == mTagRadius16) {
            result =
                TvApplication.getInstance().resources.getDrawable(R.drawable.shape_16px_corner_bg)
        } else if (tag == mTagRadius16_2_Padding) {
            result = TvApplication.getInstance().resources.getDrawable(R.drawable.shape_16px_corner_2_padding_bg)
        } else if (tag == mTagRadius40) {
            result =
                TvApplication.getInstance().resources.getDrawable(R.drawable.shape_40px_corner_bg)
        } else if (tag == mTagRadius45) {
            result =
                TvApplication.getInstance().resources.getDrawable(R.drawable.shape_45px_corner_bg)
        } else if (tag == mTagOld) {
            result = TvApplication.getInstance().resources.getDrawable(R.drawable.focus_old)
        } else {
            // Any tag not matched above gets the generic focus_bg drawable. This includes DEFAULT,
            // unless one of the resource strings happens to equal it.
            result = TvApplication.getInstance().resources.getDrawable(R.drawable.focus_bg)
        }
        return result
    }
}
