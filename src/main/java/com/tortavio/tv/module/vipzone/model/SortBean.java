package com.tortavio.tv.module.vipzone.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Row order of the VIP zone, one list of type keys ("ad", "vip_rights", "song_sheet",
 * "rank_list", "enjoy_stat") for paying members and one for everyone else.
 */
public class SortBean {
    private List<String> vip;
    private List<String> not_vip;

    public List<String> getVip() {
        return vip != null ? vip : new ArrayList<String>();
    }

    public List<String> getNot_vip() {
        return not_vip != null ? not_vip : new ArrayList<String>();
    }
}
