package com.tortavio.tv.login;

/**
 * Device login result, posted on EventBus by LoginManager. type 1: logged in.
 */
public class LoginEvent {

    public static final int TYPE_LOGIN_SUCCESS = 1;

    public final int type;

    public LoginEvent(int type) {
        this.type = type;
    }
}
