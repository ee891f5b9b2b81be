package com.tortavio.tv.module.singing.presenter.creator

import com.tortavio.tv.module.singing.contract.RecordContract
import com.tortavio.tv.module.singing.presenter.RecordApolloPresenter
import com.tortavio.tv.module.singing.presenter.RecordBasePresenter
import com.tortavio.tvplayer.Cfg

/**
 * The presenter for devices without a vendor K-song SDK: the Apollo controller's presenter when
 * the recording type is Apollo, the base presenter (Android recording) otherwise.
 */
class CustomPresenterCreator : PresenterCreator {
    override fun create(mView: RecordContract.IRecordView, callback: PresenterCreator.OnCreateCallback) {
        if (Cfg.recordType == Cfg.RECORD_TYPE_APOLLO) {
            callback.onCreate(RecordApolloPresenter(mView))
        } else {
            callback.onCreate(RecordBasePresenter(mView))
        }
    }
}
