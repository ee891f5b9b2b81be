/*
 * Attaches TV-oriented behaviour to views: a one-time scroll tip, multi-click and five-second
 * OK-key long-press detection, state-based images loaded by URL, an enlarged touch area and margin
 * changes. Click and key detection keep a pending coroutine Job per view in closure variables;
 * each new event cancels or checks that Job to decide which listener fires. Image loading fetches
 * every URL concurrently on the IO dispatcher, then builds a StateListDrawable on the caller's
 * scope. Touch and margin helpers change the view's parent delegate or layout params directly.
 */
package com.tortavio.tv.utils

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.KeyEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.tortavio.tv.R
import com.tortavio.tv.common.base.BaseActivity
import com.tortavio.tv.common.log.TvLog
import com.tortavio.tv.common.utils.SharedPreferenceUtil
import com.tendcloud.dot.DotOnclickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

object ViewUtils {

    /**
     * 首次向下滚动时提示一次回到顶部
     */
    fun setShowGoTopTip(rv: RecyclerView?) {
        if (rv == null) return
        // The flag is read once when the listener is created and is keyed globally under "sp_env",
        // so after the first downward scroll in any list the tip never shows again, even after a
        // restart.
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var showGoTop =
                SharedPreferenceUtil.getBoolean("sp_env", "show_go_top", true)

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy > 0 means content moved toward later items; upward or horizontal-only scrolls
                // leave the flag set.
                if (showGoTop && dy > 0) {
                    showGoTop = false
                    SharedPreferenceUtil.saveBoolean("sp_env", "show_go_top", false)
                    ToastUtil.showToast(recyclerView.context.getString(R.string.go_top))
                }
            }
        })
    }

    /**
     * 连续点击 count 次触发 multiClickListener，单击在 200ms 后触发 normalOnClickListener
     */
    fun setOnMultiClickListener(
        view: View,
        count: Int,
        normalOnClickListener: View.OnClickListener?,
        multiClickListener: View.OnClickListener

    ) {
        // job and currentCount are captured by the click lambda, so each view set up here keeps
        // its own count and pending single-click job.
        var job: Job? = null
        var currentCount = 0
        view.setOnClickListener(DotOnclickListener.getDotOnclickListener {
            // Each click cancels the pending single click; a job that already reports completed
            // means the previous sequence ended, so counting restarts from zero.
            job?.apply {
                if (!isCancelled) {
                    cancel()
                }
                if (isCompleted) {
                    currentCount = 0
                }
            }

            TvLog.d("${job?.isActive}   ${job?.isCancelled}   ${job?.isCompleted}  $currentCount")
            // Schedules a single click that fires only if no further click arrives within 200 ms.
            job = checkClick(view, normalOnClickListener)

            currentCount++
            if (currentCount == count) {
                job?.cancel()
                TvLog.d("触发多次点击 ${job?.isActive},$currentCount")
                multiClickListener.onClick(view)
                currentCount = 0
                job = null
            }
        })
    }


    /**
     * The 200 ms delay runs off the main thread; the listener is then posted to Main because it
     * touches views.
     */
    private fun checkClick(view: View, normalOnClickListener: View.OnClickListener?) =
        GlobalScope.launch {
            delay(200L)
            if (isActive) {
                launch(Dispatchers.Main) {
                    TvLog.d("触发普通单击")
                    normalOnClickListener?.onClick(view)
                }
            }
        }

    /**
     * 按住确认键 5 秒触发长按
     */
    fun setOnLongClickListener(view: View, listener: View.OnLongClickListener) {
        // Holds the five-second timer for the current key press; null or completed means no press
        // is in progress.
        var job: Job? = null
        view.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
                // Any other key aborts a pending long press and is left for normal handling.
                job?.cancel()
                return@OnKeyListener false
            }

            System.out.println("setOnLongClickListener  $keyCode ," + event.action)
            when (event?.action) {
                KeyEvent.ACTION_DOWN -> {
                    // Key repeats while the button is held send more ACTION_DOWN events; only the
                    // first starts the timer, and later ones are consumed so they do not restart
                    // it.
                    if (job == null || job?.isCompleted == true) {
                        job = GlobalScope.launch {
                            delay(5000L)
                            if (isActive) {
                                launch(Dispatchers.Main) {
                                    TvLog.d("触发长按")
                                    listener.onLongClick(v)
                                }
                            }
                        }
                        return@OnKeyListener false
                    }
                    return@OnKeyListener true
                }
                KeyEvent.ACTION_UP -> {
                    // If the key is released before five seconds, the timer is still active, so it
                    // is cancelled and the release passes through; after the long press has fired,
                    // the release is consumed.
                    job?.apply {

                        if (isActive) {
                            cancel()
                            job = null
                            return@OnKeyListener false
                        }
                        job = null
                        return@OnKeyListener true
                    }
                }
            }
            // Also reached on ACTION_UP when no timer exists, so the release passes through.
            return@OnKeyListener false
        })

    }

    fun setImageWithUrl(
        act: BaseActivity,
        normalUrl: String,
        focusUrl: String,
        iv: ImageView,
        selectedId: Int = 0
    ) {
        // The block runs only while the activity is at least resumed and suspends when it leaves
        // that state.
        act.lifecycleScope.launchWhenResumed {
            // Both images load in parallel; awaiting them in turn still waits for the slower one.
            val focus = async(Dispatchers.IO) {
                getImage(iv, focusUrl)
            }
            val normal = async(Dispatchers.IO) {
                getImage(iv, normalUrl)
            }
            val focusImg = focus.await()
            val normalImg = normal.await()
            // A selectedId of 0 means no selected resource, so the selected state reuses the
            // normal image.
            val resImg: Drawable? =
                if (selectedId != 0) iv.resources.getDrawable(selectedId) else normalImg
            // StateListDrawable uses the first matching entry, so a view both focused and selected
            // shows the focus image, and only a view that is neither focused nor selected shows
            // the normal image.
            val sd = StateListDrawable()
            sd.addState(intArrayOf(-android.R.attr.state_focused, -android.R.attr.state_selected), normalImg);
            sd.addState(intArrayOf(android.R.attr.state_focused), focusImg);
            sd.addState(intArrayOf(android.R.attr.state_selected), resImg);
            iv.setImageDrawable(sd)
        }
    }

    fun setImageWithUrl(
        act: BaseActivity,
        fg: Fragment,
        normalUrl: String,
        focusUrl: String,
        iv: ImageView,
        selectedId: Int = 0
    ) {
        act.lifecycleScope.launchWhenResumed {
            val focus = async(Dispatchers.IO) {
                getImage(fg, focusUrl)
            }
            val normal = async(Dispatchers.IO) {
                getImage(fg, normalUrl)
            }
            val focusImg = focus.await()
            val normalImg = normal.await()
            val resImg: Drawable? =
                if (selectedId != 0) iv.resources.getDrawable(selectedId) else normalImg
            val sd = StateListDrawable()
            sd.addState(intArrayOf(-android.R.attr.state_focused, -android.R.attr.state_selected), normalImg);
            sd.addState(intArrayOf(android.R.attr.state_focused), focusImg);
            sd.addState(intArrayOf(android.R.attr.state_selected), resImg);
            iv.setImageDrawable(sd)
            // The tag records which normal URL was applied to this ImageView.
            iv.tag = normalUrl
        }
    }

    fun setImageWithUrl(
        act: BaseActivity,
        normalUrl: String,
        focusUrl: String,
        selectedUrl: String,
        iv: ImageView,
        tvTab: TextView
    ) {
        act.lifecycleScope.launchWhenResumed {
            // tvTab stays visible while the three images load and is hidden once all have arrived.
            tvTab.visibility = View.VISIBLE
            val focus = async(Dispatchers.IO) {
                getImage(iv, focusUrl)
            }
            val normal = async(Dispatchers.IO) {
                getImage(iv, normalUrl)
            }
            val selected = async(Dispatchers.IO) {
                getImage(iv, selectedUrl)
            }
            val focusImg = focus.await()
            val normalImg = normal.await()
            val selectedImg = selected.await()
            tvTab.visibility = View.GONE

            val sd = StateListDrawable()
            sd.addState(intArrayOf(-android.R.attr.state_focused, -android.R.attr.state_selected), normalImg);
            sd.addState(intArrayOf(android.R.attr.state_focused), focusImg);
            sd.addState(intArrayOf(android.R.attr.state_selected), selectedImg);
            iv.setImageDrawable(sd)

        }


    }

    /**
     * Glide's submit().get() blocks the calling thread, so callers run it on Dispatchers.IO; any
     * failure returns null instead of throwing.
     */
    private fun getImage(iv: ImageView, imageUrl: String): Drawable? {
        var result: Drawable? = null
        try {
            result = Glide.with(iv).asDrawable().load(imageUrl.trim()).submit().get()
        } catch (e: Exception) {
        }
        return result
    }

    private fun getImage(fg: Fragment, imageUrl: String): Drawable? {
        var result: Drawable? = null
        try {
            result = Glide.with(fg).asDrawable().load(imageUrl.trim()).submit().get()
        } catch (e: Exception) {
        }
        return result
    }


    /**
     * 扩大view点击区域
     * 异步，非线程安全
     * @param view 被扩大的view
     * @param expandSize 扩大的区域大小
     */
    fun expandClickArea(view: View, expandSize: Int) {
        // Applies the same padding on all four sides.
        expandClickArea(view, expandSize, expandSize, expandSize, expandSize)
    }

    /**
     * 扩大view点击区域
     * 异步，非线程安全
     * @param view 被扩大的view
     * @param expandSizeTop 扩大上边的区域大小
     */
    fun expandClickArea(
        view: View,
        expandSizeTop: Int,
        expandSizeLeft: Int,
        expandSizeRight: Int,
        expandSizeBottom: Int
    ) {
        // The view must already have a parent; the hit rect is in parent coordinates and the
        // delegate is installed on that parent.
        val parentView = view.parent as View
        // Posting defers the measurement until after the parent's pending layout, so getHitRect
        // reads laid-out bounds.
        parentView.post {
            val rect = Rect()
            view.getHitRect(rect)
            // For a hit rect (10, 10, 50, 50) and a size of 20 on each side, the result is (-10,
            // -10, 70, 70).
            rect.top -= expandSizeTop // increase top hit area,其他方向类推
            rect.bottom += expandSizeBottom
            rect.left -= expandSizeLeft
            rect.right += expandSizeRight

            // A parent holds one TouchDelegate, so each call replaces any delegate that parent
            // already had.
            parentView.touchDelegate = TouchDelegate(rect, view)
        }
    }

    fun requestFocusFromTouch(view: View?) {
        view?.requestFocusFromTouch()
    }

    fun setViewMargin(
        view: View?,
        left: Int,
        right: Int,
        top: Int,
        bottom: Int
    ): ViewGroup.LayoutParams? {
        if (view == null) {
            return null
        }
        var layoutParams = view.layoutParams
        // Layout params without margin support are wrapped in new MarginLayoutParams copying their
        // width and height.
        val marginLP = layoutParams as? ViewGroup.MarginLayoutParams ?: ViewGroup.MarginLayoutParams(
            layoutParams
        )
        // The parameters arrive as left, right, top, bottom, but setMargins takes left, top,
        // right, bottom, hence the reordering.
        marginLP.setMargins(left, top, right, bottom)
        layoutParams = marginLP
        view.layoutParams = layoutParams
        return layoutParams
    }

}
