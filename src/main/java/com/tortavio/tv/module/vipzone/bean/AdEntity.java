/*
 * Wraps one AdModel as a row of a multi-type list; getItemType tells the adapter which row layout
 * to use.
 */
package com.tortavio.tv.module.vipzone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tortavio.tv.module.vipzone.model.AdModel;

/** Banner row of the VIP zone (item type 1). */
public class AdEntity implements MultiItemEntity {
    private AdModel ad;

    public AdModel getAd() {
        return ad;
    }

    public void setAd(AdModel ad) {
        this.ad = ad;
    }

    @Override
    public int getItemType() {
        // The value must differ from the other VIP zone entities' types (2 to 5), or the adapter
        // cannot tell the rows apart.
        return 1;
    }
}
