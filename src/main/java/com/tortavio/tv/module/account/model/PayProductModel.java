package com.tortavio.tv.module.account.model;

import java.util.List;

/** The VIP products on sale, /pay/product ({"result": [PayProduct, ...]}). */
public class PayProductModel {
    public List<PayProduct> result;
}
