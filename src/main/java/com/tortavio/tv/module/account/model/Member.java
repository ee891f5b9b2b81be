package com.tortavio.tv.module.account.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The logged-in account: the "result" of the member info endpoints
 * (/api/payaccount/accountinfo and its channel variants) and the member pushed over the websocket
 * (types 100 to 102). MemberManager stores it with Gson in its encrypted file. JSON keys are the
 * field names; the snake_case spellings are accepted too.
 */
public class Member {

    @SerializedName(value = "accountId", alternate = {"account_id"})
    public int accountId;
    public String token;
    @SerializedName(value = "isVip", alternate = {"is_vip"})
    public int isVip;
    /** Last day of the membership, "yyyy-MM-dd". */
    @SerializedName(value = "vipDate", alternate = {"vip_date"})
    public String vipDate;
    /** 1 when the membership renews automatically. */
    @SerializedName(value = "autoRenew", alternate = {"auto_renew"})
    public int autoRenew;
    @SerializedName(value = "userGroup", alternate = {"user_group"})
    public String userGroup;
    public String nickname;
    /** Avatar URL. */
    public String img;
    public String phone;
    @SerializedName(value = "openId", alternate = {"openid", "open_id"})
    public String openId;
    @SerializedName(value = "gimiOpenId", alternate = {"gimi_openid", "gimi_open_id"})
    public String gimiOpenId;
    @SerializedName(value = "channelId", alternate = {"channel_id"})
    public int channelId;
    /** Pay result pushed with type 100; 1 means paid. */
    @SerializedName(value = "payStatus", alternate = {"pay_status"})
    public int payStatus;
    /** 1 WeChat pay, 2 Alipay. */
    @SerializedName(value = "payType", alternate = {"pay_type"})
    public int payType;
    /** Pushed with type 101; 0 means this device's login was replaced by another device. */
    @SerializedName(value = "loginStatus", alternate = {"login_status"})
    public int loginStatus;
    /** Set by the login screens (1 phone, 2 WeChat, 3 third party), cleared once reported. */
    @SerializedName(value = "loginWay", alternate = {"login_way"})
    public int loginWay;
    public int diamond;
    /** Sign-in notes the user holds. */
    @SerializedName(value = "signNote", alternate = {"sign_note"})
    public int signNote;
    /** 1 when the user has signed in today. */
    @SerializedName(value = "isSigned", alternate = {"is_signed"})
    public int isSigned;

    public Member() {
    }

    /**
     * Reads a member from a websocket message body (a map parsed by Gson, numbers as Double or
     * text). Missing keys keep their defaults.
     */
    public Member(Map data) {
        if (data == null) {
            return;
        }
        accountId = intOf(data, "accountId", "account_id");
        token = stringOf(data, "token");
        isVip = intOf(data, "isVip", "is_vip");
        vipDate = stringOf(data, "vipDate", "vip_date");
        autoRenew = intOf(data, "autoRenew", "auto_renew");
        userGroup = stringOf(data, "userGroup", "user_group");
        nickname = stringOf(data, "nickname");
        img = stringOf(data, "img");
        phone = stringOf(data, "phone");
        openId = stringOf(data, "openId", "openid", "open_id");
        gimiOpenId = stringOf(data, "gimiOpenId", "gimi_openid", "gimi_open_id");
        channelId = intOf(data, "channelId", "channel_id");
        payStatus = intOf(data, "payStatus", "pay_status");
        payType = intOf(data, "payType", "pay_type");
        loginStatus = intOf(data, "loginStatus", "login_status");
        loginWay = intOf(data, "loginWay", "login_way");
        diamond = intOf(data, "diamond");
        signNote = intOf(data, "signNote", "sign_note");
        isSigned = intOf(data, "isSigned", "is_signed");
    }

    private static Object valueOf(Map data, String... keys) {
        for (String key : keys) {
            Object value = data.get(key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    private static String stringOf(Map data, String... keys) {
        Object value = valueOf(data, keys);
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            // Gson reads every JSON number as Double; whole numbers are given back without ".0"
            if (n.doubleValue() == Math.rint(n.doubleValue()) && !Double.isInfinite(n.doubleValue())) {
                return String.valueOf(n.longValue());
            }
        }
        return String.valueOf(value);
    }

    private static int intOf(Map data, String... keys) {
        Object value = valueOf(data, keys);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value != null) {
            try {
                return (int) Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getVipDate() {
        return vipDate;
    }

    public void setVipDate(String vipDate) {
        this.vipDate = vipDate;
    }

    public int getAutoRenew() {
        return autoRenew;
    }

    public void setAutoRenew(int autoRenew) {
        this.autoRenew = autoRenew;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getPayType() {
        return payType;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public int getSignNote() {
        return signNote;
    }

    public void setSignNote(int signNote) {
        this.signNote = signNote;
    }
}
