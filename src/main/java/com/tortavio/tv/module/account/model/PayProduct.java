package com.tortavio.tv.module.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * A VIP product offered for sale. PayHelper hands it to the pay channels; a type 2 product with
 * isAutoPay set is presented (name, tag, price against originalPrice) before payment starts.
 * JSON keys are the field names; the snake_case spellings are accepted too.
 */
public class PayProduct {

    @SerializedName(value = "id", alternate = {"product_id"})
    public String id;
    public String name;
    /** Short promotional label shown next to the name. */
    public String tag;
    public int type;
    /** Price in yuan. */
    public float price;
    /** Price before the discount, in yuan. */
    @SerializedName(value = "originalPrice", alternate = {"original_price"})
    public float originalPrice;
    /** Automatic-renewal product. */
    @SerializedName(value = "isAutoPay", alternate = {"is_auto_pay", "auto_pay"})
    public boolean isAutoPay;

    public boolean isAutoPay() {
        return isAutoPay;
    }
}
