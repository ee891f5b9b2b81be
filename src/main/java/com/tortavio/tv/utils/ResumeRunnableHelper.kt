package com.tortavio.tv.utils

import android.content.Context
import java.util.WeakHashMap

/**
 * Work to do when a screen comes back to the front, e.g. re-checking the membership after the
 * login or subscribe page was shown. One helper per screen (Context); resume runs and clears the
 * queued runnables and tells whether there were any.
 */
class ResumeRunnableHelper private constructor() {

    interface ResumeRunnable {
        fun run(context: Context)
    }

    val list: MutableList<ResumeRunnable> = ArrayList()

    fun addRunnable(runnable: ResumeRunnable) {
        list.add(runnable)
    }

    fun resume(context: Context): Boolean {
        if (list.isEmpty()) return false
        val runnables = ArrayList(list)
        list.clear()
        runnables.forEach { it.run(context) }
        return true
    }

    companion object {
        private val helpers = WeakHashMap<Context, ResumeRunnableHelper>()

        fun get(context: Context): ResumeRunnableHelper {
            return helpers.getOrPut(context) { ResumeRunnableHelper() }
        }
    }
}
