/*
 * Wraps the list of VipRightModel tiles as one row of a multi-type list; getItemType tells the
 * adapter which row layout to bind.
 */
package com.tortavio.tv.module.vipzone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tortavio.tv.module.vipzone.model.VipRightModel;

import java.util.List;

/** The VIP rights table row (item type 4), nine tiles. */
public class RightsEntity implements MultiItemEntity {
    /**
     * The setter stores the given reference as is, and nothing here checks that the list is
     * non-null or holds nine tiles.
     */
    private List<VipRightModel> rightsList;

    public List<VipRightModel> getRightsList() {
        return rightsList;
    }

    public void setRightsList(List<VipRightModel> rightsList) {
        this.rightsList = rightsList;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
