package com.garlelin.puremic.aidl.client.entity;

/**
 * Which button the player's score screen shows, sent as PM_SCORE_VIEW_BUTTON.
 */
public class ScoreViewButton {
    public static final int BUTTON_NONE = 0;
    public static final int BUTTON_SAVE = 1;
    public static final int BUTTON_UPLOAD = 2;

    private int showButton = BUTTON_NONE;

    public int getShowButton() {
        return showButton;
    }

    public void setShowButton(int showButton) {
        this.showButton = showButton;
    }
}
