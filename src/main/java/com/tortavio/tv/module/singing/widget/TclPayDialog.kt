/*
 * Shows a TV payment dialog with a product name, a price and a QR code drawn from a URL. Callers
 * fill a Builder and call create(), which runs the secondary constructor to inflate the layout,
 * bind the views, copy the builder values and fill the name and price texts. show() sizes the
 * window, shows it and then renders the QR code, and showNewCode swaps the URL and renders again.
 * The bitmap is encoded on an IO thread and set on the main thread, while showQrLoading and
 * hideQrLoading switch between the image and a loading view in its container.
 */
package com.tortavio.tv.module.singing.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tortavio.tv.R
import com.tortavio.tv.common.base.controller.LceController
import com.tortavio.tv.common.qrcode.QRCodeUtil
import com.tortavio.tv.common.utils.TvUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

//TV扫码支付
class TclPayDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    /**
     * These views are assigned only in the Builder constructor, so a dialog made with the primary
     * constructor has them unset.
     */
    private lateinit var qrcode_iv: ImageView
    private lateinit var tv_price: TextView
    private lateinit var tv_name: TextView
    private lateinit var qrcode_container: RelativeLayout
    private var mLceController: LceController? = null
    var url: String? = null
    var producrPrice: Double? = null
    var producrName: String? = null
    constructor(builder: Builder, context: Context, themeResId: Int) : this(context, themeResId){
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_tcl_pay, null)
        setContentView(view)
        qrcode_iv = view.findViewById(com.tortavio.sd.R.id.qrcode_iv)
        qrcode_container = view.findViewById(R.id.rv_wechat_qrcode)
        tv_name = view.findViewById(R.id.tv_name)
        tv_price = view.findViewById(R.id.tv_price)
        mLceController = LceController(context)
        url = builder.url
        producrPrice = builder.producrPrice
        producrName = builder.producrName
        producrName?.let { tv_name.text = String.format("%s",producrName) }
        // The price goes through Double.toString, so 12.0 appears as ¥12.0 and 9.9 as ¥9.9.
        producrPrice?.let { tv_price.text = String.format("¥%s",producrPrice.toString())}
    }

    fun showQrLoading() {
        qrcode_iv.visibility = View.GONE
        mLceController?.showLoading(qrcode_container)
    }

    fun hideQrLoading() {
        qrcode_iv.visibility = View.VISIBLE
        mLceController!!.hideLoadingDialog()
    }


    /**
     * The size is written into the window attributes before super.show(), and the QR code is drawn
     * only after it.
     */
    override fun show() {
        val params = window?.attributes
        params!!.width = context.resources.getDimension(R.dimen.d_1040).toInt()
        params.height = context.resources.getDimension(R.dimen.d_644).toInt()
        super.show()
        setQrCode()
    }

    /**
     * Any Throwable from super.dismiss is caught and printed, so callers never see it.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    fun showNewCode(url: String) {
        this.url = url
        setQrCode()
    }


    fun setQrCode() {
        // The resource size goes through dpToPixel, and the result is used as both sides of the
        // square QR bitmap.
        var size = context.resources.getDimension(R.dimen.d_270).toInt()
        size = TvUtils.dpToPixel(context, size.toFloat());
        // With a null or empty url nothing is encoded and the current image stays as it is.
        if (!TextUtils.isEmpty(url)) {
            Observable.create<Bitmap> { e -> e.onNext(QRCodeUtil.createQRImage(url, size, size, null)) }
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe { bitmap -> qrcode_iv.setImageBitmap(bitmap) }
        }
    }

    class Builder(private val mContext: Context) {
        var url: String? = null
        var producrPrice: Double? = null
        var producrName: String? = null
        fun create(): TclPayDialog {
            return TclPayDialog(this, mContext, R.style.dialog)
        }
    }
}
