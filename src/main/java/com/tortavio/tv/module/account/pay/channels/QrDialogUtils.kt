/*
 * showQrDialog builds and shows a new dialog on every call and returns it so the caller can
 * dismiss it later. isWechat is public and is also used by showQr to label each code image. QR
 * bitmaps are drawn off the main thread and set on it, so the dialog appears first and the codes
 * fill in when ready.
 */
package com.tortavio.tv.module.account.pay.channels

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tortavio.tv.R
import com.tortavio.tv.common.qrcode.QRCodeUtil
import com.tortavio.tv.module.account.manager.MemberManager
import com.tortavio.tv.module.account.model.PayProduct
import com.tortavio.tv.module.account.model.PayWayInfo
import com.tortavio.tv.widgets.TvDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The pay QR dialog: the first two pay ways of the list, each as a QR code of its qrUrl (WeChat
 * or Alipay by its type), with the product's name and price. Paying happens on the phone; the
 * result comes back from the server.
 */
object QrDialogUtils {

    fun showQrDialog(context: Context, payWayInfos: List<PayWayInfo>?, payProduct: PayProduct?): TvDialog? {
        // With no pay ways nothing is shown and null is returned.
        if (payWayInfos == null || payWayInfos.isEmpty()) {
            return null
        }
        val dialog = TvDialog(context, R.style.dialog)
        dialog.setContentView(R.layout.layout_dialog_bestv_pay_qrcode)
        val user = MemberManager.getInstance().currentUser
        dialog.findViewById<TextView>(R.id.title_tv).text =
                context.getString(R.string.pay_dialog_title, user?.nickname ?: "")
        // Without a product, the product line keeps the layout's own text. The price is printed
        // with Float.toString, so 20f reads 20.0 and 19.9f reads 19.9.
        if (payProduct != null) {
            dialog.findViewById<TextView>(R.id.pay_product_tv).text =
                    context.getString(R.string.pay_dialog_product, payProduct.name, payProduct.price.toString())
        }
        val size = context.resources.getDimensionPixelSize(R.dimen.d_350)
        // Slots follow list order, not pay type: the first entry always fills the WeChat slot and
        // the second the Alipay slot.
        showQr(payWayInfos[0], size, dialog.findViewById(R.id.wechat_qr_iv))
        if (payWayInfos.size > 1) {
            showQr(payWayInfos[1], size, dialog.findViewById(R.id.alipay_qr_iv))
        } else {
            // With a single pay way, the second slot and its spacer are removed from the layout.
            dialog.findViewById<View>(R.id.alipay_layout).visibility = View.GONE
            dialog.findViewById<View>(R.id.space).visibility = View.GONE
        }
        dialog.findViewById<View>(R.id.close_iv).setOnClickListener { dialog.dismiss() }
        dialog.show()
        return dialog
    }

    fun isWechat(type: String?): Boolean {
        return PayHelper.PAY_WIXIN == type || PayHelper.PAY_JIANGUO_WECHAT == type || PayHelper.PAY_BESTV_WIXIN == type
                || PayHelper.PAY_JIANGUO_NEW_WECHAT == type || PayHelper.PAY_GITV_WIXIN == type
    }

    private fun showQr(info: PayWayInfo, size: Int, imageView: ImageView) {
        // The label is set before the URL check, so a pay way without a code still gets it while
        // its image stays empty.
        imageView.contentDescription = if (isWechat(info.type)) "wechat" else "alipay"
        val url = info.qrUrl ?: return
        Observable.create<Bitmap> { emitter -> emitter.onNext(QRCodeUtil.createQRImage(url, size, size, null)) }
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bitmap -> imageView.setImageBitmap(bitmap) }, { e -> e.printStackTrace() })
    }
}
