package com.tortavio.tv.module.account.model;

import com.google.gson.Gson;

import java.util.Map;

/**
 * A diamond top-up result pushed over the websocket (type 103). class_type 8 marks a diamond
 * order, pay_status 1 a paid one; diamond is the account's new balance.
 */
public class DiamondPayInfo {

    public int account_id;
    public int class_type;
    public int pay_status;
    public int diamond;

    /**
     * Reads a websocket message body (a map parsed by Gson, numbers as Double). Missing keys stay
     * 0; a value that is no number throws.
     */
    public DiamondPayInfo(Map data) {
        if (data != null) {
            Gson gson = new Gson();
            DiamondPayInfo parsed = gson.fromJson(gson.toJsonTree(data), DiamondPayInfo.class);
            if (parsed != null) {
                account_id = parsed.account_id;
                class_type = parsed.class_type;
                pay_status = parsed.pay_status;
                diamond = parsed.diamond;
            }
        }
    }
}
