/*
 * Shows a payment dialog with product name, price and a QR code fetched from the server. Builder
 * carries the price, name, renew flag and url into the secondary constructor, which inflates the
 * layout, binds the views and fills in the text. Each show sizes the window, shows it, then calls
 * loadData. loadData requests a short QR through getShortQr using url under the tag "javaClass"
 * and renders the returned url as a QR bitmap. An error or an empty result shows a toast and
 * dismisses the dialog. Every dismissal cancels requests under that same tag. Only dialogs made
 * through Builder have their views bound, and show, loadData and the QR methods all touch those
 * views.
 */
package com.tortavio.tv.module.singing.widget

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.tortavio.http.okhttp.callback.HttpCall
import com.tortavio.http.okhttp.callback.ObjectCallback
import com.tortavio.tv.R
import com.tortavio.tv.api.API
import com.tortavio.tv.api.BaseAPI
import com.tortavio.tv.common.base.controller.LceController
import com.tortavio.tv.common.qrcode.QRCodeUtil
import com.tortavio.tv.common.utils.TvUtils
import com.tortavio.tv.common.widgets.TVProgressBar
import com.tortavio.tv.config.model.ConfigQrResponseModel
import com.tortavio.tv.utils.ToastUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * "支付信息"弹框
 *
 */
class HuanWangPayDialog : Dialog, DialogInterface.OnDismissListener {

    /**
     * lateinit views, bound only by the constructor that takes a Builder.
     */
    private lateinit var qrcode_container: RelativeLayout
    private lateinit var qrcode_iv: ImageView
    private lateinit var tv_name: TextView
    private lateinit var tv_price: TextView
    private lateinit var tv_pay_type: TextView
    private lateinit var pb_loading: TVProgressBar


    /**
     * Created in the Builder constructor; it draws its loading state inside qrcode_container.
     */
    private var mLceController: LceController? = null

    /**
     * Sent to getShortQr by loadData; changing it takes effect on the next loadData, which each
     * show triggers.
     */
    var url: String ?= null

    var producrPrice: String ?= null
    var producrName: String ?= null
    var isRemew: Boolean = false

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    constructor(builder: Builder, context: Context, themeResId: Int) : this(context, themeResId) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_huanwang_pay, null)
        setContentView(view)

        qrcode_iv = view.findViewById(R.id.qrcode_iv)
        qrcode_container = view.findViewById(R.id.rv_wechat_qrcode)
        tv_name = view.findViewById(R.id.tv_name)
        tv_price = view.findViewById(R.id.tv_price)
        tv_pay_type = view.findViewById(R.id.tv_pay_type)
        pb_loading = view.findViewById(R.id.pb_loading)

        mLceController = LceController(context)

        this.url = builder.url
        this.producrPrice = builder.producrPrice
        this.producrName = builder.producrName
        this.isRemew = builder.isRemew

        // A null name or price leaves the layout's own text.
        if (producrName != null) {
            tv_name.text = String.format("%s", producrName)
        }
        if (producrPrice != null) {
            // Prefixes the yuan sign, e.g. "19.9" becomes "¥19.9".
            tv_price.text = String.format("¥%s", producrPrice)
        }

        // The renew flag replaces the pay-type text with a message about WeChat payment and
        // retrying after a failure.
        if (isRemew) {
            tv_pay_type.text = "您可以使用微信支付方式\n如支付失败请返回重试"
        }

        // The dialog registers itself so every dismissal, including those from the request
        // callbacks, cancels the pending request.
        setOnDismissListener(this)
    }

    fun showQrLoading() {
        qrcode_iv.visibility = View.GONE
        mLceController?.showLoading(qrcode_container)
    }

    fun hideQrLoading() {
        qrcode_iv.visibility = View.VISIBLE
        // Safe to force-unwrap only because the Builder constructor always assigns the controller.
        mLceController!!.hideLoadingDialog()
    }

    /**
     * The size is set before super.show, and loadData runs after it, so each show starts a fresh
     * request.
     */
    override fun show() {
        val params = window!!.attributes
        params.width = (context.resources.getDimension(R.dimen.d_1280).toInt())
        params.height = (context.resources.getDimension(R.dimen.d_760).toInt())

        super.show()

        loadData()
    }

    fun showNewCode(url: String) {
        this.url = url
    }

    fun setQrCode(url: String) {
        // The d_270 dimension's pixel value is treated as dp and converted again by
        // TvUtils.dpToPixel; the result is used for both width and height.
        var size = context.resources.getDimension(R.dimen.d_270).toInt()
        size = TvUtils.dpToPixel(context, size.toFloat())
        if (!TextUtils.isEmpty(url)) {
            Observable.create<Bitmap> { emitter -> emitter.onNext(QRCodeUtil.createQRImage(url, size, size, null)) }
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe{ bitmap -> qrcode_iv.setImageBitmap(bitmap) }
        }
    }

    fun loadData() {
        pb_loading.setVisibility(View.VISIBLE)
        // The same tag is cancelled in onDismiss; cancelling first drops any request still pending
        // under it, so only this request's callback is expected.
        val tag = "javaClass"
        BaseAPI.cancel(tag)
        API.getInstance().configApi.getShortQr(tag, url, object : ObjectCallback<ConfigQrResponseModel>(ConfigQrResponseModel::class.java) {
            // On failure it shows a toast, hides the progress bar and closes the dialog.
            public override fun onError(httpCall: HttpCall, e: Exception, id: Int): Boolean {
                ToastUtil.showToast("请求失败请重试")
                pb_loading.setVisibility(View.GONE)
                this@HuanWangPayDialog.dismiss()
                return false
            }

            public override fun onResponse(model: ConfigQrResponseModel?, id: Int) {
                pb_loading.setVisibility(View.GONE)
                // A result counts as success only if it and its url are non-null and the url is
                // non-empty; anything else is handled like an error.
                if (model?.getResult() != null && !TextUtils.isEmpty(model.getResult().url)) {
                    setQrCode(model.getResult().url)
                } else {
                    ToastUtil.showToast("请求失败请重试")
                    dismiss()
                }
            }
        })
    }

    /**
     * Any Throwable from the base dismiss, including one raised from a callback, is printed rather
     * than rethrown.
     */
    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        BaseAPI.cancel("javaClass")
    }

    /**
     * Values are copied into the dialog at create time, so later changes to the Builder do not
     * reach an existing dialog.
     */
    class Builder(private val mContext: Context) {

        var producrPrice: String ?= null
        var producrName: String ?= null
        var isRemew: Boolean = false
        var url: String ?= null

        fun create() : HuanWangPayDialog {
            return HuanWangPayDialog(this, mContext, R.style.dialog)
        }
    }
}
