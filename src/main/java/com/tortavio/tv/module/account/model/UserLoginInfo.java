package com.tortavio.tv.module.account.model;

import java.io.Serializable;

/**
 * Login data MemberManager keeps in the "sp_user" preferences (Java serialization through
 * SharedPreferenceUtil.save). No present code reads fields of it yet.
 */
public class UserLoginInfo implements Serializable {

    private static final long serialVersionUID = 1L;
}
