package com.tortavio.tv.utils

import android.content.Context
import com.ralnenix.karaoke.micmanager.KaraokeManager
import com.tortavio.tv.app.Channel

/**
 * The Hisense (HaiXin) karaoke mic SDK, KaraokeManager, as the singing screen uses it: binding
 * the mic service once, asking for a mic, and letting it go again.
 */
object HaiXinUtils {
    /** The Hisense channel, which always sings through the SDK. */
    private const val HAIXIN_CHANNEL_ID = 72

    @Volatile
    private var inited = false

    /** Binds the mic service; slow on a device without it, so callers run it off the main thread. */
    @JvmStatic
    fun init(context: Context) {
        KaraokeManager.getInstance().init(context, HAIXIN_CHANNEL_ID)
        inited = true
    }

    @JvmStatic
    fun isInit(): Boolean = inited

    /** False until init; then whether the mic service reports a mic. */
    @JvmStatic
    fun hasMic(): Boolean = inited && KaraokeManager.getInstance().hasMic()

    @JvmStatic
    fun deInit() {
        if (inited) {
            KaraokeManager.getInstance().destroy()
            inited = false
        }
    }

    fun isSupportChannel(): Boolean = Channel.getChannelId() == HAIXIN_CHANNEL_ID
}
