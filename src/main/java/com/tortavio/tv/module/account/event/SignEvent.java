package com.tortavio.tv.module.account.event;

/**
 * Sign-in activity event. type 1: the user signed in (coin is the new note count); type 200: the
 * active config arrived.
 */
public class SignEvent {

    public final int type;
    public final int coin;

    public SignEvent(int type) {
        this(type, 0);
    }

    public SignEvent(int type, int coin) {
        this.type = type;
        this.coin = coin;
    }
}
