package com.tortavio.tv.module.singing.utils

import com.google.android.exoplayer2.SimpleExoPlayer
import com.tortavio.tv.module.account.model.VipAreaSong

/**
 * State of the VIP zone's MV preview that outlives its views: the loaded songs, the current song
 * and its 1-based index, the shared player, the last position and when the page was left.
 */
object VipPremiumMvPlayerManager {
    var mSongs: List<VipAreaSong>? = null
    var currentSong: VipAreaSong? = null
    var currentSongIndex: String? = null
    var mPlayer: SimpleExoPlayer? = null
    /** The "MV sound can be turned off" notice was shown in this run. */
    var hasPlayed: Boolean = false
    var lastPosition: Long = 0L
    var pauseTime: Long = 0L
}
