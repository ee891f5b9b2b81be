package com.tortavio.tv.module.account.model;

/**
 * One VIP order in the buy history (/pay/listorder). pay_renew_id is non-zero for an automatic
 * renewal, valid is false once the order was refunded or the renewal ended; times are in seconds.
 */
public class VipItemModel {
    public String name;
    public boolean valid;
    public int pay_renew_id;
    public long time_pay_success;
    public String out_trade_no;
    public Long user_vip_time_end;
    public String money;
    /** Whether the row offers its button (renew, or cancel the renewal). */
    public boolean operable;
}
