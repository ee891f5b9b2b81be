/*
 * Pauses Glide image requests while the list is being dragged or is settling after a fling, and
 * resumes them once scrolling stops, so images load only when the list is at rest. The shorter
 * constructors chain to the three-argument one, which registers one scroll listener. That listener
 * reads isAutoLoad and glidFragment on each scroll-state change. When a fragment is bound,
 * requests go through that fragment's Glide request manager; otherwise they go through the view's
 * context.
 */
package com.tortavio.tv.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

open class ImageAutoLoadRecyclerView : RecyclerView {
    /**
     * When false, scroll-state changes are ignored and requests are neither paused nor resumed; it
     * is read on every change, so it can be toggled at any time.
     */
    var isAutoLoad: Boolean = true
    /**
     * When set, its request manager is used instead of the context's.
     */
    var glidFragment: Fragment? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors delegate here, so the listener is added exactly once per instance.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        addOnScrollListener(ImageAutoLoadScrollListener())
    }

    /**
     * 绑定Fragment，如果绑定了fragment，图片自动加载逻辑将使用fragment逻辑处理
     *
     * @param fragment
     */
    fun setImageLoadFragment(fragment: Fragment) {
        this.glidFragment = fragment
    }

    /**
     * Inner so it can read isAutoLoad, glidFragment and context of the enclosing view.
     */
    inner class ImageAutoLoadScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (!isAutoLoad) {
                return
            }
            var glideInstance: RequestManager? = null
            try {
                // Dragging and settling both pause and idle resumes; any other state leaves
                // requests as they are.
                when (newState) {
                    SCROLL_STATE_IDLE -> {
                        glideInstance = when {
                            glidFragment != null -> Glide.with(glidFragment!!)
                            context != null -> Glide.with(context)
                            else -> null
                        }
                        glideInstance?.resumeRequests()
                    }
                    SCROLL_STATE_DRAGGING -> {
                        glideInstance = when {
                            glidFragment != null -> Glide.with(glidFragment!!)
                            context != null -> Glide.with(context)
                            else -> null
                        }
                        glideInstance?.pauseRequests()
                    }
                    SCROLL_STATE_SETTLING -> {
                        glideInstance = when {
                            glidFragment != null -> Glide.with(glidFragment!!)
                            context != null -> Glide.with(context)
                            else -> null
                        }
                        glideInstance?.pauseRequests()
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                // Failures from the Glide lookup are printed and not rethrown, so a scroll event
                // cannot crash the list.
                e.printStackTrace()
            }

        }

    }
}
