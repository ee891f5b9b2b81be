/*
 * Wraps the member's FavoriteModel as one row of a multi-type list; getItemType tells the adapter
 * which row layout to bind.
 */
package com.tortavio.tv.module.vipzone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tortavio.tv.module.vipzone.model.FavoriteModel;

/** The member's singing statistics row (item type 5). */
public class EnjoyEntity implements MultiItemEntity {
    private FavoriteModel enjoyStatistics;

    public FavoriteModel getEnjoyStatistics() {
        return enjoyStatistics;
    }

    public void setEnjoyStatistics(FavoriteModel enjoyStatistics) {
        this.enjoyStatistics = enjoyStatistics;
    }

    @Override
    public int getItemType() {
        // The value is fixed, so every EnjoyEntity uses the same layout, and no other VIP zone
        // entity may use 5.
        return 5;
    }
}
