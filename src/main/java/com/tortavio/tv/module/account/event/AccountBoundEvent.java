package com.tortavio.tv.module.account.event;

/**
 * Outcome of binding the account to a phone or WeChat, posted on EventBus: type 1 bound (phone is
 * the bound number), type 2 refused (message is the server's reason).
 */
public class AccountBoundEvent {

    public static final int TYPE_BOUND = 1;
    public static final int TYPE_FAIL = 2;

    public final int type;
    public final String phone;
    public final String message;

    public AccountBoundEvent(int type, String phone, String message) {
        this.type = type;
        this.phone = phone;
        this.message = message;
    }
}
