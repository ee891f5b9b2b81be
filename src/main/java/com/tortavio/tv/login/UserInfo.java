package com.tortavio.tv.login;

import java.io.Serializable;

/**
 * The device login of /account/Login: {"result": {"userid": "..."}}. userid is the tv id the
 * server gave this device; requests send it as "tvid".
 */
public class UserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userid;

    public String getUserid() {
        return userid;
    }
}
