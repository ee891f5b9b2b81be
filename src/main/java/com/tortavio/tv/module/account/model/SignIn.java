package com.tortavio.tv.module.account.model;

import com.google.gson.annotations.SerializedName;

/**
 * Result of /api/activity/dailysignin: coin is the new note total, curcoin the notes just earned.
 */
public class SignIn {
    private int coin;
    @SerializedName(value = "curcoin", alternate = {"cur_coin"})
    private int curcoin;

    public int getCoin() {
        return coin;
    }

    public int getCurcoin() {
        return curcoin;
    }
}
