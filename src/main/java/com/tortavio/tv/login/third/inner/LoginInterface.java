package com.tortavio.tv.login.third.inner;

/**
 * A third-party login that ThirdLoginProxy forwards to.
 */
public interface LoginInterface {
    void login();
}
