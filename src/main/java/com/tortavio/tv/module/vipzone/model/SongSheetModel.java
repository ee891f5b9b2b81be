package com.tortavio.tv.module.vipzone.model;

/**
 * A VIP song sheet card. position (1-based) is set by the presenter, not sent by the server.
 */
public class SongSheetModel {
    private int sheetId;
    private String picUrl;
    private String title;
    private transient int position;

    public int getSheetId() {
        return sheetId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
