/*
 * Builds a dialog that shows a QR code for the configured serviceQrCode value and a single confirm
 * view. Builder.create inflates the layout and encodes the QR bitmap on an io thread, setting it
 * into the ImageView on the main thread. It also gives the confirm view focus and wires its click
 * to call onOkListener and then dismiss. The listener is read only at click time, so it may be
 * assigned after create.
 */
package com.tortavio.tv.module.singing.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import com.tortavio.tv.R
import com.tortavio.tv.common.qrcode.QRCodeUtil
import com.tortavio.tv.config.ConfigManager
import com.tendcloud.dot.DotOnclickListener

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 取消自动续费协议弹窗
 *
 */
class CancelAutomaticRenewalAgreementDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    /**
     * Any Throwable from the base dismiss is printed rather than rethrown, so the confirm click
     * handler cannot crash here.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    interface OnOkListener {
        fun onOk()
    }

    class Builder(private val mContext: Context) {

        /**
         * Assigned on each create call and read again by the click handler when the confirm view
         * is clicked.
         */
        private lateinit var dialog: CancelAutomaticRenewalAgreementDialog

        /**
         * Null means a click only dismisses the dialog.
         */
        var onOkListener: CancelAutomaticRenewalAgreementDialog.OnOkListener?= null

        fun create() : CancelAutomaticRenewalAgreementDialog {
            dialog = CancelAutomaticRenewalAgreementDialog(mContext, R.style.dialog)
            val view: View = LayoutInflater.from(mContext).inflate(R.layout.dialog_cancel_automatic_renewal_agreement,null)
            dialog.setContentView(view)
            val qrcode_iv: ImageView = view.findViewById(R.id.qrcode_iv)


            // Stays empty unless the config is loaded and has a non-empty serviceQrCode; when
            // empty, no QR encoding starts and the ImageView keeps what the layout gives it.
            var qrCodeUrl: String = ""

            val config = ConfigManager.getInsatance().configFile
            if (config != null && !TextUtils.isEmpty(config.serviceQrCode)) {
                qrCodeUrl = config.serviceQrCode
            }
            if (!TextUtils.isEmpty(qrCodeUrl)) {
                // Encodes a 500 by 500 pixel bitmap on an io thread; the subscribe callback then
                // sets it on the main thread.
                Observable.create<Bitmap> { emitter -> emitter.onNext(QRCodeUtil.createQRImage(qrCodeUrl, 500, 500, null)) }
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe{ bitmap -> qrcode_iv.setImageBitmap(bitmap) }
            }

            val ok_tv: View = view.findViewById(R.id.ok_tv)
            // Puts focus on the confirm view so key navigation starts there.
            ok_tv.requestFocus()

            ok_tv.setOnClickListener(DotOnclickListener.getDotOnclickListener {
                onOkListener?.onOk()
                dialog.dismiss()
            })
            // The size comes from the d_1020 and d_780 dimension resources and is written into the
            // window's attributes object.
            val dialogWindow: Window = dialog.window!!
            val lp: WindowManager.LayoutParams = dialogWindow.attributes
            lp.width = (dialog.context.resources.getDimension(R.dimen.d_1020).toInt())
            lp.height = (dialog.context.resources.getDimension(R.dimen.d_780).toInt())


            return dialog
        }
    }
}
