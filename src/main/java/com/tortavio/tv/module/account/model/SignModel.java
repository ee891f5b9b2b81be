package com.tortavio.tv.module.account.model;

/**
 * Envelope {"result": {sign}} of /api/activity/dailysigninfo.
 */
public class SignModel {
    private Sign result;

    public Sign getResult() {
        return result;
    }
}
