package com.tortavio.tv.module.account.model;

/**
 * Envelope {"result": {coin, curcoin}} of /api/activity/dailysignin.
 */
public class SignInModel {
    private SignIn result;

    public SignIn getResult() {
        return result;
    }
}
