/*
 * Holds a sing view, a sing-high view and a singer view, found by id after inflation. When the
 * sing view gains focus, the sing-high view slides in over the singer view, and it is hidden again
 * once neither view has focus. setSingHighEnable must be called after inflation, because it
 * installs the focus listeners on those views. One Animation is shared by all instances through
 * the companion object and is recreated on demand if release cleared it. Drawing order is
 * overridden so the focused child is drawn on top.
 */
package com.tortavio.tv.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import com.tortavio.tv.R
import com.tortavio.tv.app.TvApplication
import com.tortavio.tv.utils.AniUtils
import java.lang.ref.WeakReference

class SingHighContainerView : RelativeLayout {
    private var singView: View? = null
    private var singHighView: View? = null
    private var singerView: View? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    companion object {
        /**
         * Shared by every instance and loaded when the companion is first used, which needs
         * TvApplication.getInstance() to be available then.
         */
        var animationFromRight: Animation? = initAnimation()

        fun initAnimation(): Animation {
            val ani = AnimationUtils.loadAnimation(TvApplication.getInstance(),
                    R.anim.slide_from_half_left)
            ani.interpolator = DecelerateInterpolator()
            return ani
        }
    }

    /**
     * Clears the shared animation for all instances; actionFocusSing reloads it on the next focus.
     */
    fun release() {
        animationFromRight = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        singHighView = findViewById(R.id.songlist_item_sing_high)
        singView = findViewById(R.id.songlist_item_sing)
        singerView = findViewById(R.id.songlist_item_singer)
    }

    private fun init() {
        // Without this, getChildDrawingOrder below is not consulted.
        isChildrenDrawingOrderEnabled = true
    }

    fun setSingHighEnable(isCanSingHigh: Boolean, listener: AniUtils.OnViewShowListener? = null, focusLs: AniUtils.OnFocusListener? = null) {
        setSingHighEnable(isCanSingHigh, listener, focusLs, false)
    }

    /**
     * 控制选择逻辑
     * isCanSingHigh 是否能进行高音演唱
     */
    fun setSingHighEnable(isCanSingHigh: Boolean, listener: AniUtils.OnViewShowListener? = null, focusLs: AniUtils.OnFocusListener? = null,
                          isVipStyle: Boolean = false) {
        // Enabled: moving focus between the sing and sing-high views reports true, and only losing
        // it from both reports false.
        if (isCanSingHigh) {
            singView?.apply {
                setBackgroundResource(if (isVipStyle) R.drawable.selector_vip_focus_sing_bg else R.drawable.selector_focus_sing_bg)
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        isSelected = hasFocus
                        if (focusLs != null) {
                            focusLs.onFocuChange(true)
                        }
                    } else if (!singHighView?.hasFocus()!!) {
                        if (focusLs != null) {
                            focusLs.onFocuChange(false)
                        }
                    }
                    actionFocusSing(hasFocus, listener)
                    this@SingHighContainerView.invalidate()
                }
            }
            singHighView?.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && !singView?.hasFocus()!!) {
                    resetHighView()
                    if (focusLs != null) {
                        focusLs.onFocuChange(false)
                    }
                } else {
                    if (focusLs != null) {
                        focusLs.onFocuChange(true)
                    }
                }
                invalidate()
            }
        } else {

            // Disabled: the sing-high listener is removed, the single-button background is used
            // and the sing-high view is hidden.
            singView?.setOnFocusChangeListener { v, hasFocus ->
                v.isSelected = hasFocus
                if (focusLs != null) {
                    focusLs.onFocuChange(hasFocus)
                }
            }
            singHighView?.setOnFocusChangeListener(null)
            singView?.setBackgroundResource(if (isVipStyle) R.drawable.selector_vip_focus_sing_single_bg
            else R.drawable.selector_focus_sing_single_bg)
            resetHighView()
        }
    }

    private fun actionFocusSing(hasFocus: Boolean, listener: AniUtils.OnViewShowListener? = null) {
        if (hasFocus) {
            // Checking visibility avoids restarting the slide when focus returns from an already
            // visible sing-high view.
            if (singHighView?.visibility != View.VISIBLE) {
                if (animationFromRight == null) animationFromRight = initAnimation()
                // The animation object is shared, so it is reset and given a fresh listener for
                // this item's views before each start.
                animationFromRight?.reset()
                val animListener = HighAnimationListener(singHighView, singerView)
                animationFromRight?.setAnimationListener(animListener)
                // The sing-high view becomes visible only when the animation actually starts, in
                // HighAnimationListener, not here.
                AniUtils.startAnimationDelay(animationFromRight!!, singHighView!!, 200, listener)
            }
        } else {
            if (!singHighView?.hasFocus()!!) {
                resetHighView()
            }
        }

    }

    private fun resetHighView() {
        // Focus is moved to the sing view first, so hiding the sing-high view does not drop focus
        // out of the item.
        if (singHighView?.hasFocus()!!) {
            singView?.requestFocus()
        }
        singHighView?.visibility = GONE
        singerView?.visibility = View.VISIBLE
        singView?.isSelected = false
        AniUtils.cancel(singHighView!!);
    }

    /**
     * Detaching the listener leaves the shared animation with no listener pointing at this item's
     * views.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resetHighView();
        animationFromRight?.setAnimationListener(null)
        animationFromRight?.reset()

    }

    /**
     * Weak references let the shared static animation hold this listener without keeping the
     * item's views alive.
     */
    class HighAnimationListener(h: View?, s: View?) : Animation.AnimationListener {
        var highView: WeakReference<View?>? = null
        var singerView: WeakReference<View?>? = null

        init {
            highView = WeakReference<View?>(h);
            singerView = WeakReference<View?>(s);
        }

        override fun onAnimationStart(animation: Animation?) {
            highView?.get()?.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the singer view's space in the layout while the
            // sing-high view covers it.
            singerView?.get()?.visibility = View.INVISIBLE
        }


        override fun onAnimationEnd(animation: Animation?) {
            highView?.get()?.clearAnimation()
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }

    }

    /**
     * With three children and child 0 focused, position 0 returns 2, position 2 returns 0 and
     * position 1 returns 1. The focused child swaps places with the last one and is drawn on top.
     */
    override fun getChildDrawingOrder(childCount: Int, drawingPosition: Int): Int {
        //如果有焦点,将焦点置于最后绘制
        if (hasFocus()) {
            if (getChildAt(drawingPosition).hasFocus()) {
                return childCount - 1
            } else if (drawingPosition == childCount - 1) {
                return indexOfChild(focusedChild)
            }
        }
        return super.getChildDrawingOrder(childCount, drawingPosition)
    }

}
