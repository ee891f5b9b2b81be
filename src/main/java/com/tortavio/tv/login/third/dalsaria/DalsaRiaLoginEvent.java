package com.tortavio.tv.login.third.dalsaria;

/**
 * The DalsaRia OS account changed, posted on EventBus: type 1 the platform account logged in,
 * type 2 it logged out.
 */
public class DalsaRiaLoginEvent {

    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_LOGOUT = 2;

    public final int type;

    public DalsaRiaLoginEvent(int type) {
        this.type = type;
    }
}
