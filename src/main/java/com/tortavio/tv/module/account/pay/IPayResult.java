package com.tortavio.tv.module.account.pay;

/**
 * What a pay channel reports back to the page that started the payment. A payment that succeeds
 * comes back from the server (websocket type 100, MemberEvent 1), never from here.
 */
public interface IPayResult {
    /** The channel could not start the payment; message says why. */
    void onError(String message);
}
