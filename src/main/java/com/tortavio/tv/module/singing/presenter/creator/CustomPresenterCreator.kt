package com.tortavio.tv.module.singing.presenter.creator

import com.garlelin.puremic.aidl.client.control.Audio.AudioController
import com.tortavio.tv.app.Channel
import com.tortavio.tv.module.singing.contract.RecordContract
import com.tortavio.tv.module.singing.presenter.RecordApolloPresenter
import com.tortavio.tv.module.singing.presenter.RecordBasePresenter
import com.tortavio.tvplayer.Cfg
import com.tortavio.tvplayer.LSConnector
import com.tortavio.tvplayer.apollo.ApolloManager

/**
 * The presenter for devices without a vendor K-song SDK. The recording type comes from the device:
 * the Puremic (LS) player where it can be used, the Apollo controller when one is connected, the
 * XGIMI projector's mic on its channel, Android recording otherwise. The Apollo type gets the
 * Apollo controller's presenter, every other type the base presenter.
 */
class CustomPresenterCreator : PresenterCreator {
    override fun create(mView: RecordContract.IRecordView, callback: PresenterCreator.OnCreateCallback) {
        if (!Cfg.lsInited && AudioController.isCanUsePuremicPlayer(mView.context)) {
            Cfg.lsInited = LSConnector.initLs(mView.context)
        }
        Cfg.recordType = when {
            Cfg.lsInited -> Cfg.RECORD_TYPE_LS
            ApolloManager.getInstance().getmApolloController() != null -> Cfg.RECORD_TYPE_APOLLO
            Channel.getChannelId() == Channel.GIMI_ID -> Cfg.RECORD_TYPE_GIMI
            else -> Cfg.RECORD_TYPE_ANDROID
        }
        if (Cfg.recordType == Cfg.RECORD_TYPE_APOLLO) {
            callback.onCreate(RecordApolloPresenter(mView))
        } else {
            callback.onCreate(RecordBasePresenter(mView))
        }
    }
}
