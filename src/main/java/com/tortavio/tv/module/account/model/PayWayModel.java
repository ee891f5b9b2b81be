package com.tortavio.tv.module.account.model;

import java.util.List;

/** The pay ways the server offers for one product ({"result": [PayWayInfo, ...]}). */
public class PayWayModel {
    public List<PayWayInfo> result;
}
