package com.tortavio.tv.module.singing.presenter.creator

import com.tortavio.tv.module.singing.contract.RecordContract
import com.tortavio.tv.module.singing.presenter.RecordPresenter

/**
 * Makes the singing screen's presenter for the device's recording path; the result may come
 * later (after an SDK has started), so it arrives through the callback.
 */
interface PresenterCreator {
    fun create(mView: RecordContract.IRecordView, callback: OnCreateCallback)

    fun interface OnCreateCallback {
        fun onCreate(presenter: RecordPresenter)
    }
}
