package com.tortavio.tv.module.account.model;

import java.util.List;

/** A page of the buy-VIP history, /pay/listorder ({"result": [VipItemModel, ...]}). */
public class VipHistoryModel {
    public List<VipItemModel> result;
}
