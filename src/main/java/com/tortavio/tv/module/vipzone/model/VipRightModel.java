package com.tortavio.tv.module.vipzone.model;

import androidx.annotation.DrawableRes;

/**
 * One tile of the fixed VIP rights table: its id (1 to 9, chosen on click), title and icon.
 */
public class VipRightModel {
    private final int itemId;
    private final String itemName;
    @DrawableRes
    private final int itemIcon;

    public VipRightModel(int itemId, String itemName, @DrawableRes int itemIcon) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }

    public int getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemIcon() {
        return itemIcon;
    }
}
