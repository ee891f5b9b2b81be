package com.tortavio.tv.module.account.model;

/** /pay/qrcode: the code to scan for one product and pay type ({"result": {"qrUrl": ...}}). */
public class PayQrModel {
    public PayWayInfo result;
}
