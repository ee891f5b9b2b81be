package com.tortavio.tv.module.account.model;

/** /app/common/getbuyvipmoudle: the line the buy history page shows under its title. */
public class BuyVipDataModel {
    public Result result;

    public static class Result {
        public String info;
    }
}
