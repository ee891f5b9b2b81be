/*
 * Runs the recording and singing flow on top of RecordBasePresenter, using the HaiXinUtils mic
 * check and the KaraokeManager singleton. startPlay writes the record type into the shared Cfg
 * before the base class starts playback. Every volume change is stored in the RecordPlayerState
 * singleton and pushed to the CBAudioTrackHelper track, then passed on to the base.
 * setPlayerVolume replays all four stored levels through that same path. It takes the mic level
 * from KaraokeManager unless the state came from cache.
 */
package com.tortavio.tv.module.singing.presenter

import com.ralnenix.karaoke.micmanager.KaraokeManager
import com.tortavio.tv.ChannelConfig
import com.tortavio.tv.app.Channel
import com.tortavio.tv.module.singing.contract.RecordContract
import com.tortavio.tv.module.singing.widget.RecordPlayerState
import com.tortavio.tv.module.songlist.model.PlayInfoUrl
import com.tortavio.tv.utils.HaiXinUtils
import com.tortavio.tvplayer.Cfg
import com.tortavio.tvplayer.track.CBAudioTrackHelper
import java.util.concurrent.atomic.AtomicInteger

/**
 *
 * <pre>
 *     desc   : 海信录唱逻辑
 *</pre>
 */
class RecordHxPresenter(view: RecordContract.IRecordView) : RecordBasePresenter(view) {
    private var mService: com.ralnenix.karaoke.micmanager.KaraokeManager =
        KaraokeManager.getInstance()

    override fun init() {
        // This is assigned before super.init runs, so anything the base init does with mInteger
        // already sees the count of 2.
        mInteger = AtomicInteger(2)
        super.init()
    }

    override fun isHasMic(): Boolean {
        return HaiXinUtils.hasMic()
    }

    override fun startPlay(playInfoUrl: PlayInfoUrl) {
        // Only a channel other than HAIXIN that also has no mic gets the Android record type. For
        // example, a HAIXIN channel without a mic still gets RECORD_TYPE_HAIXIN, and so does any
        // channel that has a mic.
        if (Channel.getChannelId() != ChannelConfig.HAIXIN && !HaiXinUtils.hasMic()) {
            Cfg.recordType = Cfg.RECORD_TYPE_ANDROID
        } else {
            Cfg.recordType = Cfg.RECORD_TYPE_HAIXIN
        }
        super.startPlay(playInfoUrl)
    }

    override fun setPlayerVolume() {
        // A cached state keeps its saved mic level; otherwise the current KaraokeManager volume
        // overwrites it before it is applied.
        if (!RecordPlayerState.getInsatance().isFromCache) {
            RecordPlayerState.getInsatance().sound.mic_volumn = mService.volume
        }
        // The types are applied in the order music 0, mic 1, tone 3, effect 2, all without tips.
        // Each goes through the branches of setVolumeWithNoCheck below.
        setVolumeWithNoCheck(
            0,
            RecordPlayerState.getInsatance().sound.music_volumn, false
        )
        setVolumeWithNoCheck(
            1,
            RecordPlayerState.getInsatance().sound.mic_volumn, false
        )
        setVolumeWithNoCheck(3, RecordPlayerState.getInsatance().sound.tone, false)
        setVolumeWithNoCheck(2, RecordPlayerState.getInsatance().effect, false)
    }

    override fun setVolumeWithNoCheck(volumeType: Int, volume: Int, isShowTip: Boolean) {
        // Each known type updates both the stored state and the audio track. Any other type
        // touches neither but still reaches the base call.
        when (volumeType) {
            0 -> {
                RecordPlayerState.getInsatance().setMusicVolume(volume)
                CBAudioTrackHelper.get().setMusic(volume)
            }
            1 -> {
                RecordPlayerState.getInsatance().setMicVolume(volume)
                CBAudioTrackHelper.get().setMic(volume)
            }
            2 -> {
                RecordPlayerState.getInsatance().effect = volume
                CBAudioTrackHelper.get().setEffect(volume)
            }
            3 -> {
                RecordPlayerState.getInsatance().setTone(volume)
                CBAudioTrackHelper.get().setTone(volume)
            }
            else -> {
            }
        }
        super.setVolumeWithNoCheck(volumeType, volume, isShowTip)
    }

    override fun setPlayStateWithNoCheck(isPlay: Boolean) {
        super.setPlayStateWithNoCheck(isPlay)
    }

    /**
     * Maps a position to an effect level: 0 gives 100, 1 gives 75, 2 gives 35 and 3 gives 0. Any
     * other position keeps the default of 75; for example, 5 gives 75.
     */
    private fun getLSEffectValue(position: Int): Int {
        var effect = 75
        when (position) {
            0 -> {
                effect = 100
            }
            1 -> {
                effect = 75
            }
            2 -> {
                effect = 35
            }
            3 -> {
                effect = 0
            }
        }
        return effect
    }

    override fun isSupportMic(): Boolean {
        return true
    }
}
