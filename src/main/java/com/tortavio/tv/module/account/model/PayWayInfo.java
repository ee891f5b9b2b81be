package com.tortavio.tv.module.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * One way to pay for a product, as /pay/prepayorder or /pay/paylistwithcode list it: type is the
 * pay channel code (PayHelper.PAY_*), qrUrl the code the phone scans. payProduct is the product
 * being bought, attached by PayHelper.
 */
public class PayWayInfo {
    public String type;
    @SerializedName(value = "qrUrl", alternate = {"qr_url", "url"})
    public String qrUrl;
    public transient PayProduct payProduct;
}
