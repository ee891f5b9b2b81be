/*
 * Contract for one payment channel. The caller hands it the pay-way list through pay and forwards
 * activity results and teardown to it. Auto-renew products may be routed through autoPay, whose
 * default hands control back to the supplied callback along with this channel, so the callback
 * decides when pay runs.
 */
package com.tortavio.tv.module.account.pay;

import android.content.Context;
import android.content.Intent;

import com.tortavio.tv.module.account.model.PayProduct;
import com.tortavio.tv.module.account.model.PayWayInfo;

import java.util.List;

public interface IPayChannel {
    void onActivityResult(int requestCode, int result, Intent data);

    void pay(Context context, final IPayResult iPayResult, final List<PayWayInfo> payWayInfoList);

    default void showQRDialog(Context context, List<PayWayInfo> payWayInfos, IPayResult iPayResult) {

    }

    default void autoPay(Context context, PayProduct payProduct, final IPayResult iPayResult,
                         final List<PayWayInfo> payWayInfoList, IAutoPayCallback autoPayCallback) {
        // Passing this lets the callback call setPayProduct and pay on this same channel later.
        autoPayCallback.pay(context, payProduct, iPayResult, payWayInfoList, this);
    }

    default void setPayProduct(PayProduct payProduct) {

    }

    default void onDestroy() {

    }

    interface IAutoPayCallback {
        void pay(Context context, PayProduct payProduct, final IPayResult iPayResult,
                 final List<PayWayInfo> payWayInfoList, IPayChannel payChannel);
    }
}
