package com.tortavio.tv.module.account.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The running daily sign-in activity, the "result" of /api/activity/dailysigninfo. isSign: 1 signed
 * today, 0 not yet, -1 no notes to show (logged out). signRate counts the days already signed.
 */
public class Sign {
    @SerializedName(value = "batchId", alternate = {"batch_id"})
    private int batchId;
    private String title;
    private int coin;
    @SerializedName(value = "isSign", alternate = {"is_sign"})
    private int isSign;
    @SerializedName(value = "signRate", alternate = {"sign_rate"})
    private int signRate;
    @SerializedName(value = "signRule", alternate = {"sign_rule"})
    private String signRule;
    @SerializedName(value = "signTypelist", alternate = {"sign_type_list", "signTypeList"})
    private List<SignType> signTypelist;

    /** The reward of one day of the activity. */
    public static class SignType {
        public int day;
        public int coin;
        public String name;
    }

    public int getBatchId() {
        return batchId;
    }

    public String getTitle() {
        return title;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getIsSign() {
        return isSign;
    }

    public int getSignRate() {
        return signRate;
    }

    public void setSignRate(int signRate) {
        this.signRate = signRate;
    }

    public String getSignRule() {
        return signRule;
    }

    public List<SignType> getSignTypelist() {
        return signTypelist;
    }
}
