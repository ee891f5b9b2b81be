/*
 * Picks the recording presenter to pass to the callback, initialising the karaoke SDK first if it
 * is not ready. Without initialisation, init runs on an IO coroutine, then create is called again
 * on Main to reach the decision branch.
 */
package com.tortavio.tv.module.singing.presenter.creator

import android.util.Log
import com.ralnenix.karaoke.micmanager.KaraokeManager
import com.tortavio.tv.ChannelConfig
import com.tortavio.tv.app.Channel
import com.tortavio.tv.app.TvApplication
import com.tortavio.tv.module.singing.contract.RecordContract
import com.tortavio.tv.module.singing.presenter.RecordHxPresenter
import com.tortavio.tv.utils.HaiXinUtils
import com.tortavio.tvplayer.Cfg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @Description: 海信K歌SDK录制歌曲的Presenter创建器
 */
class HaiXinPresenterCreator : PresenterCreator {
    override fun create(
        mView: RecordContract.IRecordView,
        callback: PresenterCreator.OnCreateCallback
    ) {
        if (!HaiXinUtils.isInit()) {
            // Initialise the SDK off the main thread, then retry creation on the main thread
            CoroutineScope(Dispatchers.IO).launch {
                HaiXinUtils.init(TvApplication.getInstance())
                // Fixed pause after init before the retry.
                delay(1500L)
                launch(Dispatchers.Main) { create(mView, callback) }
            }
        } else {
            Log.d("HaiXinPresenterCreator", "hasMic() = ${KaraokeManager.getInstance().hasMic()}")
            // The HAIXIN channel takes the SDK path even without a microphone; other channels need
            // hasMic() to be true.
            if (Channel.getChannelId() == ChannelConfig.HAIXIN || KaraokeManager.getInstance().hasMic()) {
                // Set before the callback fires.
                Cfg.recordType = Cfg.RECORD_TYPE_HAIXIN
                callback.onCreate(RecordHxPresenter(mView))
            } else {
                // The SDK is released before falling back.
                HaiXinUtils.deInit()
                CustomPresenterCreator().create(mView, callback)
            }
        }
    }
}
