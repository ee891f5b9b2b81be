package com.tortavio.tv.module.vipzone.model;

/**
 * The VIP zone banner ("ad" of getvipmoudle): picture, jump URL and whether it is shown.
 */
public class AdModel {
    private String pic;
    private String url;
    private boolean show;

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShow() {
        return show;
    }
}
