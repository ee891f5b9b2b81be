package com.tortavio.tv.module.songlist.service

import com.tortavio.tv.app.GlobalConfig
import com.tortavio.tv.utils.cache.PreCacheHelper

/**
 * The short background videos of the singing screen for songs sung without an MV. They are
 * taken in turn (GlobalConfig.bgIndex), a cached one first, and the next one is cached ahead.
 */
object BgVideoCacheManager {
    private val URLS = arrayOf(
        "http://bgmv.cdn.example/out_01.mp4", "http://bgmv.cdn.example/out_02.mp4",
        "http://bgmv.cdn.example/out_03.mp4", "http://bgmv.cdn.example/out_04.mp4",
        "http://bgmv.cdn.example/out_05.mp4"
    )

    /** The video to play now; exclude (may be null) is skipped, e.g. the one that failed. */
    fun getBgVideo(exclude: String?): String {
        val start = Math.floorMod(GlobalConfig.bgIndex, URLS.size)
        var pick: String? = null
        for (i in URLS.indices) {
            val url = URLS[(start + i) % URLS.size]
            if (url != exclude && PreCacheHelper.isCached(url)) {
                pick = url
                break
            }
        }
        if (pick == null) {
            pick = URLS[start].takeIf { it != exclude } ?: URLS[(start + 1) % URLS.size]
        }
        PreCacheHelper.cache(URLS[(start + 1) % URLS.size], null)
        return pick
    }
}
