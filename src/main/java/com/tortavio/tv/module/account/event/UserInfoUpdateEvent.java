package com.tortavio.tv.module.account.event;

/**
 * Posted after member info fetched from the server was applied. type is the getType of the
 * request: -1 the whole member was replaced, otherwise only the VIP fields were copied.
 */
public class UserInfoUpdateEvent {

    public final int type;

    public UserInfoUpdateEvent(int type) {
        this.type = type;
    }
}
