package com.tortavio.tv.module.account.event;

/**
 * Posted when a pay or exchange flow is left for the subscribe page (type 2: sign-note exchange
 * refused by the server).
 */
public class CancelPayEvent {
    public final int type;

    public CancelPayEvent(int type) {
        this.type = type;
    }
}
