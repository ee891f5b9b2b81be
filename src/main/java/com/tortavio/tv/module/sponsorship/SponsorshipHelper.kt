package com.tortavio.tv.module.sponsorship

import android.app.Dialog
import java.lang.ref.WeakReference

/**
 * The sponsorship (song naming) prompt shown over the singing screen; the screen closes it when
 * the song ends or changes.
 */
object SponsorshipHelper {
    private var dialog: WeakReference<Dialog>? = null

    fun show(d: Dialog) {
        close()
        dialog = WeakReference(d)
        d.show()
    }

    fun close() {
        dialog?.get()?.let { if (it.isShowing) it.dismiss() }
        dialog = null
    }
}
