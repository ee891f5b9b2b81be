/*
 * pay() drives the payment and re-enters itself after network calls. Each pass fetches at most one
 * missing code, and only a pass that finds every code present opens the dialog. The returned
 * dialog is kept so onDestroy can close it, and the destroyed flag stops a late pass from opening
 * one after the page is gone.
 */
package com.tortavio.tv.module.account.pay.channels;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.api.API;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.PayProduct;
import com.tortavio.tv.module.account.model.PayQrModel;
import com.tortavio.tv.module.account.model.PayWayInfo;
import com.tortavio.tv.module.account.pay.IPayChannel;
import com.tortavio.tv.module.account.pay.IPayResult;
import com.tortavio.tv.widgets.TvDialog;

import java.util.List;

/**
 * WeChat and Alipay by QR code (types 1, 2, 17, 18). A pay way that came without its code gets it
 * from /pay/qrcode; then the codes are shown in the pay QR dialog.
 */
public class DefaultPay implements IPayChannel {
    private final PayProduct payProduct;
    private TvDialog qrDialog;
    private boolean destroyed;

    public DefaultPay(PayProduct payProduct) {
        this.payProduct = payProduct;
    }

    @Override
    public void pay(final Context context, final IPayResult iPayResult, final List<PayWayInfo> payWayInfoList) {
        // Example: for [WeChat with code, Alipay without], the first pass fetches Alipay's code
        // and returns. The re-entered pass then finds both codes filled and shows the dialog.
        for (final PayWayInfo info : payWayInfoList) {
            if (TextUtils.isEmpty(info.qrUrl)) {
                // Without a product there is no id to request a code for, so the whole payment
                // stops with an error.
                if (payProduct == null) {
                    iPayResult.onError("没有可购买的商品");
                    return;
                }
                API.getInstance().getMemberApi().getQRCode(new ObjectCallback<PayQrModel>(PayQrModel.class) {
                    @Override
                    public void onResponse(PayQrModel response, int id) {
                        if (response == null || response.result == null || TextUtils.isEmpty(response.result.qrUrl)) {
                            iPayResult.onError("获取支付二维码失败");
                            return;
                        }
                        // The fetched code is written into the shared list entry, so the next pass
                        // skips it.
                        info.qrUrl = response.result.qrUrl;
                        pay(context, iPayResult, payWayInfoList);
                    }

                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        // A failed fetch leaves the entry empty and ends this payment with no
                        // dialog.
                        iPayResult.onError("获取支付二维码失败");
                        return true;
                    }
                }, payProduct.id, info.type, MemberManager.getInstance().getCurrentUser());
                return;
            }
        }
        if (!destroyed) {
            // showQrDialog returns null for an empty list, and then nothing is kept for onDestroy
            // to close.
            qrDialog = QrDialogUtils.INSTANCE.showQrDialog(context, payWayInfoList, payProduct);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int result, Intent data) {
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (qrDialog != null && qrDialog.isShowing()) {
            qrDialog.dismiss();
        }
    }
}
